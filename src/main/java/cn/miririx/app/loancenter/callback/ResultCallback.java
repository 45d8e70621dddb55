package cn.miririx.app.loancenter.callback;

/**
 * Callbacks for one request's lifecycle; onError carries a message text rather than an exception.
 */
public interface ResultCallback {
    public void onRequestStart();
    public void onError(String info);
    public void onRequestFinish();
}
