/*
 * Hosts two child tabs in one container, switched by a radio group, and opens the cart screen from
 * a small icon. initView wires the listeners and makes sure the first tab exists. onCheckedChanged
 * then builds one child transaction per switch that hides each tab already created and either
 * shows or adds the chosen one. Each tab is therefore created at most once and keeps its state
 * while hidden. The tags "xin" and "youhui" tie the two fields back to tabs that the child manager
 * restores.
 */
package com.example.lala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.example.lala.activity.base.BaseFragment;
import com.example.lala.activity.shiji.YouhuiFragment;
import com.example.lala.activity.shiji.YouxinhuoFragment;
import com.example.lala.activity.shiji.jiaoye.GouwucheActivity;

public class ShijiFragment extends BaseFragment  implements RadioGroup.OnCheckedChangeListener {

    /**
     * Begun afresh before each use, because a committed transaction cannot take more operations.
     */
    private FragmentTransaction ft;
    /**
     * Null until the tab is first added or found by its tag; hideFragment and onCheckedChanged
     * read null as "not yet in the container".
     */
    private YouxinhuoFragment mXinfragment;
    private YouhuiFragment  mYouhuifragment;
    private RadioGroup      mGroup;
    private RelativeLayout rel_group;              //包含radioButton的Layout
    private ImageView gouwuche;                 //购物车小图标

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View v) {
        mGroup = (RadioGroup) v.findViewById(R.id.group_shiji);
        mGroup.setOnCheckedChangeListener(this);

        gouwuche= (ImageView) v.findViewById(R.id.gouwuche);
        gouwuche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment's context launches the cart activity; no extras are passed.
                Intent intent=new Intent(getContext(), GouwucheActivity.class);
                startActivity(intent);
            }
        });
        rel_title=(RelativeLayout)v.findViewById(R.id.rel_title);
        rel_group=(RelativeLayout) v.findViewById(R.id.rel_group);
        // After a recreation the child manager has brought back the tabs it held; they are found by
        // tag, and the first tab is added only when it is not among them.
        mXinfragment = (YouxinhuoFragment) getChildFragmentManager().findFragmentByTag("xin");
        mYouhuifragment = (YouhuiFragment) getChildFragmentManager().findFragmentByTag("youhui");
        // The tag "xin" matches the lookup above, so a later recreation finds this tab instead of
        // adding a second one; the other tab waits for its first selection.
        if (mXinfragment == null) {
            ft = getChildFragmentManager().beginTransaction();
            mXinfragment = new YouxinhuoFragment();
            ft.add(R.id.fl_content, mXinfragment, "xin");
            ft.commit();
        }

    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_shiji;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int CheckId) {
        // Hiding both tabs before showing one leaves at most one visible. For example, choosing
        // youhui for the first time hides xin, adds a new YouhuiFragment tagged "youhui", and
        // commits both steps together.
        ft = getChildFragmentManager().beginTransaction();
        hideFragment(ft);
        // An id other than the two buttons falls through, so the commit leaves both tabs hidden.
        switch (CheckId){
            case R.id.youxinhuo:
                if (mXinfragment == null) {
                    mXinfragment = new YouxinhuoFragment();
                    ft.add(R.id.fl_content, mXinfragment, "xin");
                } else {
                    ft.show(mXinfragment);
                }
                break;
            case R.id.youhui:
                if (mYouhuifragment == null) {
                    mYouhuifragment = new YouhuiFragment();
                    ft.add(R.id.fl_content, mYouhuifragment, "youhui");
                } else {
                    ft.show(mYouhuifragment);
                }
                break;
        }
        ft.commit();
    }

    /**
     * Skips tabs that have not been created yet, since there is nothing to hide for a null field.
     */
    private void hideFragment(FragmentTransaction ft){
        if (mXinfragment != null) {
            ft.hide(mXinfragment);
        }
        if (mYouhuifragment != null) {
            ft.hide(mYouhuifragment);
        }
    }

    public boolean mIsTitleHide = false;        // 记录Title是否已经隐藏
    public RelativeLayout rel_title;            // 标题布局
    public boolean mIsAnim = false;             // 标记动画是否执行
    public Animation.AnimationListener animListener;
    public float lastX = 0;
    public float lastY = 0;

}
