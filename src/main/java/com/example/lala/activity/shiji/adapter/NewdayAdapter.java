/*
 * Fills a RecyclerView with product cards from a list of string maps, one map per row, each card
 * showing an image, a name and a price. Tapping a card opens ShangpingActivity with that row's
 * "id". The list comes from the two-argument constructor or from setmFinalist; the context-only
 * constructor leaves it unset, so setmFinalist must be called before the adapter asks for its
 * count. Views are looked up once when a holder is created and are reused on every bind.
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

/*新品上热adapter
* */
public class NewdayAdapter extends BaseRecycleAdapter{
    private Context context;
    private List<Map<String, String>> mList;
    public NewdayAdapter(Context context,List<Map<String, String>> mlist){
        this.context = context;
        mList = mlist;
    }
    public NewdayAdapter(Context context){
        this.context = context;

    }
    /**
     * The row count is the current list's size, so a list must be set before this runs.
     */
    @Override
    protected int getDataCount() {
        return mList.size();
    }
    /**
     * Only swaps the list reference; later counts, binds and clicks read the new list, and this
     * method triggers no refresh itself.
     */
    public void setmFinalist(List<Map<String, String>> mFinalist){
        mList = mFinalist;
    }

    @Override
    protected BaseRecycleViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_newday, parent, false);
        // Declared final so the anonymous holder can capture them, letting each bind reuse these
        // views without searching the layout again.
        final ImageView imageView = (ImageView) view.findViewById(R.id.newday_img);
        final TextView name = (TextView) view.findViewById(R.id.name);
        final TextView jiage = (TextView) view.findViewById(R.id.jiage);
        BaseRecycleViewHolder holder = new BaseRecycleViewHolder(view) {
            @Override
            public void onBindViewHolder(int position) {
                // Position indexes the current list directly, so it must be below the list's size.
                x.image().bind(imageView,mList.get(position).get("showcase_img1"), ImageOptions.getimageOptions_img());
                name.setText(mList.get(position).get("commodity_name"));
                // String concatenation turns a missing "price" key into the text "¥ null".
                jiage.setText("¥ "+mList.get(position).get("price"));

            }

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, ShangpingActivity.class);
                // The tapped position is looked up in the same list used for binding, so the id
                // matches the card the user saw.
                intent.putExtra("id",mList.get(position).get("id"));
                context.startActivity(intent);

            }
        };
        return holder;
    }
}
