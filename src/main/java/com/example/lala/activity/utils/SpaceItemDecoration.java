/*
 * Adds a gap of mSpace pixels after each RecyclerView item, below it when vertical and to its
 * right otherwise, except at adapter position mCount - 1.
 */
package com.example.lala.activity.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;

    private int mCount;

    /**
     * Boxed, so a null value throws on unboxing when getItemOffsets tests it.
     */
    private Boolean mVertical;

    public SpaceItemDecoration(int space, int count, Boolean vertical) {
        this.mSpace = space;
        this.mCount = count;
        this.mVertical = vertical;

    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Index that gets no gap; for example, mCount 5 gives 4, so positions 0 to 3 get mSpace
        // and position 4 gets none.
        int column = mCount - 1;

        int pos = parent.getChildPosition(view);

        // Every item except the last gets spacing after it
        if (mVertical){

            // All other sides are zeroed so only the bottom gap applies.
            outRect.left = 0;
            outRect.top = 0;
            outRect.right = 0;
            if (pos != column) {
                outRect.bottom = mSpace;
            } else {
                outRect.bottom = 0;
            }
        }else{
            outRect.left = 0;
            outRect.top = 0;
            outRect.bottom = 0;
            if (pos != column) {
                outRect.right = mSpace;
            } else {
                outRect.right = 0;
            }
        }

    }
}
