/*
 * Listener with a single method that receives a completion message string.
 */
package cn.miririx.app.usercenter.callback;

public interface DoneCallback {
    void onDone(String message);
}
