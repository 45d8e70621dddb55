package cn.miririx.app.usercenter.contract;

public interface BidDetailPresenter {


	/**
	 * Page number and bid state arrive as strings, not integers.
	 */
	void loadBidDetail(String index, String bstate);
}
