/*
 * Splash screen without the title bar that opens MainActivity 1.5 seconds after creation and does
 * not finish itself; the static instance lets other code reach and close it.
 */
package com.example.lala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.example.lala.activity.base.BaseActivity;

/**
 * 启动页：停留片刻后进入 MainActivity，MainActivity 打开后关闭本页
 */
public class WelcomeActivity extends BaseActivity {
    public static WelcomeActivity instance;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome);
        instance = this;
        // 1500 ms delay on a Handler created on the main thread; nothing removes the runnable, so
        // it still runs if the user leaves earlier.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            }
        }, 1500);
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
}
