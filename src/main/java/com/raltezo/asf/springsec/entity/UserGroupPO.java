/*
 * Persists a named group of users owned by one user. The owner's id is kept as a plain string
 * column, not as a relation, while the members form a many-to-many set of UserPO.
 */
package com.raltezo.asf.springsec.entity;

import com.raltezo.common.annotation.CName;
import com.raltezo.common.annotation.JsonProperty;
import com.raltezo.jdbc.PO;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

/**
 * <b>描述：</b>用户组，属于创建它的用户<br/>
 * 成员保存在ASF_USER_GROUP_ASF_ORG_USER(users_UUID)中
 */
@Entity
@Table(name = "ASF_USER_GROUP")
public class UserGroupPO extends PO {

	private static final long serialVersionUID = 1L;

	// 组名
	@CName("组名")
	@Column(name = "NAME_", length = 50)
	@JsonProperty
	private String name;

	// 所属用户ID
	@Column(name = "USER_ID", length = 32)
	@JsonProperty
	private String userId;

	// 组成员
	@ManyToMany
	private Set<UserPO> users = new HashSet<UserPO>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Returns the live set and there is no setter, so members are added or removed by changing
	 * this set itself.
	 */
	public Set<UserPO> getUsers() {
		return users;
	}

}
