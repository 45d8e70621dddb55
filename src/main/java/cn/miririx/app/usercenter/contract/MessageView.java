/*
 * Callback for the message request: showMessage receives the reply text, clearMessage receives
 * nothing.
 */
package cn.miririx.app.usercenter.contract;

public interface MessageView {


	void showMessage(String data);

	void clearMessage();
}
