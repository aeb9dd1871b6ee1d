/*
 * Base fragment that splits setup in two: initData is called once from onCreate with the saved
 * state, and initView is called with the freshly inflated layout each time the view is created.
 */
package com.example.lala.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 所有 Fragment 的基类：onCreate 时 initData，onCreateView 时加载布局并 initView。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 店铺 id，由 Dianpu_proActivity 交给它的各个页面
     */
    private String xinxi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getFragmentLayoutId(), container, false);
        initView(view);
        return view;
    }

    public String getXinxi() {
        return xinxi;
    }

    public void setXinxi(String xinxi) {
        this.xinxi = xinxi;
    }

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView(View view);

    public abstract int getFragmentLayoutId();
}
