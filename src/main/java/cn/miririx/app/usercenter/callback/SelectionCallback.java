package cn.miririx.app.usercenter.callback;

public interface SelectionCallback {
    void onSelect(String value, String text);

    void onOpen();

    void onClose();

    void onRefresh();
}
