/*
 * First registration step. It sends the typed phone number to the verification-code URL and, on a
 * normal reply, opens YanzmActivity with the code and the number. The next button starts
 * unclickable and becomes clickable, with the active background, only while the phone field is
 * non-empty. The static instance is set on create and cleared on destroy only if it still points
 * to this object, so MimaActivity can close this screen after registration.
 */
package com.example.lala.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.lala.activity.R;
import com.example.lala.activity.base.AppBaseUrl;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.utils.LalaLog;
import com.example.lala.activity.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 注册第一步：手机号 → 验证码，再到 YanzmActivity
 */
public class ZhuceActivity extends BaseActivity {

	/** 注册成功后由 MimaActivity 关闭 */
	public static ZhuceActivity instance = null;
	private EditText phone;

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_zhuce);
		setTitle("注册");
		instance = this;
		phone = findView(R.id.phone);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
		final Button next = findView(R.id.next);
		// setOnClickListener makes the view clickable, so the clickable flag is cleared only after
		// the listener is set.
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Read at click time and final, so the callback passes on the number that was sent
				// even if the field changes meanwhile.
				final String mobilephone = phone.getText().toString();
				RequestParams params = new RequestParams(AppBaseUrl.SENDVERIFYCODE);
				params.addBodyParameter("mobilephone", mobilephone);//手机号
				x.http().get(params, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String resault) {
						LalaLog.i("验证码", resault);
						// This plain-text reply marks an existing user; it is matched exactly
						// before any JSON parsing.
						if (resault.equals("该用户已存在,请重新输入！")) {
							ToastUtil.show(ZhuceActivity.this, resault);
							return;
						}
						try {
							// The loop keeps the verifyCode of the last element of "sms"; with an
							// empty array, verify stays null and null is passed on.
							JSONArray jArray = new JSONObject(resault).getJSONArray("sms");
							String verify = null;
							for (int i = 0; i < jArray.length(); i++) {
								verify = jArray.getJSONObject(i).getString("verifyCode");
							}
							// The server's code and the number go to the next screen in extras
							// "verify" and "mobilephone".
							Intent intent = new Intent(ZhuceActivity.this, YanzmActivity.class);
							intent.putExtra("verify", verify);
							intent.putExtra("mobilephone", mobilephone);
							startActivity(intent);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						ToastUtil.show(ZhuceActivity.this.getApplicationContext(), "网络发生错误!");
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
		// as on the login screen: no tap while the phone is empty
		next.setClickable(false);
		phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The check uses the raw text, so a field holding only spaces counts as filled.
				boolean empty = editable.toString().isEmpty();
				next.setBackgroundResource(empty ? R.drawable.btn_login1 : R.drawable.btn_login2);
				next.setClickable(!empty);
			}
		});
	}

	@Override
	protected boolean isShowToolBar() {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer instance may already have replaced this one, so the reference is cleared only if
		// it still points here.
		if (instance == this) {
			instance = null;
		}
	}
}
