/*
 * The nickname editor. The field starts with the app's current name. A click posts the userId,
 * taken from getUserId_2, and the new name to the update endpoint. Any successful response stores
 * the name in the application object and in the "user" preferences file, then closes the screen.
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

public class Name_xiugaiActivity extends BaseActivity {

	private MyApplication app;

	private EditText name;
	private Button xiugai;

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_name_xiugai);
		setTitle("修改昵称");
		app = (MyApplication) getApplication();

		name = findView(R.id.edit_text);
		// The field is prefilled, so clicking without any edit resends the current name.
		name.setText(app.getName());

		xiugai = findView(R.id.xiugai);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
		xiugai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String url1 = "http://www.server.example/app/user/update";
				RequestParams params1 = new RequestParams(url1);
				// The id comes from getUserId_2, not the getter that matches the setUserId call
				// used at login.
				params1.addBodyParameter("userId", app.getUserId_2());
				params1.addBodyParameter("name",name.getText().toString());

				x.http().post(params1, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String s) {
						// The text is read again at response time, so the stored value is whatever
						// the field holds when the reply arrives.
						app.setName(name.getText().toString());
						SharedPreferencesUtils.setParam(Name_xiugaiActivity.this,"user","name",name.getText().toString());
						ToastUtil.show(Name_xiugaiActivity.this, "修改成功！");
						Name_xiugaiActivity.this.finish();
					}

					@Override
					public void onError(Throwable throwable, boolean b) {
						ToastUtil.show(Name_xiugaiActivity.this.getApplicationContext(), "网络发生错误!");
					}

					@Override
					public void onCancelled(Callback.CancelledException e) {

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
