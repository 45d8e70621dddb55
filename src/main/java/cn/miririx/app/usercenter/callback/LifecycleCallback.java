package cn.miririx.app.usercenter.callback;

public interface LifecycleCallback {
    void onRequestStart();

    void onVcodeResult(String response);

    void onSending();
}
