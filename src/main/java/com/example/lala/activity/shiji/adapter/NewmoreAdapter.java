/*
 * Fills a RecyclerView with new-product cards from a list of string maps, one map per row, each
 * showing an image, an "introduction" text and a price. Tapping a card starts ShangpingActivity
 * and passes the row's "id" string. The list arrives through the two-argument constructor or
 * setmFinalist; with the context-only constructor, setmFinalist has to run before the count is
 * requested. Each holder finds its three views once at creation and rebinds them for whatever
 * position it is reused at.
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
import com.example.lala.activity.shiji.dianpu.ShangpingActivity;
import com.example.lala.activity.utils.ImageOptions;

import java.util.List;
import java.util.Map;

import org.xutils.x;

/*新品热卖*/
public class NewmoreAdapter extends BaseRecycleAdapter{
    private Context context;
    private List<Map<String, String>> mList;
    public NewmoreAdapter(Context context, List<Map<String, String>> mNewlist){
        this.context = context;
        mList = mNewlist;

    }
    public NewmoreAdapter(Context context){
        this.context = context;

    }
    /**
     * Returns the size of whichever list was set last, so it depends on a list being present.
     */
    @Override
    protected int getDataCount() {
        return mList.size();
    }
    /**
     * Replaces the list reference only; the caller decides when the view is refreshed.
     */
    public void setmFinalist(List<Map<String, String>> mNewlist){
        this.mList = mNewlist;
    }

    @Override
    protected BaseRecycleViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_newmore, parent, false);
        // Captured as final by the holder below, so the lookup happens once per created holder
        // rather than once per bind.
        final ImageView img = (ImageView) view.findViewById(R.id.img);
        final TextView jieshao = (TextView) view.findViewById(R.id.jieshao);
        final TextView jiage = (TextView) view.findViewById(R.id.jiage);
        BaseRecycleViewHolder holder = new BaseRecycleViewHolder(view) {
            @Override
            public void onBindViewHolder(int position) {
                x.image().bind(img,mList.get(position).get("showcase_img1"), ImageOptions.getimageOptions_img());
                jieshao.setText(mList.get(position).get("introduction"));
                // With no "price" key the map returns null, which concatenation renders as "¥
                // null".
                jiage.setText("¥ "+mList.get(position).get("price"));
            }

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, ShangpingActivity.class);
                // Reads the id from the current list at the tapped position, so a list swapped
                // after binding supplies the new list's entry.
                intent.putExtra("id",mList.get(position).get("id"));
                context.startActivity(intent);

            }
        };
        return holder;
    }
}
