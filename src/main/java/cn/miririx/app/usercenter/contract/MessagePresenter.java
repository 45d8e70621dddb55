package cn.miririx.app.usercenter.contract;

public interface MessagePresenter {


	/**
	 * Takes no arguments, so phone, hkey and type live in the implementation.
	 */
	void sendMessage();
}
