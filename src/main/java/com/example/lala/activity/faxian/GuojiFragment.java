/*
 * International tab of the discover page. It reuses the entertainment layout, relabels its five
 * category buttons with region names, and fills two lists through Paihang_moreActivity.load. The
 * ranking list holds at most three entries and reloads when the day/week radio group changes. The
 * category list has no cap and reloads with type "1" to "5" from the category group. Both lists
 * are owned here and passed to load, which clears and refills them and notifies the adapters
 * created in initView.
 */
package com.example.lala.activity.faxian;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.AppBaseUrl;
import com.example.lala.activity.base.BaseFragment;
import com.example.lala.activity.faxian.adapter.Bobao_moreAdapter;
import com.example.lala.activity.faxian.adapter.PaihangbanAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 国际：日榜/周榜（前三条）和五个分类，与 YuleFragment 相同
 */
public class GuojiFragment extends BaseFragment {
    /**
     * Filled in place by load; the adapters hold these same list objects, so the fields must not
     * be reassigned.
     */
    private List<Map<String, String>> mPaihanglist = new ArrayList<>();
    private List<Map<String, String>> mLeixinglist = new ArrayList<>();
    private PaihangbanAdapter paihangbanAdapter;
    private Bobao_moreAdapter bobao_moreAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    //排行榜
    private void initpaihang(String type) {
        // Ranking preview: at most three rows, with type "day" or "week".
        Paihang_moreActivity.load(getContext(), AppBaseUrl.GUOJI_PAIHANG, type, mPaihanglist, 3, paihangbanAdapter);
    }

    //类型，"1" 到 "5"
    private void initleixing(String type) {
        // Integer.MAX_VALUE keeps every entry the server returns.
        Paihang_moreActivity.load(getContext(), AppBaseUrl.GUOJI_FENLEI, type, mLeixinglist, Integer.MAX_VALUE, bobao_moreAdapter);
    }

    @Override
    public void initView(View view) {
        RecyclerView rec_paihang = (RecyclerView) view.findViewById(R.id.rec_paihangban);
        rec_paihang.setLayoutManager(new LinearLayoutManager(getContext()));
        paihangbanAdapter = new PaihangbanAdapter(getContext(), mPaihanglist);
        rec_paihang.setAdapter(paihangbanAdapter);
        RecyclerView rec_leixing = (RecyclerView) view.findViewById(R.id.rec_leixing);
        rec_leixing.setLayoutManager(new LinearLayoutManager(getContext()));
        bobao_moreAdapter = new Bobao_moreAdapter(getContext(), mLeixinglist);
        rec_leixing.setAdapter(bobao_moreAdapter);
        // 与默认选中的 btn1、fenlei1 对应
        initpaihang("day");
        initleixing("1");

        ((RadioGroup) view.findViewById(R.id.rgroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than btn2 loads the day ranking.
                initpaihang(i == R.id.btn2 ? "week" : "day");
            }
        });
        // 布局与娱乐共用，分类按钮换成国际的五个地区（type "1" 到 "5"）
        final int[] ids = {R.id.fenlei1, R.id.fenlei2, R.id.fenlei3, R.id.fenlei4, R.id.fenlei5};
        // diqu[n] labels ids[n], so the two arrays must keep the same length and order.
        String[] diqu = {"欧洲", "美洲", "亚洲", "非洲", "大洋洲"};
        for (int n = 0; n < ids.length; n++) {
            ((TextView) view.findViewById(ids[n])).setText(diqu[n]);
        }
        ((RadioGroup) view.findViewById(R.id.group_fenlei)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked button back to its index: fenlei3 is index 2, so type "3" is
                // requested.
                for (int n = 0; n < ids.length; n++) {
                    if (ids[n] == i) {
                        initleixing("" + (n + 1));
                    }
                }
            }
        });
        // The more link opens the full ranking screen and passes the international "more" URL as
        // extra "url".
        view.findViewById(R.id.more_paihang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Paihang_moreActivity.class);
                intent.putExtra("url", AppBaseUrl.GUOJI_PAIHANG_MORE);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_yule;
    }
}
