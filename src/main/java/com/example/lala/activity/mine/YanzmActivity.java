/*
 * The verification-code step of registration. It gets the expected code and the phone number from
 * the intent extras "verify" and "mobilephone". The resend link asks the server for a new code,
 * replaces verify with it, and starts a thread that counts mTime down once a second. Each tick
 * posts message 1 to mHandler, which updates the label on the main thread and allows resending
 * when the count reaches zero. The next button compares the typed code with verify and opens
 * MimaActivity, passing the phone number as "username".
 */
package com.example.lala.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

public class YanzmActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Points to the live screen. It is set on create and cleared in onDestroy only if it still
	 * refers to this instance.
	 */
	public static YanzmActivity instance = null;
	private EditText yanzm;
	private TextView fasong;
	private Button next;
	/**
	 * The expected code. It starts from the intent extra, and each successful resend overwrites
	 * it.
	 */
	private String verify;
	private String mobilephone;
	/**
	 * The countdown thread. onFinished reads it to decide whether to reopen resending, and
	 * onDestroy interrupts it.
	 */
	private Thread th = null;
	/**
	 * It is volatile because the countdown thread writes it while mHandler reads it on the main
	 * thread.
	 */
	private volatile int mTime = 60;// 倒计时秒数
	/**
	 * This gate is false from a resend click until the request ends without starting a countdown,
	 * or until the countdown reaches zero.
	 */
	private boolean isverify=true;// 是否允许重新发送验证码

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_yanzm);
		instance = this;
		verify = getIntent().getStringExtra("verify");
		mobilephone = getIntent().getStringExtra("mobilephone");
		yanzm = findView(R.id.yanzm);
		next = findView(R.id.next);
		next.setOnClickListener(this);
		fasong = findView(R.id.re_fasong);
		fasong.setOnClickListener(this);

		yanzm.addTextChangedListener(new TextWatcher() {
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
					next.setBackgroundResource(R.drawable.btn_login1);
					next.setClickable(false);
				}else{
					next.setBackgroundResource(R.drawable.btn_login2);
					next.setClickable(true);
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


	/**
	 * activity方法的回调
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.re_fasong:
				if (isverify){
					// The gate closes before the request is sent, so repeated taps during the
					// request send nothing more.
					isverify = false;
					String url = "http://www.server.example/app/mobilephone/sendVerifyCodeSms";
					RequestParams params = new RequestParams(url);// 设置参数
					params.addBodyParameter("mobilephone", mobilephone);//手机号
					x.http().get(params, new Callback.CommonCallback<String>() {
						@Override
						public void onSuccess(String verifycode) {
							try {
								LalaLog.i("验证码", "已收到");
								// For this case the server answers with a plain message instead of
								// JSON, which is matched exactly and shown as it is.
								if (verifycode.equals("该用户已存在,请重新输入！")) {
									ToastUtil.show(YanzmActivity.this, verifycode);
								}else{
									JSONArray jArray = new JSONObject(verifycode).getJSONArray("sms");
									// Only the last element's code is kept. An empty "sms" array
									// leaves verify unchanged but still starts the countdown.
									for (int i = 0; i < jArray.length(); i++) {
										JSONObject jObj = jArray.getJSONObject(i);
										verify = jObj.getString("verifyCode");
									}
									//发送成功开启倒计时
									mTime = 60;
									th = new Thread(new Runnable() {
										@Override
										public void run() {
											try {// 这里比较简单，我直接让他sleep
												// Trace: mTime starts at 60. Each pass decrements
												// it, sleeps one second, then posts a tick, so the
												// label shows 59 after the first second. After 60
												// passes it reaches 0 and the loop ends.
												while (mTime > 0) {
													// view的有关显示内容必须在主线程中进行
													mTime--;
													Thread.sleep(1000);
													mHandler.sendEmptyMessage(1);
												}
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
										}
									});
									th.start();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							ToastUtil.show(YanzmActivity.this.getApplicationContext(), "网络发生错误!");
						}

						@Override
						public void onCancelled(Callback.CancelledException cex) {

						}

						@Override
						public void onFinished() {
							// onFinished runs after onSuccess or onError. When no countdown was
							// started, because of an error, the plain-message reply or bad JSON,
							// the gate reopens here. Otherwise the handler reopens it at zero.
							if (th == null || !th.isAlive()) {// 未开始倒计时则允许重新发送
								isverify = true;
							}
						}
					});
				}
				break;
			case R.id.next:
				String yanzm_text = yanzm.getText().toString();//检验验证码是否正确
				// The comparison is made on the device against the stored code. If verify is null,
				// equals returns false and the error toast is shown.
				if (yanzm_text.equals(verify)) {
					Intent intent = new Intent(this, MimaActivity.class);
					intent.putExtra("username", mobilephone);
					startActivity(intent);
				} else {
					ToastUtil.show(YanzmActivity.this, "验证码错误！");
				}
				break;
		}
	}

	/**
	 * The handler is built during construction on the main thread, so handleMessage runs there and
	 * may touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					fasong.setText(mTime + "");
					// When the count hits zero, the label changes from the number to the resend
					// text and resending is allowed again.
					if(mTime==0){
						fasong.setText("重新发送");
						isverify=true;
					}
					break;
			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
		if (th != null) {
			// The interrupt wakes the thread from sleep. It then catches InterruptedException and
			// exits the loop, so no ticks arrive after destruction.
			th.interrupt();
		}
	}

}
