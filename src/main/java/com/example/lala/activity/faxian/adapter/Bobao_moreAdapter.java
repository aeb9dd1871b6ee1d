/*
 * Shows a list of string maps as RecyclerView rows through BaseRecycleAdapter. Each row loads the
 * "background" URL into an image with xUtils and shows "title", "datetime" and "clicknum" with a
 * read-count suffix. A tap opens Bobao_xiangqActivity with that row's "id" as the "id" extra.
 * Binding and clicks read mList when they run, so a list swapped in through setmList is used from
 * the next bind onward.
 */
package com.example.lala.activity.faxian.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseRecycleAdapter;
import com.example.lala.activity.base.BaseRecycleViewHolder;
import com.example.lala.activity.faxian.Bobao_xiangqActivity;
import com.example.lala.activity.utils.ImageOptions;

import java.util.List;
import java.util.Map;

import org.xutils.x;

public class Bobao_moreAdapter extends BaseRecycleAdapter {

    private List<Map<String,String >> mList;

    private Context context;
    public Bobao_moreAdapter(Context context, List<Map<String, String >> List) {
        this.context = context;
        this.mList = List;
    }
    /**
     * Leaves mList null, so setmList must be called before the adapter is asked for its count.
     */
    public Bobao_moreAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int getDataCount() {
        // Throws NullPointerException while mList is still null.
        return mList.size();
    }

    public List<Map<String, String >> getmList() {
        return mList;
    }

    public void setmList(List<Map<String, String >> mList) {
        // Only replaces the reference; nothing here refreshes rows already on screen.
        this.mList = mList;
    }

    @Override
    protected BaseRecycleViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the item root take layout params from the
        // RecyclerView without being added to it twice.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bobao_more, parent, false);
        final ImageView imageView=view.findViewById(R.id.img);
        final TextView jieshao =view.findViewById(R.id.jieshao);
        final TextView time=view.findViewById(R.id.time);
        final TextView yidu=view.findViewById(R.id.yidu);

        BaseRecycleViewHolder baseViewHolder = new BaseRecycleViewHolder(view) {
            @Override
            public void onBindViewHolder(final int position) {
                x.image().bind(imageView, mList.get(position).get("background"), ImageOptions.getimageOptions_img());//加载图片

                jieshao.setText(mList.get(position).get("title"));
                time.setText(mList.get(position).get("datetime"));
                // String concatenation turns a missing "clicknum" into the text "null" rather than
                // throwing.
                yidu.setText(mList.get(position).get("clicknum")+"人已读");
            }

            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(context, Bobao_xiangqActivity.class);
                // The detail screen gets the id as a String extra, exactly as stored in the map.
                intent.putExtra("id",mList.get(position).get("id"));
             context.startActivity(intent);
            }
        };
        return baseViewHolder;
    }
}
