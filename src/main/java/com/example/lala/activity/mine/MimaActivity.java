/*
 * Last registration step. It checks that both password fields match, then posts the phone number
 * from extra "username" and the password to the registration URL. The server's "msg" is always
 * shown as a toast. Only the exact success text closes YanzmActivity, ZhuceActivity and this
 * screen through their static instance references.
 */
package com.example.lala.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.lala.activity.R;
import com.example.lala.activity.base.AppBaseUrl;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.utils.LalaLog;
import com.example.lala.activity.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 注册最后一步：设置密码；成功后关闭注册的几个界面，回到登录
 */
public class MimaActivity extends BaseActivity {

	private EditText mima;
	private EditText mima2;

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mima);
		setTitle("设置密码");
		mima = findView(R.id.mima);
		mima2 = findView(R.id.mima2);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
		findView(R.id.next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String pw = mima.getText().toString();
				// Only equality is checked, so two empty fields pass and are sent.
				if (!pw.equals(mima2.getText().toString())) {
					ToastUtil.show(MimaActivity.this, "两次密码不一致！");
					return;
				}
				RequestParams params = new RequestParams(AppBaseUrl.REGISTER);
				params.addBodyParameter("username", getIntent().getStringExtra("username"));// 手机号
				params.addBodyParameter("pw", pw);// 密码
				// POST, so the password travels in the request body.
				x.http().post(params, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String resault) {
						LalaLog.i("注册", resault);
						try {
							String msg = new JSONObject(resault).getString("msg");
							ToastUtil.show(MimaActivity.this, msg);
							// Compared with the exact success text, so any other reply, including
							// different wording, keeps the user on this screen.
							if (msg.equals("注册成功")) {
								// The earlier steps set these static references when they are
								// created; the screens below are closed first, then this one.
								YanzmActivity.instance.finish();
								ZhuceActivity.instance.finish();
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// A network failure only shows a toast and leaves the form as entered.
						ToastUtil.show(MimaActivity.this.getApplicationContext(), "网络发生错误!");
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onFinished() {

					}
				});
			}
		});
	}

	@Override
	protected boolean isShowToolBar() {
		return true;
	}
}
