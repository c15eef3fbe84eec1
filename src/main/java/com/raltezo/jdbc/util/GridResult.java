/*
 * Pairs one page of value objects with its PagingObject and writes both as JSON; total comes from
 * the PagingObject, so it is 0 unless a count was stored there, as findWithPaging does.
 */
package com.raltezo.jdbc.util;

import com.raltezo.common.VO;

import java.util.List;

import net.sf.json.JSONObject;

/**
 * 分页查询结果
 */
public class GridResult<T extends VO> {
	private List<T> rows;
	private PagingObject paging;

	public GridResult(List<T> rows, PagingObject paging) {
		this.rows = rows;
		this.paging = paging;
	}

	/** {"total":总数,"rows":[本页数据]} */
	public JSONObject toJsonObject() {
		JSONObject json = new JSONObject();
		json.put("total", paging.getTotal());
		json.put("rows", VO.voListToJson(rows));
		return json;
	}
}
