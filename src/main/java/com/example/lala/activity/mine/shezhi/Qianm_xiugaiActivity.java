/*
 * Lets the user edit the gexing text held by MyApplication: the field starts with the current
 * value, and the button posts the edited text with the user id to the server's update endpoint. On
 * success the same text is written to MyApplication and to the "user" shared preferences, and the
 * screen closes. On error only a toast appears and the screen stays open.
 */
package com.example.lala.activity.mine.shezhi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.lala.activity.MyApplication;
import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.utils.SharedPreferencesUtils;
import com.example.lala.activity.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Qianm_xiugaiActivity extends BaseActivity {

    private Button xiugai;
    private EditText qianm;
    private MyApplication app;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qianm_xiugai);
        setTitle("修改签名");

        app= (MyApplication) getApplication();
        qianm= findView(R.id.edit_text);
        qianm.setText(app.getGexing());
        xiugai= findView(R.id.xiugai);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Relies on xiugai having been assigned in onActivityCreate before this runs.
        xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.server.example/app/user/update";
                RequestParams params = new RequestParams(url);
                params.addBodyParameter("userId",app.getUserId_2());
                // The whole field content is sent as gexing, and nothing checks it first, so an
                // empty string is posted as is.
                params.addBodyParameter("gexing",qianm.getText().toString());

                x.http().post(params, new Callback.CommonCallback<String>() {

                    //访问成功
                    @Override
                    public void onSuccess(String result) {
                        // Reads the field again instead of using a value captured at click time.
                        // The stored text matches what was sent only if the field was not edited
                        // while the request was pending.
                        app.setGexing(qianm.getText().toString());
                        SharedPreferencesUtils.setParam(Qianm_xiugaiActivity.this, "user", "gexing", qianm.getText().toString());
                        ToastUtil.show(Qianm_xiugaiActivity.this,"修改成功！");
                        finish();
                    }

                    //访问失败
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // No local state changes on failure, so pressing the button again simply
                        // retries.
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
        });
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }
}
