/*
 * Plain data holder for a transfer reply: two amount strings, an error text and a success flag,
 * each with a getter and a setter that store the value unchanged.
 */
package cn.miririx.app.loancenter.model.entity;

public class TransferMessageEntity {

	/**
	 * Amounts are kept as strings, so callers must parse them before doing any arithmetic.
	 */
	private String availableAmountD;
	private String calculatedSuccessAmountD;
	private String errorlog;
	private boolean success;

	public String getAvailableAmountD() {
		return availableAmountD;
	}

	public void setAvailableAmountD(String availableAmountD) {
		this.availableAmountD = availableAmountD;
	}

	public String getCalculatedSuccessAmountD() {
		return calculatedSuccessAmountD;
	}

	public void setCalculatedSuccessAmountD(String calculatedSuccessAmountD) {
		this.calculatedSuccessAmountD = calculatedSuccessAmountD;
	}

	public String getErrorlog() {
		return errorlog;
	}

	public void setErrorlog(String errorlog) {
		this.errorlog = errorlog;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}


}
