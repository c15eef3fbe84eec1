/*
 * Carries one organization node as plain values for JSON output through VO.getJsonObject. Every
 * field is marked for output, and parentId points to the parent node by id rather than holding it.
 */
package com.raltezo.asf.springsec.vo;

import com.raltezo.common.VO;
import com.raltezo.common.annotation.JsonProperty;

/**
 * 组织
 */
public class OrganizationVO extends VO {
	private static final long serialVersionUID = 1L;

	@JsonProperty
	private String id;
	@JsonProperty
	private String name;
	@JsonProperty
	private String parentId;
	/**
	 * Has no initializer, so it is 0 until set; OrganizationTest expects a node saved with 5 to be
	 * listed before one saved with 20.
	 */
	@JsonProperty
	private double orderIndex;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public double getOrderIndex() {
		return orderIndex;
	}

	public void setOrderIndex(double orderIndex) {
		this.orderIndex = orderIndex;
	}
}
