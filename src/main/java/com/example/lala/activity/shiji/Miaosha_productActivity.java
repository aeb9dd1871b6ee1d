/*
 * Fills a horizontal scrolling list from More_proAdapter and a grid of fixed category labels; no
 * data is fetched, no listeners are set, and the toolbar is hidden.
 */
package com.example.lala.activity.shiji;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.shiji.adapter.ClassficationAdapter;
import com.example.lala.activity.shiji.adapter.More_proAdapter;
import com.example.lala.activity.utils.DisplayUtil;
import com.example.lala.activity.utils.SpaceItemDecoration;
import com.example.lala.activity.view.MyGridView;

public class Miaosha_productActivity extends BaseActivity{
    private More_proAdapter more_proAdapter;
    private RecyclerView rec_more;
    private MyGridView fenlei_grid;

    /**
     * Passed straight to ClassficationAdapter as an array, so editing entries here changes what
     * the grid is given.
     */
    private String[] fenlei = new String[]{"助睡产品", "健康管理", "娱乐影音"};

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_miaosha);
        // Uses findViewById with an explicit cast, while the grid below goes through findView.
        rec_more  = (RecyclerView)findViewById(R.id.rec_more);
        more_proAdapter = new More_proAdapter(this);
        LinearLayoutManager linManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false);
        rec_more.setLayoutManager(linManager);
        // 15 dp is converted to pixels for the device density before it reaches the decoration.
        rec_more.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(this,15),6, false));
        rec_more.setAdapter(more_proAdapter);
        fenlei_grid = findView(R.id.fenlei_grid);
        ClassficationAdapter gridAdapter = new ClassficationAdapter(this,fenlei);
        fenlei_grid.setAdapter(gridAdapter);

    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected void initListener() {

    }
}
