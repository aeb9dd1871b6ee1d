/*
 * Adapter base that takes the item count from getDataCount and holder creation from
 * onCreateNormalViewHolder, and leaves binding to each holder's own onBindViewHolder(position).
 */
package com.example.lala.activity.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView 适配器基类：条目数来自 getDataCount，绑定交给各 ViewHolder。
 */
public abstract class BaseRecycleAdapter extends RecyclerView.Adapter<BaseRecycleViewHolder> {

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateNormalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        // Only the position is passed; the holder reads its own data from the adapter's list.
        holder.onBindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    protected abstract int getDataCount();

    protected abstract BaseRecycleViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType);
}
