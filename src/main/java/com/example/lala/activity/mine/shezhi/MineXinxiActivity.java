/*
 * Profile screen that shows the avatar, nickname, signature and phone number from MyApplication's
 * in-memory fields. The views are refreshed in onResume rather than once on create, so edits made
 * in the three editing screens opened from onClick appear on return. The activity is itself the
 * click listener for the three rows.
 */
package com.example.lala.activity.mine.shezhi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lala.activity.MyApplication;
import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.utils.ImageOptions;

import org.xutils.x;

/**
 * 个人信息：头像、昵称、签名、手机号；各行进入对应的修改界面
 */
public class MineXinxiActivity extends BaseActivity implements View.OnClickListener {

	private MyApplication app;
	private ImageView touxiang;
	private TextView name;
	private TextView qianm;
	private TextView phone;

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mine_xinxi);
		setTitle("个人信息");
		// This cast holds only when MyApplication is the app's declared application class.
		app = (MyApplication) getApplication();
		touxiang = findView(R.id.xinxi_touxiang);
		name = findView(R.id.xinxi_name);
		qianm = findView(R.id.xinxi_qianm);
		phone = findView(R.id.xinxi_phone);
	}

	/**
	 * 从修改界面回来时刷新
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after creation, so this covers the first display as well.
		x.image().bind(touxiang, app.getPhoto(), ImageOptions.getimageOptions());
		name.setText(app.getName());
		qianm.setText(app.getGexing());
		phone.setText(app.getMobilephone());
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
		findView(R.id.lin_name).setOnClickListener(this);
		findView(R.id.lin_qianm).setOnClickListener(this);
		findView(R.id.lin_phone).setOnClickListener(this);
	}

	@Override
	protected boolean isShowToolBar() {
		return true;
	}

	@Override
	public void onClick(View v) {
		// Each of the three rows opens its editing screen; any other id is ignored.
		switch (v.getId()) {
			case R.id.lin_name:
				startActivity(new Intent(this, Name_xiugaiActivity.class));
				break;
			case R.id.lin_qianm:
				startActivity(new Intent(this, Qianm_xiugaiActivity.class));
				break;
			case R.id.lin_phone:
				startActivity(new Intent(this, Phone_xiugaiActivity.class));
				break;
		}
	}
}
