/*
 * Client callbacks: onRefresh when a refresh begins, onfinish after the content has slid back.
 */
package cn.lanlarex.www.recyclerview.refresh;

public interface MaterialRefreshListener {
    void onRefresh(MaterialRefreshLayout refreshLayout);
    void onfinish();
}
