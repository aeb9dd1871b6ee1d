/*
 * Four rows of item_static through StaticAdapter; the rows take their content from the layout.
 */
package com.example.lala.activity.shiji.adapter;

import android.content.Context;

import com.example.lala.activity.R;

/*海淘商品（4条静态条目）
* */
public class HaitaoAdapter extends StaticAdapter {
    public HaitaoAdapter(Context context) {
        super(context, R.layout.item_static, 4);
    }
}
