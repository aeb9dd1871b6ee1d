/*
 * Shows a vertical, divider-separated list whose adapter is rebuilt with a boolean flag each time
 * the radio group changes: false for the first button, true for any other. initListener reads
 * mGroup, so it depends on onActivityCreate having assigned it first, or the call would hit a null
 * field.
 */
package com.example.lala.activity.shiji;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.shiji.adapter.MiaoshaAdapter;
import com.example.lala.activity.utils.DividerItemDecoration;

public class Miaosha_moreActivity extends BaseActivity {
    private RadioGroup mGroup;
    private MiaoshaAdapter miaoshaAdapter;
    private RecyclerView mRecview;

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_miaosha_more);
        setTitle("限时秒杀");
        mGroup = findView(R.id.xianshi_group);
        mRecview = findView(R.id.xianshi_rec);
        // Starts with the flag false, matching what the xianshi_btn1 case builds.
        miaoshaAdapter = new MiaoshaAdapter(this, false);
        LinearLayoutManager linManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecview.setLayoutManager(linManager);
        mRecview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecview.setAdapter(miaoshaAdapter);
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initListener() {
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than xianshi_btn1 yields true. The rebuilt adapters get the
                // application context, while the first one was built with the activity.
                if(checkedId==R.id.xianshi_btn1){
                    miaoshaAdapter = new MiaoshaAdapter(getApplicationContext(),false);
                    mRecview.setAdapter(miaoshaAdapter);
                }else{
                    miaoshaAdapter = new MiaoshaAdapter(getApplicationContext(),true);
                    mRecview.setAdapter(miaoshaAdapter);
                }
            }
        });
    }
}
