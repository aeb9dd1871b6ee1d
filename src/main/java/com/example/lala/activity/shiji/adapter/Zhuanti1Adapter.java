/*
 * Three rows of item_static through StaticAdapter, with no data and no click action.
 */
package com.example.lala.activity.shiji.adapter;

import android.content.Context;

import com.example.lala.activity.R;

/*专题商品（3条静态条目）
* */
public class Zhuanti1Adapter extends StaticAdapter {
    public Zhuanti1Adapter(Context context) {
        super(context, R.layout.item_static, 3);
    }
}
