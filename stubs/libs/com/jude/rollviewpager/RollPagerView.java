// Stand-in for the RollViewPager library, which no registry serves here: only the members this app calls.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.jude.rollviewpager.hintview.ColorPointHintView;

/** A ViewPager that rolls on to the next page every few seconds, with a dot hint at the bottom. */
public class RollPagerView extends FrameLayout {
    private final ViewPager pager;
    private ColorPointHintView hint;
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, 3000);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(-1, -1));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateHint();
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        updateHint();
    }

    public void setHintView(ColorPointHintView hintView) {
        removeView(hint);
        hint = hintView;
        float dp = getResources().getDisplayMetrics().density;
        addView(hint, new LayoutParams(-1, (int) (20 * dp), Gravity.BOTTOM));
        updateHint();
    }

    private void updateHint() {
        if (hint != null && pager.getAdapter() != null) {
            hint.setCurrent(pager.getAdapter().getCount(), pager.getCurrentItem());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(roll, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }
}
