/*
 * Checks an SMS verification code before one of two account changes, chosen by the "type" extra:
 * "phone" saves a new mobile number, and any other value changes the password using old and new
 * passwords from the intent. The expected code starts as the "verify" extra and is replaced when a
 * resend succeeds. Resending is gated by isverify and a 60-second countdown on a background thread
 * that posts one message per second to mHandler, which updates the label on the main thread. After
 * a successful change, the screen held in Phone_xiugaiActivity.instance or
 * Mima_xiugaiActivity.instance is finished along with this one.
 */
package com.example.lala.activity.mine.shezhi;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.lala.activity.MyApplication;
import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.utils.LalaLog;
import com.example.lala.activity.utils.SharedPreferencesUtils;
import com.example.lala.activity.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Yanzm_shezhiActivity extends BaseActivity implements View.OnClickListener{

    private EditText yanzm;
    private Button next;
    private TextView fasong;
    /**
     * Volatile because the countdown thread decrements it while mHandler reads it on the main
     * thread.
     */
    private volatile int mTime = 60;

    /**
     * Compared with the typed code on "next". If the extra was absent this is null, and no input
     * matches until a resend succeeds.
     */
    private String verify;
    private String type;
    private MyApplication app;
    private String mobilephone;
    private String pw,pw_jiu;
    /**
     * True while a resend may start. It is set false when a request begins and set true again
     * either in onFinished when no countdown runs or when the countdown reaches zero.
     */
    private boolean isverify=true;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yanzm);
        app=(MyApplication)getApplication();
        setTitle("验证码");

        verify=getIntent().getStringExtra("verify");
        type=getIntent().getStringExtra("type");
        // The "type" extra is required because equals is called on it. A phone change sends the
        // code to the new number from the intent; a password change sends it to the number already
        // stored in MyApplication.
        if(type.equals("phone")){
            mobilephone=getIntent().getStringExtra("phone");
        }else{
            pw=getIntent().getStringExtra("pw");
            pw_jiu=getIntent().getStringExtra("pw_jiu");
            mobilephone=app.getMobilephone();
        }

        yanzm= findView(R.id.yanzm);
        next= findView(R.id.next);
        next.setOnClickListener(this);
        fasong= findView(R.id.re_fasong);
        fasong.setOnClickListener(this);

        yanzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                String text2 = s.toString();
                if (!text2.isEmpty()) {
                    next.setBackgroundResource(R.drawable.btn_login2);
                    next.setClickable(true);
                }else{
                    next.setBackgroundResource(R.drawable.btn_login1);
                    next.setClickable(false);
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
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.re_fasong:
                // Ignoring clicks while isverify is false prevents a second request or a second
                // countdown thread while one is pending or counting.
                if (isverify){
                    isverify = false;
                    String url = "http://www.server.example/app/mobilephone/sendVerifyCodeSms/password";
                    RequestParams params = new RequestParams(url);
                    params.addBodyParameter("mobilephone", mobilephone);
                    LalaLog.i("mobilephone",mobilephone);

                    x.http().get(params, new Callback.CommonCallback<String>() {

                        @Override
                        public void onSuccess(String verifycode) {
                            try {
                                // This one plain-text reply is shown as a toast instead of being
                                // parsed. No countdown starts, so onFinished re-enables sending.
                                if (verifycode.equals("该用户已存在,请重新输入！")){
                                    ToastUtil.show(Yanzm_shezhiActivity.this, verifycode);
                                }else {
                                    JSONObject jObject = new JSONObject(verifycode);
                                    JSONArray jArray = jObject.getJSONArray("sms");

                                    // Each element overwrites verify, so the last entry's
                                    // verifyCode wins. An empty sms array keeps the previous code
                                    // but still starts the countdown.
                                    for (int i = 0; i < jArray.length(); i++) {
                                        JSONObject jObj = jArray.getJSONObject(i);
                                        verify = jObj.getString("verifyCode");
                                    }

                                    mTime = 60;
                                    th = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // The decrement comes before the sleep. Starting
                                                // from 60, the handler shows 59 after about one
                                                // second and reaches 0 on the sixtieth message,
                                                // about 60 seconds in. An interrupt from onDestroy
                                                // exits through the catch.
                                                while (mTime > 0) {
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

                        //访问失败
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            ToastUtil.show(getApplicationContext(), "网络发生错误!");
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {
                            // If the success path started the countdown, the thread is alive and
                            // isverify stays false until mHandler sees zero. Otherwise sending is
                            // allowed again at once.
                            if (th == null || !th.isAlive()) {// 未开始倒计时则允许重新发送
                                isverify = true;
                            }
                        }
                    });
                }
                break;
            case R.id.next:
                String yanzm_text=yanzm.getText().toString();
                // Exact string match: extra spaces, or a null expected code, make it fail, and
                // neither request below is sent.
                if(!yanzm_text.equals(verify)){
                    ToastUtil.show(this,"验证码错误！");
                    break;
                }
                if (type.equals("phone")){
                    String url = "http://www.server.example/app/user/update";
                    RequestParams params = new RequestParams(url);
                    params.addBodyParameter("userId",app.getUserId_2());
                    params.addBodyParameter("mobilephone",mobilephone);

                    // Any response reaching onSuccess counts as success; the body is not read.
                    x.http().get(params, new Callback.CommonCallback<String>() {

                        //访问成功
                        @Override
                        public void onSuccess(String result) {
                            app.setMobilephone(mobilephone);
                            SharedPreferencesUtils.setParam(Yanzm_shezhiActivity.this, "user", "mobilephone", mobilephone);
                            // The static reference may be null, so it is checked before finishing
                            // that screen.
                            if (Phone_xiugaiActivity.instance!=null) {
                                Phone_xiugaiActivity.instance.finish();
                            }
                            ToastUtil.show(Yanzm_shezhiActivity.this,"修改成功！");
                            finish();
                        }

                        //访问失败
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            ToastUtil.show(getApplicationContext(), "网络发生错误!");
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }else{
                    String url = "http://www.server.example/app/change_password";
                    RequestParams params = new RequestParams(url);
                    params.addBodyParameter("username",app.getUsername());
                    // pw_jiu holds the old password and pw the new one, both as passed in the
                    // intent.
                    params.addBodyParameter("password",pw_jiu);
                    params.addBodyParameter("newpassword",pw);

                    x.http().post(params, new Callback.CommonCallback<String>() {

                        //访问成功
                        @Override
                        public void onSuccess(String result) {
                            ToastUtil.show(Yanzm_shezhiActivity.this,"修改成功！");
                            if (Mima_xiugaiActivity.instance!=null) {
                                Mima_xiugaiActivity.instance.finish();
                            }
                            finish();
                        }

                        //访问失败
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            ToastUtil.show(getApplicationContext(), "网络发生错误!");
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
                break;
        }
    }
    /**
     * 每隔一秒就调用此方法，实现读秒功能
     */
    private Thread th;
    /**
     * Created without a Looper argument during activity construction, so it runs on the main
     * thread and may update views. Only message 1 is handled.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    fasong.setText(""+mTime);
                    // After a successful send, this is the only place isverify returns to true.
                    if (mTime == 0) {
                        fasong.setText("重新发送");
                        isverify=true;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // th stays null unless a send succeeded. Interrupting wakes the thread from sleep so it
        // stops posting messages once the activity is gone.
        if (th != null) {
            th.interrupt();
        }
    }

}
