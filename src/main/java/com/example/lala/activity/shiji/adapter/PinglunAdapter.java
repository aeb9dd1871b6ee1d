/*
 * Binds a list of maps to item_pinglun rows: an avatar image loaded from "pic", then the name, the
 * content, the time and two counters. The six views are found once when a holder is created and
 * captured by the anonymous holder. That holder fills them for whichever position it is bound to.
 * setmList replaces only the list reference, so the caller must notify the adapter before the new
 * rows show.
 */
package com.example.lala.activity.shiji.adapter;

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

/*专题评论adapter
* */
public class PinglunAdapter extends BaseRecycleAdapter {
    private Context context;
    /**
     * Read by position on every bind. It must still hold at least as many maps as the size
     * getDataCount last reported.
     */
    private List<Map<String, String>> mList;

    public PinglunAdapter(Context context, List<Map<String, String>> mList) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_pinglun, parent, false);
        final ImageView img = (ImageView) view.findViewById(R.id.img);
        final TextView name = (TextView) view.findViewById(R.id.name);
        final TextView content = (TextView) view.findViewById(R.id.content);
        final TextView time = (TextView) view.findViewById(R.id.time);
        final TextView zan = (TextView) view.findViewById(R.id.zan);
        final TextView huifu = (TextView) view.findViewById(R.id.huifu);
        return new BaseRecycleViewHolder(view) {
            @Override
            public void onBindViewHolder(int position) {
                Map<String, String> map = mList.get(position);
                // getimageOptions is the circular variant; the product images in the other
                // adapters use getimageOptions_img.
                x.image().bind(img, map.get("pic"), ImageOptions.getimageOptions());
                name.setText(map.get("Critic"));
                content.setText(map.get("content"));
                time.setText(map.get("commenttime"));
                // Counts are shown as sent, after a label and a space. For example, likenum "3"
                // shows as "赞 3".
                zan.setText("赞 " + map.get("likenum"));
                huifu.setText("回复 " + map.get("replynum"));
            }

            // Tapping a row does nothing.
            @Override
            public void onItemClick(View view, int position) {
            }
        };
    }
}
