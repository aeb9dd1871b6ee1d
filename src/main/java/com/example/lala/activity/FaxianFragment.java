/*
 * Switches a content area between four child fragments driven by a radio group, keeping each child
 * alive once it has been created. initView wires the group, recovers any children the child
 * fragment manager restored by tag, and shows the first child. Each later checked change calls
 * showContentFragment, which in one transaction hides every child it holds and then adds or shows
 * the chosen one. The four child fields are the shared state: null means the child was never
 * added, so it is created with an empty argument bundle and a tag; otherwise it is only shown.
 */
package com.example.lala.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.example.lala.activity.base.BaseFragment;
import com.example.lala.activity.faxian.GuojiFragment;
import com.example.lala.activity.faxian.XiaoyuanFragment;
import com.example.lala.activity.faxian.YuleFragment;
import com.example.lala.activity.faxian.ZhuanyeFragment;

public class FaxianFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener{

    /**
     * Internal selectors for showContentFragment. They are compared only with each other, never
     * with view ids, so their values only need to stay distinct.
     */
    protected final int XIAOYUAN_FLAG = 0x101;
    protected final int YULE_FLAG = 0x102;
    protected final int ZHUANYE_FLAG = 0x103;
    protected final int GUOJI_FLAG = 0x104;//国际

    /**
     * Holds the latest transaction. showContentFragment replaces it with a new one on every call,
     * because a transaction can be committed only once.
     */
    private FragmentTransaction ft;
    private XiaoyuanFragment xiaoyuanFragment;
    private YuleFragment yuleFragment;
    private ZhuanyeFragment zhuanyeFragment;
    private GuojiFragment guojiFragment;

    private RadioGroup mGroup;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {
        mGroup = (RadioGroup) view.findViewById(R.id.group_faxian);
        mGroup.setOnCheckedChangeListener(this);
        // After a recreation the child manager has brought back the children it held; they are
        // found by tag.
        xiaoyuanFragment = (XiaoyuanFragment) getChildFragmentManager().findFragmentByTag("xiaoyuan");
        yuleFragment = (YuleFragment) getChildFragmentManager().findFragmentByTag("yule");
        zhuanyeFragment = (ZhuanyeFragment) getChildFragmentManager().findFragmentByTag("zhuanye");
        guojiFragment = (GuojiFragment) getChildFragmentManager().findFragmentByTag("guoji");
        ft = getChildFragmentManager().beginTransaction();
        // Shows the first child on every view creation. A child restored by the tag lookups above
        // is shown instead of being added a second time.
        showContentFragment(XIAOYUAN_FLAG, null);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_faxian;
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each radio id maps to one selector; an id not listed changes nothing.
        switch (checkedId){
            case R.id.btn1:
                showContentFragment(XIAOYUAN_FLAG, null);
                break;
            case R.id.btn2:
                showContentFragment(YULE_FLAG, null);
                break;
            case R.id.btn3:
                showContentFragment(ZHUANYE_FLAG, null);
                break;
            case R.id.btn4:
                showContentFragment(GUOJI_FLAG, null);
                break;
            default:
                break;
        }
    }


    private void showContentFragment(int index, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Hiding before adding or showing lets one commit leave only the chosen child visible. For
        // example, choosing btn3 the first time hides the already added first child, creates the
        // third, adds it under tag "zhuanye" and commits. Choosing btn3 again later only shows it,
        // so its state is kept.
        ft = getChildFragmentManager().beginTransaction();
        hideFragment(ft);
        switch (index) {
            case XIAOYUAN_FLAG:
                if (xiaoyuanFragment == null) {
                    xiaoyuanFragment = new XiaoyuanFragment();
                    xiaoyuanFragment.setArguments(bundle);
                    ft.add(R.id.fl_content, xiaoyuanFragment, "xiaoyuan");
                } else {
                    ft.show(xiaoyuanFragment);
                }
                break;
            case YULE_FLAG:
                if (yuleFragment == null) {
                    yuleFragment = new YuleFragment();
                    yuleFragment.setArguments(bundle);
                    ft.add(R.id.fl_content, yuleFragment, "yule");
                } else {
                    ft.show(yuleFragment);
                }
                break;
            case ZHUANYE_FLAG:
                if (zhuanyeFragment == null) {
                    zhuanyeFragment = new ZhuanyeFragment();
                    zhuanyeFragment.setArguments(bundle);
                    ft.add(R.id.fl_content, zhuanyeFragment, "zhuanye");
                } else {
                    ft.show(zhuanyeFragment);
                }
                break;
            case GUOJI_FLAG:
                if (guojiFragment == null) {
                    guojiFragment = new GuojiFragment();
                    guojiFragment.setArguments(bundle);
                    ft.add(R.id.fl_content, guojiFragment, "guoji");
                } else {
                    ft.show(guojiFragment);
                }
                break;
        }
        ft.commit();
    }

    /**
     * Hides each child that exists; a null field is skipped because that child was never added.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (xiaoyuanFragment != null) {
            ft.hide(xiaoyuanFragment);
        }
        if (yuleFragment != null) {
            ft.hide(yuleFragment);

        }
        if (zhuanyeFragment != null) {
            ft.hide(zhuanyeFragment);

        }
        if (guojiFragment != null) {
            ft.hide(guojiFragment);
        }
    }

}
