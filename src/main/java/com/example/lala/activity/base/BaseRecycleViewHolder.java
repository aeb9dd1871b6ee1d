/*
 * View holder base that binds by position and wires a click on the whole item view to onItemClick.
 */
package com.example.lala.activity.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder 基类：点击条目时调用 onItemClick。
 */
public abstract class BaseRecycleViewHolder extends RecyclerView.ViewHolder {

    public BaseRecycleViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects the item's current place; it
                // is RecyclerView.NO_POSITION (-1) for an item being removed.
                onItemClick(v, getAdapterPosition());
            }
        });
    }

    public abstract void onBindViewHolder(int position);

    public abstract void onItemClick(View view, int position);
}
