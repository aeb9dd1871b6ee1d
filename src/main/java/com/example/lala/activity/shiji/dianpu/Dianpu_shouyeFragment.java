/*
 * Home tab of the shop page: inflates fragment_dianpu_shouye and draws the original-price text
 * struck through. It loads no data, so everything else it shows comes from the layout.
 */
package com.example.lala.activity.shiji.dianpu;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseFragment;

/**
 * 首页的Fragment
 * 
 * 
 */
public class Dianpu_shouyeFragment extends BaseFragment {

    private TextView rexiao_yuanjia;
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {
        rexiao_yuanjia = (TextView) view.findViewById(R.id.rexiao_yuanjia);
        // 设置中划线
        rexiao_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

    }



    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_dianpu_shouye;
    }



}
