// Stand-in for the NestRefresh library's NestRefreshLayout, which no registry serves here: only the members this app calls.
package cn.appsdream.nestrefresh.normalstyle;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;

/**
 * Wraps one scrolling child: a pull down while it is at its top calls onRefresh, a pull up while
 * it is at its bottom calls onLoading; a small text shows until onLoadFinished.
 */
public class NestRefreshLayout extends AbsRefreshLayout {
    private final TextView tip;
    private final int slop, threshold;
    private float downY;

    public NestRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0x99000000);
        tip.setPadding(slop, slop / 2, slop, slop / 2);
        tip.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(tip, new LayoutParams(-2, -2));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = e.getY() - downY;
            View child = getChildAt(0);
            return dy > slop && !child.canScrollVertically(-1) || dy < -slop && !child.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP && listener != null) {
            float dy = e.getY() - downY;
            if (dy > threshold) {
                show("正在刷新...", Gravity.TOP);
                listener.onRefresh(this);
            } else if (dy < -threshold) {
                show("正在加载...", Gravity.BOTTOM);
                listener.onLoading(this);
            }
        }
        return true;
    }

    private void show(String text, int gravity) {
        ((LayoutParams) tip.getLayoutParams()).gravity = gravity | Gravity.CENTER_HORIZONTAL;
        tip.setText(text);
        tip.setVisibility(VISIBLE);
        tip.requestLayout();
    }

    @Override
    public void onLoadFinished() {
        tip.setVisibility(GONE);
    }
}
