package cn.miririx.app.usercenter.contract;

public interface MessagePresenter {


	/**
	 * Takes no arguments, so phone, content and code live in the implementation.
	 */
	void sendMessage();
}
