package cn.miririx.app.usercenter.callback;

public interface LifecycleCallback {
    void onRequestStart();

    void onProgress(String msg);

    void onSending();
}
