/*
 * Adapter for the products of one order, each row inflated from item_dingdan. The holder finds its
 * image and two text views once, when it is created. On bind it reads the product map at that
 * position: "background" goes into the image through x.image() with the shared image options,
 * "commodity_name" is the name, and "amount" is shown after an "x". Rows ignore clicks.
 */
package com.example.lala.activity.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseRecycleAdapter;
import com.example.lala.activity.base.BaseRecycleViewHolder;
import com.example.lala.activity.utils.ImageOptions;

import java.util.List;
import java.util.Map;

import org.xutils.x;

/**
 * 一个订单里的商品：图片、名称、数量
 */
public class Dingdan_proAdapter extends BaseRecycleAdapter {

    private Context context;
    private List<Map<String, String>> mList;

    public Dingdan_proAdapter(Context context, List<Map<String, String>> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    protected int getDataCount() {
        return mList.size();
    }

    @Override
    protected BaseRecycleViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dingdan, parent, false);
        final ImageView imageView = (ImageView) view.findViewById(R.id.img);
        final TextView name = (TextView) view.findViewById(R.id.name);
        final TextView shuliang = (TextView) view.findViewById(R.id.shuliang);

        return new BaseRecycleViewHolder(view) {
            @Override
            public void onBindViewHolder(int position) {
                x.image().bind(imageView, mList.get(position).get("background"), ImageOptions.getimageOptions_img());
                name.setText(mList.get(position).get("commodity_name"));
                // An amount of "2" displays as "x2"; a missing key shows "xnull".
                shuliang.setText("x" + mList.get(position).get("amount"));
            }

            @Override
            public void onItemClick(View view, int position) {

            }
        };
    }
}
