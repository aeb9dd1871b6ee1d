// Stand-in for the NestRefresh library's AbsRefreshLayout, which no registry serves here: only the members this app calls.
package cn.appsdream.nestrefresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Base of the pull layouts: holds the listener; onLoadFinished ends the indicator. */
public abstract class AbsRefreshLayout extends FrameLayout {
    protected OnPullListener listener;

    public AbsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadingListener(OnPullListener listener) {
        this.listener = listener;
    }

    public abstract void onLoadFinished();
}
