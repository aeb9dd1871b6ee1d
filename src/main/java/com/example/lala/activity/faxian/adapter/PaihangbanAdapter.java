/*
 * Shows a ranked list of string maps as RecyclerView rows. Each row gets a rank badge numbered
 * from its position, an image from "background", the "title", the "sort" value in the time field,
 * and "clicknum" with a read-count suffix. Tapping a row opens Bobao_xiangqActivity with the row's
 * "id", the same as the broadcast list. As with the other adapters, mList must be set before the
 * count is asked for, and it is read again on every bind.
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

public class PaihangbanAdapter extends BaseRecycleAdapter {

    private List<Map<String,String >> mList;

    /**
     * Used both to inflate rows and to start the detail activity, so it must be able to launch
     * activities.
     */
    private Context context;
    public PaihangbanAdapter(Context context, List<Map<String, String >> List) {
        this.context = context;
        this.mList = List;
    }
    public PaihangbanAdapter(Context context) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_paihang, parent, false);
        final ImageView imageView=view.findViewById(R.id.img);
        final TextView jieshao =view.findViewById(R.id.jieshao);
        final TextView time=view.findViewById(R.id.time);
        final TextView yidu=view.findViewById(R.id.yidu);
        final TextView paihang=view.findViewById(R.id.paihang);

        BaseRecycleViewHolder baseViewHolder = new BaseRecycleViewHolder(view) {
            @Override
            public void onBindViewHolder(final int position) {
                // The rank is 1-based: position 0 shows "1", and position 9 shows "10".
                paihang.setText((position+1)+"");
                // Every branch sets a background, because a recycled holder would otherwise keep
                // the badge of the row it showed before. Position 0 gets the first-place drawable
                // and position 1 the second. Any later position, e.g. 5 showing "6", shares the
                // third drawable.
                if(position==0){
                    paihang.setBackgroundResource(R.drawable.yuan_paihang1_bk);
                }else if(position==1){
                    paihang.setBackgroundResource(R.drawable.yuan_paihang2_bk);
                }else {
                    paihang.setBackgroundResource(R.drawable.yuan_paihang3_bk);
                }
                x.image().bind(imageView, mList.get(position).get("background"), ImageOptions.getimageOptions_img());//加载图片

                jieshao.setText(mList.get(position).get("title"));
                // The "sort" key fills the field named time, so this row shows the sort value, not
                // a date.
                time.setText(mList.get(position).get("sort"));
                yidu.setText(mList.get(position).get("clicknum")+"人读过");
            }

            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(context, Bobao_xiangqActivity.class);
                // A missing "id" key puts a null extra, and the detail screen then receives null
                // for "id".
                intent.putExtra("id",mList.get(position).get("id"));
                context.startActivity(intent);
            }
        };
        return baseViewHolder;
    }
}
