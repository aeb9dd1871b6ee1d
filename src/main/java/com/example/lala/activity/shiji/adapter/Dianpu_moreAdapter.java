/*
 * Binds one row per map in mList, each with a shop's logo, name and introduction plus up to four
 * product cells. A map holds the shop fields under plain keys and each product's fields under keys
 * with a one-digit suffix. onCreateNormalViewHolder finds the views once per holder, and the
 * holder's onBindViewHolder fills them by position. Binding also sets click listeners: one opens
 * Dianpu_proActivity with "shopId", and each cell opens ShangpingActivity with its product id.
 * setmList only swaps the list reference, so the caller has to tell the adapter the data changed.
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
import com.example.lala.activity.shiji.dianpu.Dianpu_proActivity;
import com.example.lala.activity.shiji.dianpu.ShangpingActivity;
import com.example.lala.activity.utils.ImageOptions;

import java.util.List;
import java.util.Map;

import org.xutils.x;

/*分类推荐店铺adapter：每页一个店铺和最多4个商品，
* 商品的键以 1、2、3、0 结尾（DianpuActivity 的分页）
* */
public class Dianpu_moreAdapter extends BaseRecycleAdapter {
    /**
     * Cells in display order; cell k reads the keys whose suffix is (k + 1) % 4.
     */
    private static final int[] PRO_IDS = {R.id.pro1, R.id.pro2, R.id.pro3, R.id.pro4};
    private Context context;
    private List<Map<String, String>> mList;

    public Dianpu_moreAdapter(Context context, List<Map<String, String>> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void setmList(List<Map<String, String>> mList) {
        this.mList = mList;
    }

    @Override
    protected int getDataCount() {
        return mList.size();
    }

    @Override
    protected BaseRecycleViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dianpu_more, parent, false);
        final View enter = view.findViewById(R.id.dianpu_enter);
        final ImageView logo = (ImageView) view.findViewById(R.id.dianpu_img);
        final TextView name = (TextView) view.findViewById(R.id.dianpu_name);
        final TextView jianjie = (TextView) view.findViewById(R.id.dianpu_jianjie);
        // Found once when the holder is made and captured by the anonymous holder, so each bind
        // reuses the same four cell views.
        final View[] pros = new View[4];
        for (int k = 0; k < 4; k++) {
            pros[k] = view.findViewById(PRO_IDS[k]);
        }
        return new BaseRecycleViewHolder(view) {
            @Override
            public void onBindViewHolder(int position) {
                final Map<String, String> map = mList.get(position);
                x.image().bind(logo, map.get("shop_logo"), ImageOptions.getimageOptions_img());
                name.setText(map.get("shop_name"));
                jianjie.setText(map.get("shop_introduction"));
                // A new listener on every bind replaces the previous one, so a recycled row opens
                // the shop of the map it now shows, not the one it showed before.
                enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, Dianpu_proActivity.class);
                        intent.putExtra("id", map.get("shopId"));
                        context.startActivity(intent);
                    }
                });
                for (int k = 0; k < 4; k++) {
                    // Turns the cell index into a key suffix: k = 0, 1, 2, 3 gives "1", "2", "3",
                    // "0". The fourth cell therefore reads id0, price0, commodity_name0 and
                    // showcase_img10.
                    final String n = "" + (k + 1) % 4;
                    View pro = pros[k];
                    // 这一页没有第k个商品时空着
                    if (!map.containsKey("id" + n)) {
                        // INVISIBLE rather than GONE keeps the cell's space, so the cells that are
                        // shown stay in their own positions.
                        pro.setVisibility(View.INVISIBLE);
                        continue;
                    }
                    // Needed because holders are recycled. A cell hidden for a map with fewer
                    // products would otherwise stay hidden when the same holder later shows a full
                    // one.
                    pro.setVisibility(View.VISIBLE);
                    // Only "id" plus the suffix is checked for presence. The image, name and price
                    // keys with the same suffix are read on the assumption that they come with it.
                    x.image().bind((ImageView) pro.findViewById(R.id.newday_img), map.get("showcase_img1" + n), ImageOptions.getimageOptions_img());
                    ((TextView) pro.findViewById(R.id.name)).setText(map.get("commodity_name" + n));
                    ((TextView) pro.findViewById(R.id.jiage)).setText("¥ " + map.get("price" + n));
                    // n is final and is a fresh variable on each pass, so each cell's listener
                    // opens the id it was bound with.
                    pro.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ShangpingActivity.class);
                            intent.putExtra("id", map.get("id" + n));
                            context.startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onItemClick(View view, int position) {
            }
        };
    }
}
