// Stand-in for the NestRefresh library's OnPullListener, which no registry serves here: only the members this app calls.
package cn.appsdream.nestrefresh.base;

public interface OnPullListener {
    void onRefresh(AbsRefreshLayout listLoader);

    void onLoading(AbsRefreshLayout listLoader);
}
