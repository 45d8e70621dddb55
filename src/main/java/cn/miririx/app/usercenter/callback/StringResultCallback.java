package cn.miririx.app.usercenter.callback;

public interface StringResultCallback {
    void onResult(String ok);

    void onError(String errMsg);

    void onNotice(String noticeMsg);

    void onTimeout(String timeoutMsg);
}
