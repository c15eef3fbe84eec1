/*
 * Persists a user account in ASF_ORG_USER with a unique login key, a many-to-one link to its
 * organization and a many-to-many set of authorities. Subtypes of this entity share the table and
 * are told apart by the DTYPE column. Among the string fields, only the password carries no
 * JsonProperty mark.
 */
package com.raltezo.asf.springsec.entity;

import com.raltezo.common.annotation.CName;
import com.raltezo.common.annotation.JsonProperty;
import com.raltezo.jdbc.PO;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * <b>描述：</b>用户，DTYPE列区分用户类型<br/>
 * 
 */
@Entity
@Table(name = "ASF_ORG_USER")
@DiscriminatorColumn(name = "DTYPE")
public class UserPO extends PO {

	private static final long serialVersionUID = 1L;

	// 帐号
	@CName("帐号")
	@Column(name = "KEY_", length = 50, unique = true)
	@JsonProperty
	private String key;

	// 姓名
	@CName("姓名")
	@Column(name = "NAME_", length = 50)
	@JsonProperty
	private String name;

	// 加密后的密码
	@CName("密码")
	@Column(name = "PASSWORD_", length = 100)
	private String password;

	// 状态 0：禁用 1：启用
	@CName("状态")
	@Column(name = "STATUS_")
	@JsonProperty
	private int status;

	// 排序字段
	@Column(name = "ORDER_INDEX")
	@JsonProperty
	private double orderIndex = 10;

	// 最后登录时间
	@Column(name = "LAST_LOGIN_TIME")
	private Date lastLoginTime;

	// 所属组织
	@ManyToOne
	private OrganizationPO organization;

	// 权限
	@ManyToMany
	private Set<AuthorityPO> authoritys = new HashSet<AuthorityPO>();

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Per the field comment, 0 disables and 1 enables; the value is stored as given, with no range
	 * check.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * New users start at 10, the same default as UserVO.
	 */
	public double getOrderIndex() {
		return orderIndex;
	}

	public void setOrderIndex(double orderIndex) {
		this.orderIndex = orderIndex;
	}

	public Date getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public OrganizationPO getOrganization() {
		return organization;
	}

	public void setOrganization(OrganizationPO organization) {
		this.organization = organization;
	}

	/**
	 * Returns the live set and there is no setter, so authorities are granted or withdrawn by
	 * changing this set.
	 */
	public Set<AuthorityPO> getAuthoritys() {
		return authoritys;
	}

}
