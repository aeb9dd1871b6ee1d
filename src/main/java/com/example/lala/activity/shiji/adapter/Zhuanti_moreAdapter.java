/*
 * Binds maps from mList to item_zhuanti_more rows showing a background image, a title, a summary
 * and a time. Views are found once per holder, and onBindViewHolder fills them by position.
 * onItemClick starts Zhuanti_proActivity with the row's "id" as the "id" extra. The list is the
 * caller's own object, so new rows appear when the caller appends to it and calls
 * notifyDataSetChanged.
 */
package com.example.lala.activity.shiji.adapter;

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
import com.example.lala.activity.shiji.Zhuanti_proActivity;
import com.example.lala.activity.utils.ImageOptions;

import java.util.List;
import java.util.Map;

import org.xutils.x;

/*更多专题adapter
* */
public class Zhuanti_moreAdapter extends BaseRecycleAdapter {
    private Context context;
    /**
     * Never reassigned and has no setter, so the caller changes the rows only by mutating this
     * same list.
     */
    private List<Map<String, String>> mList;

    public Zhuanti_moreAdapter(Context context, List<Map<String, String>> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    protected int getDataCount() {
        return mList.size();
    }

    @Override
    protected BaseRecycleViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zhuanti_more, parent, false);
        final ImageView img = (ImageView) view.findViewById(R.id.img);
        final TextView title = (TextView) view.findViewById(R.id.title);
        final TextView jieshao = (TextView) view.findViewById(R.id.jieshao);
        final TextView time = (TextView) view.findViewById(R.id.time);
        return new BaseRecycleViewHolder(view) {
            @Override
            public void onBindViewHolder(int position) {
                Map<String, String> map = mList.get(position);
                // The keys match the ones Zhuangti_moreActivity puts in each map. A key the map
                // lacks gives null here.
                x.image().bind(img, map.get("special_background"), ImageOptions.getimageOptions_img());
                title.setText(map.get("title"));
                jieshao.setText(map.get("abstracts"));
                time.setText(map.get("datetime"));
            }

            @Override
            public void onItemClick(View view, int position) {
                // The map is looked up again by position at tap time rather than captured at bind
                // time, so the id always comes from the list's current content.
                Intent intent = new Intent(context, Zhuanti_proActivity.class);
                intent.putExtra("id", mList.get(position).get("id"));
                context.startActivity(intent);
            }
        };
    }
}
