package cn.miririx.app.usercenter.contract;

public interface ResetPasswordPresenter{


	/**
	 * Trade password reset takes only the new trade password and the code.
	 */
	void loadTradePasswordReset(String password, String yzm);

    void loadResetPassword(String username, String phone, String vcodeImage);
}
