package cn.miririx.app.usercenter.callback;

/**
 * Listener for a text string, showing and hiding a loading indicator, and request failure.
 */
public interface InputCallback {
    void onInput(String text);

    void showLoading();

    void hideLoading();

    void onRequestFailed();
}
