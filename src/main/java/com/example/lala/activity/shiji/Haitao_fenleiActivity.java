/*
 * Sets up a two-column product grid backed by an empty list, plus a back button that closes the
 * screen; nothing here loads data, so the grid starts with no items.
 */
package com.example.lala.activity.shiji;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.shiji.adapter.NewmoreAdapter;

import java.util.ArrayList;
import java.util.Map;

public class Haitao_fenleiActivity extends BaseActivity {
    private NewmoreAdapter newmoreAdapter;
    private RecyclerView rec_chanping;
    private ImageView mBack;

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_haitao_fenlei);
        // The toolbar is turned off below, so this in-layout button is the screen's own way back,
        // and finish() pops this activity.
        mBack = findView(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rec_chanping = findView(R.id.rec_chanping);
        newmoreAdapter = new NewmoreAdapter(this, new ArrayList<Map<String, String>>());
        // Two spans, vertical scrolling and not reversed, so items fill left then right, row by
        // row.
        GridLayoutManager gridManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL,false);
        rec_chanping.setLayoutManager(gridManager);
        rec_chanping.setAdapter(newmoreAdapter);
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected void initListener() {

    }
}
