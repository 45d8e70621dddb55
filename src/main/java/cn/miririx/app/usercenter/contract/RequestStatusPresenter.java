package cn.miririx.app.usercenter.contract;

public interface RequestStatusPresenter {

	void onError();

	/**
	 * The reply text comes first, then the URL of the request it answers.
	 */
	void onResult(String response, String url);
}
