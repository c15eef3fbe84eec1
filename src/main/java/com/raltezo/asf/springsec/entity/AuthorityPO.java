/*
 * Maps one authority to a row of ASF_ORG_AUTHORITY with a unique key string, and finds it by that
 * key through DAOUtil.getByKey inside the current Hibernate session.
 */
package com.raltezo.asf.springsec.entity;

import com.raltezo.common.annotation.CName;
import com.raltezo.common.annotation.JsonProperty;
import com.raltezo.jdbc.PO;
import com.raltezo.jdbc.hibernate.DAOUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * <b>描述：</b>权限<br/>
 * 
 */
@Entity
@Table(name = "ASF_ORG_AUTHORITY")
public class AuthorityPO extends PO {

	private static final long serialVersionUID = 1L;

	// 权限标识，如ROLE_USER
	@CName("权限标识")
	@Column(name = "KEY_", length = 50, unique = true)
	@JsonProperty
	private String key;

	/** 按权限标识取得权限 */
	public static AuthorityPO getByKey(String key) {
		// Returns null when no row has this key; the query is capped at one row, so a duplicate
		// key cannot make it fail.
		return DAOUtil.getByKey(AuthorityPO.class, key);
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
