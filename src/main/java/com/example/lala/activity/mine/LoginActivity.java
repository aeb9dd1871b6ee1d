/*
 * The login screen. It reads an account and a password and posts them to the login endpoint. When
 * the reply's "user" field is not empty, it copies six profile fields into the MyApplication
 * object and into the "user" preferences file, sets MineFragment's static login state to logged
 * in, and closes. The password watcher restyles the login button and turns its clicks on or off,
 * based on whether both fields have text. The register link opens ZhuceActivity.
 */
package com.example.lala.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.lala.activity.MineFragment;
import com.example.lala.activity.MyApplication;
import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.utils.LalaLog;
import com.example.lala.activity.utils.SharedPreferencesUtils;
import com.example.lala.activity.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 登录 Activity
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{
	private TextView back;
	private TextView zhuce;
	private EditText zhanghu;
	private EditText mima;
	private Button mLogin;
	/**
	 * This is the process-wide application object. The login result writes the session's profile
	 * fields here so other screens can read them.
	 */
	private MyApplication app;

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		app= (MyApplication)this.getApplication();
		back = findView(R.id.back);
		back.setOnClickListener(this);
		zhanghu = findView(R.id.zhanghao);
		mima = findView(R.id.mima);
		mLogin = findView(R.id.login);
		mLogin.setOnClickListener(this);
		zhuce = findView(R.id.zhuce);
		zhuce.setOnClickListener(this);

		// Only edits to the password field run this check. Editing the account field alone leaves
		// the button's state as it was after the last password edit.
		mima.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				String zhang =zhanghu.getText().toString();
				String ma = editable.toString();
				// For example, account "abc" with an empty password gives the btn_login1
				// background and a button that ignores clicks. Typing one password character
				// switches it to btn_login2 and makes it clickable.
				if (ma.isEmpty()||zhang.isEmpty()){
					mLogin.setBackgroundResource(R.drawable.btn_login1);
					mLogin.setClickable(false);
				}else{
					mLogin.setBackgroundResource(R.drawable.btn_login2);
					mLogin.setClickable(true);
				}
			}
		});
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
	public void onClick(View view) {
		// 控件的回调处理
		switch (view.getId()) {
			case R.id.back:
				this.finish();
				break;
			case R.id.login:// 登录按钮
				// Both values are read when the button is clicked. The request below sends them as
				// the "username" and "pw" form fields.
				final String username = zhanghu.getText().toString();
				final String pw = mima.getText().toString();

				String url = "http://www.server.example/app/login";
				RequestParams params = new RequestParams(url);
				params.addBodyParameter("username", username);// 账号
				params.addBodyParameter("pw", pw);// 密码
				// The post is asynchronous, so onClick returns at once. Only the callbacks below
				// act on the result.
				x.http().post(params, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String resault) {
						LalaLog.i("登录信息", resault);
						try {
							JSONObject jObj = new JSONObject(resault);// 转换成json
							// getString throws JSONException if "user" is absent. If "user" holds
							// an object, getString returns its JSON text, which is not empty. So
							// an empty string is the only failure reply handled here.
							String user = jObj.getString("user");
							if(user.isEmpty()){
								ToastUtil.show(LoginActivity.this, "账户或密码错误!");
							}else{
								// The success toast appears before the nested fields are parsed.
								// If a field is missing, the catch below is reached after some
								// values may already be written, and finish() never runs.
								ToastUtil.show(LoginActivity.this, "登录成功!");
								jObj = jObj.getJSONObject("user");// 获取数据
								String username = jObj.getString("username");
								String name = jObj.getString("name");
								String userId = jObj.getString("userId");
								String photo = jObj.getString("photo");
								String gexing = jObj.getString("gexing");
								String mobilephone = jObj.getString("mobilephone");
								app.setUsername(username);
								app.setName(name);
								app.setUserId(userId);
								app.setPhoto(photo);
								app.setGexing(gexing);
								app.setMobilephone(mobilephone);

								// The same six values go into the "user" preferences file, so they
								// are kept outside the in-memory application object too.
								SharedPreferencesUtils.setParam(LoginActivity.this, "user", "username", username);
								SharedPreferencesUtils.setParam(LoginActivity.this, "user", "name", name);
								SharedPreferencesUtils.setParam(LoginActivity.this, "user", "userId", userId);
								SharedPreferencesUtils.setParam(LoginActivity.this, "user", "photo", photo);
								SharedPreferencesUtils.setParam(LoginActivity.this, "user", "gexing", gexing);
								SharedPreferencesUtils.setParam(LoginActivity.this, "user", "mobilephone", mobilephone);

								// LOGINSTATE is a static field that MineFragment reads. It is also
								// stored in preferences as a string by appending an empty string.
								MineFragment.LOGINSTATE = MineFragment.LOGINSTATE_LOGIN;//2登录成功
								SharedPreferencesUtils.setParam(LoginActivity.this, "user", "loginstate", MineFragment.LOGINSTATE + "");
								LoginActivity.this.finish();
							}
						} catch (JSONException e) {
							// A parse failure is only printed. The user sees no message, and the
							// screen stays open.
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// The application context is used for the toast so the message does not
						// hold on to this activity.
						ToastUtil.show(LoginActivity.this.getApplicationContext(), "网络发生错误!");
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onFinished() {

					}
				});
				break;
			case R.id.zhuce:// 注册 
				Intent intent = new Intent(LoginActivity.this, ZhuceActivity.class);
				startActivity(intent);
				break;
		}

	}
}
