/*
 * Loads plan data for an index and a state, both passed as strings.
 */
package cn.miririx.app.usercenter.contract;

public interface ReceiptPlanPresenter {


	void loadReceiptPlan(String index, String state);
}
