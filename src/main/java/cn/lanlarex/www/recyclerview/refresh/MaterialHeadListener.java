/*
 * Callbacks a MaterialRefreshLayout sends its header: onBegin when a downward drag is intercepted,
 * onPull on each move, onRefreshing once refresh starts, onComlete when the header settles.
 */
package cn.lanlarex.www.recyclerview.refresh;

public interface MaterialHeadListener {
    void onBegin(MaterialRefreshLayout materialRefreshLayout);
    void onPull(MaterialRefreshLayout materialRefreshLayout, float progress);
    void onRelease(MaterialRefreshLayout materialRefreshLayout, float progress);
    void onRefreshing(MaterialRefreshLayout materialRefreshLayout);
    void onComlete(MaterialRefreshLayout materialRefreshLayout);

}
