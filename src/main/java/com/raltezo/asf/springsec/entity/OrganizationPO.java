/*
 * Maps one organization to the ASF_ORG_ORGANIZATION table. The parent reference links
 * organizations into a tree: rows with no parent form the top level, and siblings are ordered by
 * orderIndex.
 */
package com.raltezo.asf.springsec.entity;

import com.raltezo.common.annotation.CName;
import com.raltezo.common.annotation.JsonProperty;
import com.raltezo.jdbc.PO;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * <b>文件名称：</b>OrganizationPO.java<br/>
 * <b>描述：</b>用户组织<br/>
 * 
 */
@Entity
@Table(name = "ASF_ORG_ORGANIZATION")
public class OrganizationPO extends PO {

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 1677137623663634208L;

	// 组织名
	@CName("组织名")
	@Column(name = "NAME_", length = 20)
	@JsonProperty
	private String name;

	// 排序字段
	@Column(name = "ORDER_INDEX", length = 100)
	@JsonProperty
	private double orderIndex = 10;

	// 父组织
	@ManyToOne
	private OrganizationPO parent;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public OrganizationPO getParent() {
		return parent;
	}

	public void setParent(OrganizationPO parent) {
		this.parent = parent;
	}

	public double getOrderIndex() {
		return orderIndex;
	}

	public void setOrderIndex(double orderIndex) {
		this.orderIndex = orderIndex;
	}

}
