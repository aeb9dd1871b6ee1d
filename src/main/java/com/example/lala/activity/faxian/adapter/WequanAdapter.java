/*
 * Shows a list of string maps as RecyclerView rows for topic-style items. Each row loads two
 * images: "photo" into the foreground image and "background" into the backdrop. It also shows
 * "title", "datetime" and "commentnum" with a participant suffix. Tapping a row does nothing, and
 * the list must be set before the RecyclerView asks for the count.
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

public class WequanAdapter extends BaseRecycleAdapter {

    private List<Map<String,String >> mList;

    private Context context;
    public WequanAdapter(Context context, List<Map<String, String >> List) {
        this.context = context;
        this.mList = List;
    }
    public WequanAdapter(Context context) {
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
        // A null root drops the item layout's root layout params, as in PolanjieAdapter.
        View view = LayoutInflater.from(context).inflate(R.layout.item_wequan, null, false);
        final ImageView imageView=view.findViewById(R.id.img);
        final ImageView imgback=view.findViewById(R.id.img_back);
        final TextView text=view.findViewById(R.id.text);
        final TextView time=view.findViewById(R.id.time);
        final TextView canyu=view.findViewById(R.id.canyu);


        BaseRecycleViewHolder baseViewHolder = new BaseRecycleViewHolder(view) {
            @Override
            public void onBindViewHolder(final int position) {
                // The two images use different option sets from ImageOptions: the small image uses
                // getimageOptions and the backdrop uses getimageOptions_img.
                x.image().bind(imageView, mList.get(position).get("photo"), ImageOptions.getimageOptions());//加载图片
                x.image().bind(imgback, mList.get(position).get("background"), ImageOptions.getimageOptions_img());//加载图片

                text.setText(mList.get(position).get("title"));
                time.setText(mList.get(position).get("datetime"));
                // A missing "commentnum" is shown as "null" followed by the suffix.
                canyu.setText(mList.get(position).get("commentnum")+"人参与");
            }

            @Override
            public void onItemClick(View view, int position) {
            }
        };
        return baseViewHolder;
    }
}
