/*
 * Template base class for every screen: onCreate fixes the call order, and setContentView can wrap
 * the subclass layout in a shared title bar layout. Subclasses call setContentView from
 * onActivityCreate, so the views they find there exist before initListener runs. initData runs
 * before any layout exists.
 */
package com.example.lala.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lala.activity.R;
import com.example.lala.activity.utils.ToastUtil;

/**
 * 所有界面的基类：先 initData，再 onActivityCreate，最后 initListener；
 * isShowToolBar 为 true 时，界面放在带标题和返回键的标题栏下面。
 */
public abstract class BaseActivity extends FragmentActivity {

    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before the layout is set, so it must not look up views.
        initData();
        onActivityCreate(savedInstanceState);
        initListener();
    }

    @Override
    public void setContentView(int layoutResID) {
        if (!isShowToolBar()) {
            super.setContentView(layoutResID);
            return;
        }
        // Title-bar case: the shared layout becomes the content and the subclass layout is
        // inflated into its base_content container; the back button just finishes the activity.
        super.setContentView(R.layout.activity_base);
        mTitle = findView(R.id.title_text);
        findView(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findView(R.id.base_content), true);
    }

    /**
     * 标题栏上的标题
     */
    public void setTitle(String title) {
        // mTitle is set only when the title-bar layout was inflated, so on screens without it, or
        // before setContentView, the title is silently ignored.
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // Unchecked cast to whatever type the caller assigns to; a wrong type fails with
        // ClassCastException at the caller.
        return (T) findViewById(id);
    }

    protected void showToastMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    protected abstract void onActivityCreate(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract boolean isShowToolBar();
}
