/*
 * The first step of changing the password. The button turns on when the new-password field has
 * text. A click requests an SMS code for the number stored as the app's username. On a JSON reply
 * it opens Yanzm_shezhiActivity with the last received code, the type "mima", the new password and
 * the old password. The static instance refers to the live screen until it is destroyed.
 */
package com.example.lala.activity.mine.shezhi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.lala.activity.MyApplication;
import com.example.lala.activity.R;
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
 * 修改密码 Activity
 */
public class Mima_xiugaiActivity extends BaseActivity {

	/**
	 * Set in onActivityCreate and cleared in onDestroy only while it still refers to this
	 * instance.
	 */
	public static Mima_xiugaiActivity instance = null;
	private EditText mima_jiu;
	private EditText mima;
	private Button huoqu;
	private MyApplication app;


	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mima_xiugai);
		setTitle("修改密码");
		instance=this;
		app = (MyApplication) getApplication();
		mima = findView(R.id.mima);
		mima_jiu = findView(R.id.mima_jiu);
		huoqu = findView(R.id.huoqu);

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
		// Only the new-password field controls the button. An empty old-password field does not
		// stop the request.
		mima.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				String ma = editable.toString();
				if (ma.isEmpty()){
					huoqu.setBackgroundResource(R.drawable.btn_login1);
					huoqu.setClickable(false);
				}else{
					huoqu.setBackgroundResource(R.drawable.btn_login2);
					huoqu.setClickable(true);
				}
			}
		});

		huoqu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				String url = "http://www.server.example/app/mobilephone/sendVerifyCodeSms/password";
				RequestParams params = new RequestParams(url);// 设置参数
				// The logged-in username is sent as the phone number for the code.
				params.addBodyParameter("mobilephone", app.getUsername());//手机号
				x.http().get(params, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String verifycode) {
						try {
							LalaLog.i("验证码", "已收到");
							// The server answers this case with a plain message instead of JSON,
							// so it is matched exactly before any parsing.
							if (verifycode.equals("该用户已存在,请重新输入！")) {
								ToastUtil.show(Mima_xiugaiActivity.this, verifycode);
							} else {
								JSONArray jArray = new JSONObject(verifycode).getJSONArray("sms");
								String verify=null;
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject jObj = jArray.getJSONObject(i);
									// The value is discarded, but getString still throws if
									// "mobilephone" is missing. That sends control to the catch,
									// and no screen opens.
									jObj.getString("mobilephone");
									verify = jObj.getString("verifyCode");
								}
								Intent intent = new Intent(Mima_xiugaiActivity.this,Yanzm_shezhiActivity.class);
								intent.putExtra("verify", verify);
								intent.putExtra("type", "mima");
								// Both password fields are read when the reply arrives, not when
								// the button was clicked, so edits made during the request are
								// included.
								intent.putExtra("pw", mima.getText().toString());
								intent.putExtra("pw_jiu", mima_jiu.getText().toString());
								startActivity(intent);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// The exception text is logged before the general network-error toast is
						// shown.
						LalaLog.d("连接错误",ex.toString());
						ToastUtil.show(Mima_xiugaiActivity.this.getApplicationContext(), "网络发生错误!");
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
