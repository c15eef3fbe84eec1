/*
 * Carries page and rows into a query, defaulting to page 1 of 10 rows, and carries total back out.
 */
package com.raltezo.jdbc.util;

/**
 * 分页参数：页码page(从1开始)、每页行数rows，查询后带回总数total
 */
public class PagingObject {
	private int page = 1;
	private int rows = 10;
	private int total;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/** 本页第一行的序号 */
	public int getFirstResult() {
		// Page 3 of 10 rows gives 20; page 0 or below counts as page 1 and gives 0.
		return (Math.max(page, 1) - 1) * rows;
	}
}
