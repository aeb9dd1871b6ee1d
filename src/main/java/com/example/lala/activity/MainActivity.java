/*
 * Hosts the bottom-tab screen: a radio group picks one of five tab fragments shown in a shared
 * container, and the back key needs two presses within two seconds to close the activity.
 * onActivityCreate sets the layout, finishes a welcome activity still held in a static field,
 * recovers any tabs the manager restored by tag, and shows the SHIJI tab first.
 * showContentFragment hides every tab it holds and then adds or shows the chosen one in a single
 * transaction, so each tab is created only once.
 */
package com.example.lala.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.example.lala.activity.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Internal selectors compared only inside showContentFragment. Their values match the
     * selectors in FaxianFragment, but the two sets are independent.
     */
    protected final int ZHUYE_FLAG = 0x101;
    protected final int PINDAO_FLAG = 0x102;
    protected final int SHIJI_FLAG = 0x103;
    protected final int HUIYUAN_FLAG = 0x104;
    protected final int MINE_FLAG = 0x105;// 我的


    private FragmentTransaction ft;
    private FragmentManager mFragmentManager;
    private ZhuyeFragment mZhuyefragment;
    /**
     * The "pindao" tab is backed by FaxianFragment; its field, tag and selector keep that name.
     */
    private FaxianFragment mPindaofragment;
    private ShijiFragment mShijifragment;
    private HuiyuanFragment mHuiyuanfragment;
    private MineFragment mMinefragment;


    private RadioGroup mGroup;
    private ImageView main_bk;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        // WelcomeActivity.instance is a static reference, so the welcome screen is finished once
        // this activity is set up; if it is null, nothing is finished.
        if (WelcomeActivity.instance != null) {
            WelcomeActivity.instance.finish();
        }
        mGroup = findView(R.id.rg_tabs);
        mGroup.setOnCheckedChangeListener(this);
        mFragmentManager = getSupportFragmentManager();
        // After a recreation the manager has brought back the tabs it held; they are found by tag.
        mZhuyefragment = (ZhuyeFragment) mFragmentManager.findFragmentByTag("zhuye");
        mPindaofragment = (FaxianFragment) mFragmentManager.findFragmentByTag("pindao");
        mShijifragment = (ShijiFragment) mFragmentManager.findFragmentByTag("shiji");
        mHuiyuanfragment = (HuiyuanFragment) mFragmentManager.findFragmentByTag("huiyuan");
        mMinefragment = (MineFragment) mFragmentManager.findFragmentByTag("mine");
        // Starts on the SHIJI tab. A tab restored by the manager is shown instead of being added a
        // second time.
        showContentFragment(SHIJI_FLAG, null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio id maps to one selector; an id not listed leaves the shown tab unchanged.
        switch (checkedId) {
            case R.id.rb_zhuye:
                showContentFragment(ZHUYE_FLAG, null);
                break;
            case R.id.rb_shiji:
                showContentFragment(SHIJI_FLAG, null);
                break;
            case R.id.rb_pindao:
                showContentFragment(PINDAO_FLAG, null);
                break;
            case R.id.rb_huiyuan:
                showContentFragment(HUIYUAN_FLAG, null);
                break;
            case R.id.rb_mine:
                showContentFragment(MINE_FLAG, null);
                break;
            default:
                break;
        }

    }

    private void showContentFragment(int index, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Begins a fresh transaction and hides all existing tabs. It then adds the chosen tab
        // under fl_content with its tag if its field is null, or shows it otherwise, and commits.
        // For example, the first tap on rb_mine creates MineFragment tagged "mine", and later taps
        // only show it.
        ft = mFragmentManager.beginTransaction();
        hideFragment(ft);
        switch (index) {
            case ZHUYE_FLAG:
                if (mZhuyefragment == null) {
                    mZhuyefragment = new ZhuyeFragment();
                    mZhuyefragment.setArguments(bundle);
                    ft.add(R.id.fl_content, mZhuyefragment, "zhuye");
                } else {
                    ft.show(mZhuyefragment);
                }
                break;
            case PINDAO_FLAG:
                if (mPindaofragment == null) {
                    mPindaofragment = new FaxianFragment();
                    mPindaofragment.setArguments(bundle);
                    ft.add(R.id.fl_content, mPindaofragment, "pindao");
                } else {
                    ft.show(mPindaofragment);
                }
                break;
            case SHIJI_FLAG:
                if (mShijifragment == null) {
                    mShijifragment = new ShijiFragment();
                    mShijifragment.setArguments(bundle);
                    ft.add(R.id.fl_content, mShijifragment, "shiji");
                } else {
                    ft.show(mShijifragment);
                }
                break;
            case HUIYUAN_FLAG:
                if (mHuiyuanfragment == null) {
                    mHuiyuanfragment = new HuiyuanFragment();
                    mHuiyuanfragment.setArguments(bundle);
                    ft.add(R.id.fl_content, mHuiyuanfragment, "huiyuan");
                } else {
                    ft.show(mHuiyuanfragment);
                }
                break;
            case MINE_FLAG:
                if (mMinefragment == null) {
                    mMinefragment = new MineFragment();
                    mMinefragment.setArguments(bundle);
                    ft.add(R.id.fl_content, mMinefragment, "mine");
                } else {
                    ft.show(mMinefragment);
                }
                break;
        }
        ft.commit();
    }

    private void hideFragment(FragmentTransaction ft) {
        if (mZhuyefragment != null) {
            ft.hide(mZhuyefragment);
        }
        if (mPindaofragment != null) {
            ft.hide(mPindaofragment);

        }
        if (mShijifragment != null) {
            ft.hide(mShijifragment);

        }
        if (mHuiyuanfragment != null) {
            ft.hide(mHuiyuanfragment);

        }
        if (mMinefragment != null) {
            ft.hide(mMinefragment);
        }
    }

    /**
     * 点击2次退出
     **/
    private static Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling the superclass; only the back key starts the
        // two-press check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();              //调用双击退出函数
        }
        return false;
    }

    /**
     * 实现双击退出功能
     */
    private void exitBy2Click() {
        // The first press sets the flag, shows a toast prompt and starts a Timer that clears the
        // flag after 2000 ms on the timer's own thread. A second press while the flag is still set
        // finishes the activity. Presses at 0 s and 1.5 s close the screen; presses at 0 s and 2.5
        // s only show the prompt twice. Because isExit is static, every instance of this activity
        // in the process shares it.
        if (!isExit) {
            isExit = true;
            showToastMsg("再按一次退出程序");
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
        }
    }
}
