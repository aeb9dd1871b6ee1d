/*
 * Lets a List<String> feed the array-based grid adapter. The list is copied to an array once, so
 * later changes to the list don't show.
 */
package com.example.lala.activity.shiji.adapter;

import android.content.Context;

import java.util.List;

/*分类名称的网格，名称来自List
* */
public class Classfication_listAdapter extends ClassficationAdapter {
    public Classfication_listAdapter(Context context, List<String> names) {
        super(context, names.toArray(new String[names.size()]));
    }
}
