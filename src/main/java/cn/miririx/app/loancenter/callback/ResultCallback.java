package cn.miririx.app.loancenter.callback;

/**
 * Callbacks for one request's lifecycle; onDataLoaded receives the response as a JSON string that
 * the implementer parses itself.
 */
public interface ResultCallback {
    public void onRequestEnd();
    public void onDataLoaded(String data);
    public void showNoData();
}
