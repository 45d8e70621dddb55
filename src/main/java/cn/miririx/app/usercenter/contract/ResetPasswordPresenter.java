package cn.miririx.app.usercenter.contract;

public interface ResetPasswordPresenter{


	/**
	 * Trade password reset takes only the phone and the code.
	 */
	void loadTradePasswordReset(String phone, String yzm);

    void loadResetPassword(String phone, String pwd, String pwd_confirm);
}
