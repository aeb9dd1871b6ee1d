/*
 * Second page of the market tab: a vertical list whose adapter receives only a context, so its
 * items come from the adapter itself, not from a list or request here.
 */
package com.example.lala.activity.shiji;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseFragment;
import com.example.lala.activity.shiji.adapter.YouhuiAdapter;

/**
 * 市集的第二页：限时优惠列表（YouhuiAdapter 的固定条目）
 */
public class YouhuiFragment extends BaseFragment {

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {
        RecyclerView rec_youhui = (RecyclerView) view.findViewById(R.id.rec_youhui);
        rec_youhui.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is created each time the fragment's view is created.
        rec_youhui.setAdapter(new YouhuiAdapter(getContext()));
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_youhui;
    }
}
