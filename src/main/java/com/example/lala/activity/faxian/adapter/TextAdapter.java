/*
 * Adapter of plain text labels built in code: one centred TextView per string, with vertical
 * padding. Binding sets the string at the item's position. A click reports the position, not the
 * text, to the listener set through setOnItemClickListener.
 */
package com.example.lala.activity.faxian.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lala.activity.base.BaseRecycleAdapter;
import com.example.lala.activity.base.BaseRecycleViewHolder;
import com.example.lala.activity.utils.DisplayUtil;

import java.util.List;

/**
 * 文字标签的网格；点击时把序号（字符串）交给监听器
 */
public class TextAdapter extends BaseRecycleAdapter {

    private Context context;
    private List<String> mList;
    /**
     * A click calls this listener directly, so it must be set before the user can tap an item.
     */
    private OnRecyclerViewItemClickListener listener;

    public TextAdapter(Context context, List<String> mList) {
        this.context = context;
        this.mList = mList;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getDataCount() {
        return mList.size();
    }

    @Override
    protected BaseRecycleViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        final TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dip2px(context, 10);
        text.setPadding(0, padding, 0, padding);
        // The anonymous holder captures the TextView, so binding needs no view lookup.
        return new BaseRecycleViewHolder(text) {
            @Override
            public void onBindViewHolder(int position) {
                text.setText(mList.get(position));
            }

            @Override
            public void onItemClick(View view, int position) {
                // The position is sent as a decimal string: the third item gives "2".
                listener.onItemClick(view, position + "");
            }
        };
    }
}
