package com.example.lala.activity.shiji.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseRecycleViewHolder;
import com.example.lala.activity.utils.DisplayUtil;

/*海淘品牌（4条静态条目，横向并排）
* */
public class PingpaiAdapter extends StaticAdapter {
    /**
     * Four copies of item_haitao_fenlei.
     */
    public PingpaiAdapter(Context context) {
        super(context, R.layout.item_haitao_fenlei, 4);
    }

    @Override
    protected BaseRecycleViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        // The width is changed on the inflated view's params, so the XML width stays as it is for
        // other users of the layout. 72dp is 216 px at density 3.0.
        BaseRecycleViewHolder holder = super.onCreateNormalViewHolder(parent, viewType);
        // the layout fills the width in the category grid; in the strip four stand side by side
        holder.itemView.getLayoutParams().width = DisplayUtil.dip2px(parent.getContext(), 72);
        return holder;
    }
}
