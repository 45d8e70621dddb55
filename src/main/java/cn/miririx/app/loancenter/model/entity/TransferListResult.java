/*
 * Plain data holder pairing a list of TransferEntity items with pageCount and index integers, a
 * success flag and error text; every setter stores its value unchanged, with no range or null
 * checks.
 */
package cn.miririx.app.loancenter.model.entity;

import java.util.List;

public class TransferListResult {

	private String errorlog;
	private boolean success;
	private int pageCount;
	private int index;
	private List<TransferEntity> items;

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

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public List<TransferEntity> getItems() {
		return items;
	}

	/**
	 * Keeps the caller's list reference itself, so later changes to that list show through
	 * getItems.
	 */
	public void setItems(List<TransferEntity> items) {
		this.items = items;
	}


}
