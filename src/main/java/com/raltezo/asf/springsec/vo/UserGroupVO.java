/*
 * Holds one user group flattened for JSON: the owner's id, plus the members as two comma-separated
 * strings, one of ids and one of names, with every field marked for output.
 */
package com.raltezo.asf.springsec.vo;

import com.raltezo.common.VO;
import com.raltezo.common.annotation.JsonProperty;

/**
 * 用户组，userIds、userNames为逗号分隔的成员
 */
public class UserGroupVO extends VO {
	private static final long serialVersionUID = 1L;

	@JsonProperty
	private String id;
	@JsonProperty
	private String name;
	// 所属用户ID
	@JsonProperty
	private String userId;
	/**
	 * Starts as an empty string rather than null, so a group without members is output as ""; a
	 * single member may read "id," with a trailing comma, as OwnAccountTest expects.
	 */
	@JsonProperty
	private String userIds = "";
	@JsonProperty
	private String userNames = "";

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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserIds() {
		return userIds;
	}

	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}

	public String getUserNames() {
		return userNames;
	}

	public void setUserNames(String userNames) {
		this.userNames = userNames;
	}
}
