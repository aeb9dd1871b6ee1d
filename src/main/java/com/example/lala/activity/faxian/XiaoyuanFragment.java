/*
 * Campus tab of the discover page with three lists: a vertical news list and two horizontal
 * strips. For each list, initView creates an adapter over a list field and attaches it to its
 * RecyclerView through show. It then calls Paihang_moreActivity.load with no type and no limit,
 * which fills the list and notifies that adapter when the reply arrives. The three requests are
 * independent, so the lists may fill in any order.
 */
package com.example.lala.activity.faxian;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.lala.activity.R;
import com.example.lala.activity.base.AppBaseUrl;
import com.example.lala.activity.base.BaseFragment;
import com.example.lala.activity.faxian.adapter.Bobao_moreAdapter;
import com.example.lala.activity.faxian.adapter.PolanjieAdapter;
import com.example.lala.activity.faxian.adapter.WequanAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 校园：播报、破烂街、微圈三个列表
 */
public class XiaoyuanFragment extends BaseFragment {
    /**
     * Owned here and filled in place by load; each adapter holds the same list instance.
     */
    private List<Map<String, String>> mBobaolist = new ArrayList<>();
    private List<Map<String, String>> mPolanjielist = new ArrayList<>();
    private List<Map<String, String>> mWequanlist = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {
        Bobao_moreAdapter bobaoAdapter = new Bobao_moreAdapter(getContext(), mBobaolist);
        // The adapter is attached before its request starts, so rows appear as soon as load
        // notifies it.
        show(view, R.id.rec_bobao, LinearLayoutManager.VERTICAL, bobaoAdapter);
        Paihang_moreActivity.load(getContext(), AppBaseUrl.BOBAO, null, mBobaolist, Integer.MAX_VALUE, bobaoAdapter);

        PolanjieAdapter polanjieAdapter = new PolanjieAdapter(getContext(), mPolanjielist);
        show(view, R.id.rec_polanjie, LinearLayoutManager.HORIZONTAL, polanjieAdapter);
        Paihang_moreActivity.load(getContext(), AppBaseUrl.POLANJIE, null, mPolanjielist, Integer.MAX_VALUE, polanjieAdapter);

        WequanAdapter wequanAdapter = new WequanAdapter(getContext(), mWequanlist);
        show(view, R.id.rec_wequan, LinearLayoutManager.HORIZONTAL, wequanAdapter);
        Paihang_moreActivity.load(getContext(), AppBaseUrl.WEQUAN, null, mWequanlist, Integer.MAX_VALUE, wequanAdapter);
    }

    private void show(View view, int id, int orientation, RecyclerView.Adapter adapter) {
        RecyclerView rec = (RecyclerView) view.findViewById(id);
        // The false flag means items are not laid out in reverse order.
        rec.setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
        rec.setAdapter(adapter);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_xiaoyuan;
    }
}
