package com.example.lala.activity.shiji.adapter;

import android.content.Context;

import com.example.lala.activity.R;

/*海淘品牌（4条静态条目）
* */
public class PingpaiAdapter extends StaticAdapter {
    public PingpaiAdapter(Context context) {
        super(context, R.layout.item_haitao_fenlei, 4);
    }
}
