package cn.miririx.app.usercenter.callback;

/**
 * Listener for request end, a vcode response string and a sending notice.
 */
public interface LifecycleCallback {
    void onRequestEnd();

    void onVcodeResult(String response);

    void onSending();
}
