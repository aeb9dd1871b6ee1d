/*
 * Builds rows for a RecyclerView from the item_youhui layout, crossing out the original-price text
 * on each row, and opens ShangpingActivity when a row is tapped. The row count is fixed at four
 * and does not depend on any list. The bind step sets no row content, and the click starts the
 * activity without any extras.
 */
package com.example.lala.activity.shiji.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseRecycleAdapter;
import com.example.lala.activity.base.BaseRecycleViewHolder;
import com.example.lala.activity.shiji.dianpu.ShangpingActivity;

import java.util.List;
import java.util.Map;

/*限时优惠adapter
* */
public class YouhuiAdapter extends BaseRecycleAdapter {
    private Context context;
    private List<Map<String, String>> mList;
    public YouhuiAdapter(Context context,List<Map<String, String>> mlist){
        this.context = context;
        mList = mlist;
    }
    public YouhuiAdapter(Context context){
        this.context = context;

    }
    @Override
    protected int getDataCount() {
        // A fixed value, so exactly four rows appear whether or not a list was passed to the
        // constructor.
        return 4;
    }



    @Override
    protected BaseRecycleViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_youhui, parent, false);
        ImageView view1 = (ImageView) view.findViewById(R.id.newday_img);
        TextView yuanjia = (TextView) view.findViewById(R.id.yuanjia);
        // setFlags replaces the paint's whole flag set with the strike-through flag alone, so the
        // original price is drawn crossed out.
        yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        BaseRecycleViewHolder holder = new BaseRecycleViewHolder(view) {
            @Override
            public void onBindViewHolder(int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                // No extra is added to the intent, so the opened screen receives no product id
                // from these rows.
                Intent intent = new Intent(context, ShangpingActivity.class);
                context.startActivity(intent);
            }
        };
        return holder;
    }
}
