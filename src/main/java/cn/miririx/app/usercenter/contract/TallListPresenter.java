package cn.miririx.app.usercenter.contract;

public interface TallListPresenter {


	/**
	 * Page index and record type are strings passed unchanged to the model.
	 */
	void loadTallList(String pageIndex, String ptype);
}
