/*
 * Static customer-service screen shown under the title bar; it loads no data and registers no
 * listeners.
 */
package com.example.lala.activity.mine;

import android.os.Bundle;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;

/**
 * 客服页面（静态）
 */
public class KefuActivity extends BaseActivity {

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_kefu);
		setTitle("客服");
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
