/*
 * Supplies only the home page layout; the data and view setup hooks do nothing.
 */
package com.example.lala.activity;

import android.os.Bundle;
import android.view.View;

import com.example.lala.activity.base.BaseFragment;

public class ZhuyeFragment extends BaseFragment{

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View v) {

    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_zhuye;
    }

}
