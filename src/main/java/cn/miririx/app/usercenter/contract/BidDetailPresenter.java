package cn.miririx.app.usercenter.contract;

public interface BidDetailPresenter {


	/**
	 * Page number and page size arrive as strings, not integers.
	 */
	void loadBidDetail(String p, String pageSize);
}
