package cn.miririx.app.usercenter.contract;

public interface RequestStatusPresenter {

	void refreshRequest();

	/**
	 * The reply text comes first, then the URL of the request it answers.
	 */
	void loadRequestDetail(String requestId, String investTypeId);
}
