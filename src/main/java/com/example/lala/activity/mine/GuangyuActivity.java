/*
 * Static about-us screen: shows its layout under the title bar with the title set, and has no data
 * or listeners.
 */
package com.example.lala.activity.mine;

import android.os.Bundle;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;

/**
 * 关于我们（静态）
 */
public class GuangyuActivity extends BaseActivity {

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_guangyu);
		setTitle("关于我们");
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
}
