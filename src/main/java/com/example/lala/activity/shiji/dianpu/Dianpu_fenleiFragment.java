/*
 * Category tab of the shop page: shows a fixed list of category labels in a MyGridView through
 * ClassficationAdapter and loads no data.
 */
package com.example.lala.activity.shiji.dianpu;

import android.os.Bundle;
import android.view.View;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseFragment;
import com.example.lala.activity.shiji.adapter.ClassficationAdapter;
import com.example.lala.activity.view.MyGridView;

/**
 * 分类的Fragment
 * 
 */
public class Dianpu_fenleiFragment extends BaseFragment {
    private MyGridView fenlei_grid;
    /**
     * Grid cells follow this order. Repeated labels give separate cells, so the eight entries make
     * eight cells.
     */
    private String fenlei[]={"助眠产品","健康管理","娱乐影音","手机拍档","电脑配件","健康管理","娱乐影音","手机拍档"};

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {
        fenlei_grid = (MyGridView) view.findViewById(R.id.fenlei_grid);
        ClassficationAdapter gridAdapter=new ClassficationAdapter(getContext(),fenlei);
        fenlei_grid.setAdapter(gridAdapter);

    }



    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_dianpu_fenlei;
    }



}
