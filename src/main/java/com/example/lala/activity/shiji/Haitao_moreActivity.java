/*
 * Builds a screen with a radio group that switches the upper area between a five-column category
 * grid and a horizontal brand list. A two-column product grid below it starts with an empty list.
 * The activity itself is the radio listener: each switch builds a fresh adapter, attaches it to
 * the chosen view, and hides the other view with GONE so it takes no space.
 */
package com.example.lala.activity.shiji;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.shiji.adapter.Haitao_fenleiAdapter;
import com.example.lala.activity.shiji.adapter.NewmoreAdapter;
import com.example.lala.activity.shiji.adapter.PingpaiAdapter;
import com.example.lala.activity.utils.DisplayUtil;
import com.example.lala.activity.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Map;

public class Haitao_moreActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
    private RadioGroup mGroup;
    private Haitao_fenleiAdapter fenleiAdapter;
    private NewmoreAdapter newmoreAdapter;
    private RecyclerView grid_fenlei,grid_haitao,grid_pingpai;
    private PingpaiAdapter pingpaiAdapter;

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_haitao_more);
        setTitle("海淘专区");
        mGroup = findView(R.id.haitao_group);
        mGroup.setOnCheckedChangeListener(this);
        // The field grid_fenlei holds the view with id grid_haitao, while the field grid_haitao
        // below holds haitao_grid; keep ids and field names straight when editing.
        grid_fenlei = findView(R.id.grid_haitao);
        GridLayoutManager gridManager = new GridLayoutManager(this, 5);
        grid_fenlei.setLayoutManager(gridManager);
        fenleiAdapter = new Haitao_fenleiAdapter(this);
        grid_fenlei.setAdapter(fenleiAdapter);
        //品牌
        grid_pingpai = findView(R.id.grid_pingpai);
        LinearLayoutManager linManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false);
        grid_pingpai.setLayoutManager(linManager);
        // Spacing is given in dp and converted to pixels for the current screen density; this view
        // gets no adapter here, only when the rbtn_meiguo button is picked.
        grid_pingpai.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(this,10),4, false));

        //海淘产品
        grid_haitao = findView(R.id.haitao_grid);
        GridLayoutManager gridManager1 = new GridLayoutManager(this, 2);
        grid_haitao.setLayoutManager(gridManager1);
        newmoreAdapter = new NewmoreAdapter(this, new ArrayList<Map<String, String>>());
        grid_haitao.setAdapter(newmoreAdapter);
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two handled ones fall through and leave both views as they are.
        switch (checkedId){
            case R.id.rbtn_tuijian:
                // A new adapter replaces the one from onActivityCreate, so any state held by the
                // previous instance is dropped.
                fenleiAdapter = new Haitao_fenleiAdapter(this);
                grid_fenlei.setAdapter(fenleiAdapter);
                grid_fenlei.setVisibility(View.VISIBLE);
                grid_pingpai.setVisibility(View.GONE);
                break;
            case R.id.rbtn_meiguo:
                pingpaiAdapter = new PingpaiAdapter(this);
                grid_pingpai.setAdapter(pingpaiAdapter);
                grid_fenlei.setVisibility(View.GONE);
                grid_pingpai.setVisibility(View.VISIBLE);
                break;

        }
    }
}
