/*
 * Feeds a grid with one centered, vertically padded TextView per string in names, in array order.
 * Position i serves as both the item and its id.
 */
package com.example.lala.activity.shiji.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lala.activity.utils.DisplayUtil;

/*分类名称的网格（MyGridView）
* */
public class ClassficationAdapter extends BaseAdapter {
    private Context context;
    private String[] names;

    public ClassficationAdapter(Context context, String[] names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int i) {
        return names[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // A recycled view is cast to TextView, so this expects the grid to pass back only views
        // this adapter made. Gravity and the 12dp padding are set only on a new view; a reused one
        // keeps them and just gets new text.
        TextView text = (TextView) view;
        if (text == null) {
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            int pad = DisplayUtil.dip2px(context, 12);
            text.setPadding(0, pad, 0, pad);
        }
        text.setText(names[i]);
        return text;
    }
}
