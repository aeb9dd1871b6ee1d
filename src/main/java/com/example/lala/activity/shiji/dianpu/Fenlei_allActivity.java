/*
 * Full-screen product list for a category: sets up a two-column vertical grid backed by
 * NewmoreAdapter. It loads no data, and initData and initListener are empty, so the grid shows
 * only what the adapter holds when built.
 */
package com.example.lala.activity.shiji.dianpu;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.shiji.adapter.NewmoreAdapter;

public class Fenlei_allActivity extends BaseActivity {

    private RecyclerView rec_shangping;
    private NewmoreAdapter newmoreAdapter;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fenlei_all);
        rec_shangping = (RecyclerView) findViewById(R.id.rec_shangping);

        // Built from the context alone, unlike Dianpu_allFragment, which passes a shared list.
        newmoreAdapter = new NewmoreAdapter(this);
        GridLayoutManager gridManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        rec_shangping.setLayoutManager(gridManager);
        rec_shangping.setAdapter(newmoreAdapter);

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
}
