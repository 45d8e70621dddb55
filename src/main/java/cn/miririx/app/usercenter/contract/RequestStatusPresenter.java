package cn.miririx.app.usercenter.contract;

public interface RequestStatusPresenter {

	void refreshRequest();

	/**
	 * Both identifiers are strings, given as request first, then invest type.
	 */
	void loadRequestDetail(String requestId, String investTypeId);
}
