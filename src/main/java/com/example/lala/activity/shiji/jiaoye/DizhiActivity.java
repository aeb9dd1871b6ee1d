/*
 * Lists the addresses held in the shared static ZhifuActivity.mDizhiList in a vertical
 * RecyclerView, and its add button opens Dizhi_bianjiActivity. The edit screen changes that same
 * list, and onResume tells the adapter to redraw it, so the changes show on return.
 */
package com.example.lala.activity.shiji.jiaoye;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;

public class DizhiActivity extends BaseActivity implements View.OnClickListener{


    private RecyclerView rec_dizhi;
    private Selected_dizhiAdapter dizhiAdapter;
    private Button add_dizhi;
    private int xuhao;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dizhi);
        setTitle("选择收货地址");
        rec_dizhi = findView(R.id.rec_dizhi);
        LinearLayoutManager linManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rec_dizhi.setLayoutManager(linManager);
        // The adapter gets the shared list object itself, not a copy of it. So any entries that
        // Dizhi_bianjiActivity adds or replaces are seen here without building a new adapter.
        dizhiAdapter = new Selected_dizhiAdapter(ZhifuActivity.mDizhiList,this,rec_dizhi);
        rec_dizhi.setAdapter(dizhiAdapter);

        add_dizhi = findView(R.id.add_dizhi);
        add_dizhi.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back into view, such as after the edit screen calls
        // finish(). Without this call, the rows would still show the list as it was before the
        // edit.
        dizhiAdapter.notifyDataSetChanged();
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
            case R.id.add_dizhi:
                Intent intent = new Intent(DizhiActivity.this,Dizhi_bianjiActivity.class);
                startActivity(intent);
                break;
        }
    }
}
