package cn.miririx.app.usercenter.callback;

public interface InputCallback {
    void onInput(String text);

    void onReset();

    void onShow();

    void onHide();
}
