/*
 * Callbacks the list fragments implement and pass to presenters: the request end, the reply
 * string, and no data.
 */
package cn.miririx.app.loancenter.callback;

public interface LoadView {
    public void onRequestEnd();
    public void onDataLoaded(String data);
    public void showNoData();
}
