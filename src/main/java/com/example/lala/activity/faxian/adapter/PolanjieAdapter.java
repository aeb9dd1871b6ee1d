/*
 * Shows a list of string maps as RecyclerView rows. Each row has an image from "img", the
 * "describe" text, a price with a currency sign, and "datetime". Rows take no action when tapped.
 * The list comes from the constructor or setmList and is read again on every bind.
 */
package com.example.lala.activity.faxian.adapter;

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

public class PolanjieAdapter extends BaseRecycleAdapter {

    private List<Map<String,String >> mList;

    private Context context;
    public PolanjieAdapter(Context context, List<Map<String, String >> List) {
        this.context = context;
        this.mList = List;
    }
    public PolanjieAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int getDataCount() {
        return mList.size();
    }

    public List<Map<String, String >> getmList() {
        return mList;
    }

    public void setmList(List<Map<String, String >> mList) {
        this.mList = mList;
    }

    @Override
    protected BaseRecycleViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the item layout's own root layout params are not applied, so the row
        // is measured with the RecyclerView's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_polanjie, null, false);
        final ImageView imageView=view.findViewById(R.id.img);
        final TextView jieshao =view.findViewById(R.id.jieshao);
        final TextView jiage=view.findViewById(R.id.jiage);
        final TextView time=view.findViewById(R.id.time);


        BaseRecycleViewHolder baseViewHolder = new BaseRecycleViewHolder(view) {
            @Override
            public void onBindViewHolder(final int position) {
                // Uses the getimageOptions set rather than the getimageOptions_img set that the
                // broadcast rows use.
                x.image().bind(imageView, mList.get(position).get("img"), ImageOptions.getimageOptions());//加载图片

                jieshao.setText(mList.get(position).get("describe"));
                // The escape is the yen/yuan sign followed by a space, so a price of "12.5" shows
                // as "¥ 12.5". A missing price shows "¥ null".
                jiage.setText("\u00a5 "+mList.get(position).get("price"));
                time.setText(mList.get(position).get("datetime"));
            }

            @Override
            public void onItemClick(View view, int position) {
            }
        };
        return baseViewHolder;
    }
}
