/*
 * Supplies only the layout resource for a tab fragment; its data and view hooks are empty, so the
 * layout shows unchanged.
 */
package com.example.lala.activity;

import android.os.Bundle;
import android.view.View;

import com.example.lala.activity.base.BaseFragment;

public class HuiyuanFragment extends BaseFragment {


    @Override
    public void initData(Bundle savedInstanceState) {
    }


    @Override
    public void initView(View view) {
    }


    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_huiyuan;
    }


}
