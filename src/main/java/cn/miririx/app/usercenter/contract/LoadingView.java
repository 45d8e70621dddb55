/*
 * Model callback: onError reports a failed request, and onResult passes the raw reply text.
 */
package cn.miririx.app.usercenter.contract;

public interface LoadingView {

	void onError();

	void onResult(String response);

}
