/*
 * Shows two rows of item_miaosha, and the yugao flag chooses which part of each row is visible.
 * When yugao is true, the cunhuo_rel block is hidden and the xianshi_tixian button is shown; when
 * it is false, the reverse. The list constructor never sets yugao, so with it the flag keeps
 * Java's default false.
 */
package com.example.lala.activity.shiji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseRecycleAdapter;
import com.example.lala.activity.base.BaseRecycleViewHolder;

import java.util.List;
import java.util.Map;

public class MiaoshaAdapter extends BaseRecycleAdapter {
    private Context context;
    /**
     * Chosen once at construction and read on every bind, so all rows show the same state.
     */
    private boolean yugao;
    private List<Map<String, String>> mList;
    public MiaoshaAdapter(Context context, List<Map<String, String>> mList){
        this.context = context;
        this.mList = mList;
    }
    public MiaoshaAdapter(Context context,boolean yugao){
        this.context = context;
        this.yugao = yugao;
    }

    @Override
    protected int getDataCount() {
        // The row count is fixed at two, whichever constructor was used.
        return 2;
    }

    @Override
    protected BaseRecycleViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {

       View view = LayoutInflater.from(context).inflate(R.layout.item_miaosha,parent,false);
       final Button btn =(Button)view.findViewById(R.id.xianshi_tixian);
       final RelativeLayout rel = (RelativeLayout)view.findViewById(R.id.cunhuo_rel);

        BaseRecycleViewHolder holder = new BaseRecycleViewHolder(view) {
            @Override
            public void onBindViewHolder(int position) {
                // Both views are set on every bind, so a recycled row never keeps the previous
                // state; exactly one of the two is visible at a time.
                if (yugao){
                    rel.setVisibility(View.GONE);
                    btn.setVisibility(View.VISIBLE);
                }else {
                    rel.setVisibility(View.VISIBLE);
                    btn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemClick(View view, int position) {

            }

        };
        return holder;
    }
}
