/*
 * Settings menu with three click targets: one row opens MineXinxiActivity, another opens
 * Mima_xiugaiActivity, and the logout text marks the user as logged out and closes the screen. The
 * activity itself is the single click listener and is attached in onActivityCreate, so
 * initListener has nothing to do.
 */
package com.example.lala.activity.mine.shezhi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lala.activity.MineFragment;
import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.utils.SharedPreferencesUtils;

public class ShezhiActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout xinxi;
    private LinearLayout mima;
    private TextView tuichu;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shezhi);
        setTitle("设置");

        xinxi= (LinearLayout) findViewById(R.id.lin_xinxi);
        mima= findView(R.id.lin_mima);
        tuichu= findView(R.id.login_tuichu);

        xinxi.setOnClickListener(this);
        mima.setOnClickListener(this);
        tuichu.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, so each of the three views registered above must keep a distinct
        // id here.
        switch (v.getId()){
            case R.id.lin_xinxi:
                Intent intent=new Intent(this,MineXinxiActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_mima:
                Intent intent_mima=new Intent(this,Mima_xiugaiActivity.class);
                startActivity(intent_mima);
                break;
            case R.id.login_tuichu:

                // Updates both the static MineFragment.LOGINSTATE and the persisted "loginstate"
                // preference (stored as a string) so the in-memory and saved states agree. Only
                // the login state is touched; other "user" preferences stay as they are.
                MineFragment.LOGINSTATE=MineFragment.LOGINSTATE_NOTLOGIN;
                SharedPreferencesUtils.setParam(this, "user", "loginstate", MineFragment.LOGINSTATE+"");
                finish();
                break;
        }
    }
}
