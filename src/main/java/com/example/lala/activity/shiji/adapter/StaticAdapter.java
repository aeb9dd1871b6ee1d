/*
 * Shows a fixed number of rows, all inflated from one layout and never bound to data, so each row
 * looks exactly as the layout defines it. Subclasses only choose the layout and the count.
 */
package com.example.lala.activity.shiji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.lala.activity.base.BaseRecycleAdapter;
import com.example.lala.activity.base.BaseRecycleViewHolder;

/*固定条数的静态条目（布局自带内容）
* */
public class StaticAdapter extends BaseRecycleAdapter {
    private Context context;
    private int layout;
    /**
     * Returned unchanged as the data count and not checked by the constructor; 0 gives no normal
     * rows.
     */
    private int count;

    public StaticAdapter(Context context, int layout, int count) {
        this.context = context;
        this.layout = layout;
        this.count = count;
    }

    @Override
    protected int getDataCount() {
        return count;
    }

    @Override
    protected BaseRecycleViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new BaseRecycleViewHolder(view) {
            // Nothing to bind because the layout carries its own content, so a recycled row looks
            // the same as a new one.
            @Override
            public void onBindViewHolder(int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
            }
        };
    }
}
