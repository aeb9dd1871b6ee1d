/*
 * Shows ten rows of the item_haitao_fenlei layout with no per-position binding, so every row looks
 * the same. Tapping any row opens Haitao_fenleiActivity without extras.
 */
package com.example.lala.activity.shiji.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseRecycleAdapter;
import com.example.lala.activity.base.BaseRecycleViewHolder;
import com.example.lala.activity.shiji.Haitao_fenleiActivity;

import java.util.List;
import java.util.Map;

public class Haitao_fenleiAdapter extends BaseRecycleAdapter {
    private Context context;
    private List<Map<String, String>> mList;

    public Haitao_fenleiAdapter(Context context, List<Map<String, String>> mList){
        this.context = context;
        this.mList = mList;
    }
    public Haitao_fenleiAdapter(Context context){
        this.context = context;
    }

    @Override
    protected int getDataCount() {
        // The row count is fixed at ten, whichever constructor was used.
        return 10;
    }

    @Override
    protected BaseRecycleViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_haitao_fenlei, parent, false);
        final ImageView view1 = (ImageView) view.findViewById(R.id.newday_img);
        // Binding does nothing, so the rows show only what the inflated layout itself contains.
        BaseRecycleViewHolder holder = new BaseRecycleViewHolder(view){
            @Override
            public void onBindViewHolder(int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                // Position is not passed on, so every row opens the same screen.
                Intent intent = new Intent(context, Haitao_fenleiActivity.class);
                context.startActivity(intent);
            }
        };

        return holder;
    }
}
