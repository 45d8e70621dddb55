package cn.miririx.app.usercenter.callback;

/**
 * Listener that gets a response with its source URL, plus loading and failure hooks.
 */
public interface SelectionCallback {
    void onResult(String response, String url);

    void showLoading();

    void hideLoading();

    void onRequestFailed();
}
