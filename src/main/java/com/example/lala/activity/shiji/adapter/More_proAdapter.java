/*
 * Six rows of item_static through StaticAdapter; nothing is bound to them and taps do nothing.
 */
package com.example.lala.activity.shiji.adapter;

import android.content.Context;

import com.example.lala.activity.R;

/*更多秒杀商品（6条静态条目）
* */
public class More_proAdapter extends StaticAdapter {
    public More_proAdapter(Context context) {
        super(context, R.layout.item_static, 6);
    }
}
