/*
 * Shows a fixed set of product category labels in a grid. Tapping one opens
 * Shangping_fenleiActivity with that label passed as the "type" extra. The labels live in an array
 * that is copied into a list for the adapter, but the click handler reads the array directly, so
 * both must keep the same order.
 */
package com.example.lala.activity.shiji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.shiji.adapter.Classfication_listAdapter;
import com.example.lala.activity.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class FenleiActivity extends BaseActivity {

    private MyGridView fenlei_grid;
    private List<String> fenleiList = new ArrayList<String>();
    /**
     * Order matters here, because grid position i maps back to fenlei[i] in the click handler.
     */
    private String[] fenlei = new String[]{"智能产品", "家居生活", "文化创意", "健康个护", "装饰摆件",
            "母婴用品", "运动出行", "饮料食品"};

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fenlei);
        setTitle("商品分类");
        // Copies each label in array order so list index and array index stay equal; for example,
        // the third cell shows fenleiList.get(2), the same string the handler sends as fenlei[2].
        for (int x=0;x<fenlei.length;x++){
            fenleiList.add(fenlei[x]);
        }
        fenlei_grid = findView(R.id.fenlei_grid);
        Classfication_listAdapter gridAdapter = new Classfication_listAdapter(FenleiActivity.this,fenleiList);
        fenlei_grid.setAdapter(gridAdapter);
        fenlei_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(FenleiActivity.this,Shangping_fenleiActivity.class);
                    intent.putExtra("type",fenlei[i]);
                    startActivity(intent);
            }
        });
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initListener() {

    }
}
