/*
 * Renders an order summary list, one row per YangshiBean, showing its image, name, type, price and
 * quantity, with no click action. It plugs into BaseRecycleAdapter by reporting the data count. It
 * also builds holders whose onBindViewHolder fills the row from mList at the given position.
 */
package com.example.lala.activity.shiji.jiaoye;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseRecycleAdapter;
import com.example.lala.activity.base.BaseRecycleViewHolder;
import com.example.lala.activity.shiji.bean.YangshiBean;
import com.example.lala.activity.utils.ImageOptions;

import java.util.List;

import org.xutils.x;

public class Shangping_dingdanAdapter extends BaseRecycleAdapter{

    private Context context;
    private List<YangshiBean> mList;

    public Shangping_dingdanAdapter(Context context, List<YangshiBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    public Shangping_dingdanAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int getDataCount() {
        return mList.size();
    }

    @Override
    protected BaseRecycleViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        // The row's views are looked up once here and captured by the anonymous holder, so binding
        // only assigns values.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dingdan,null,false);
        final ImageView imageView = (ImageView) view.findViewById(R.id.img);
        final TextView name = (TextView) view.findViewById(R.id.name);
        final TextView kuanshi = (TextView) view.findViewById(R.id.kuanshi);
        final TextView jiage = (TextView) view.findViewById(R.id.jiage);
        final TextView shuliang = (TextView) view.findViewById(R.id.shuliang);

        BaseRecycleViewHolder holder = new BaseRecycleViewHolder(view) {
            @Override
            public void onBindViewHolder(int position) {
                // xUtils loads the image from getCommodty_img into imageView using the shared
                // ImageOptions settings.
                x.image().bind(imageView,mList.get(position).getCommodty_img(),ImageOptions.getimageOptions_img());
                name.setText(mList.get(position).getCommodty_name());
                kuanshi.setText(mList.get(position).getCommodty_type());
                jiage.setText(mList.get(position).getCommodty_price());
                // The quantity is shown with an "x " prefix, e.g. a quantity of 3 shows as "x 3".
                shuliang.setText("x "+mList.get(position).getShuliang());
            }

            @Override
            public void onItemClick(View view, int position) {

            }
        };
        return holder;
    }
}
