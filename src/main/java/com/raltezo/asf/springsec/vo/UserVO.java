/*
 * Holds the signed-in user together with the Spring Security authorities granted to it, and
 * hasAnyRole tests those authorities against role keys. classType names the entity type of the
 * user. Only the marked fields reach VO.getJsonObject, so the password, the last login time and
 * the authorities stay out of JSON.
 */
package com.raltezo.asf.springsec.vo;

import com.raltezo.common.VO;
import com.raltezo.common.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import org.springframework.security.core.GrantedAuthority;

/**
 * 用户，登录后作为当前用户(principal)
 */
public class UserVO extends VO {
	private static final long serialVersionUID = 1L;

	@JsonProperty
	private String id;
	@JsonProperty
	private String key;
	@JsonProperty
	private String name;
	private String password;
	/**
	 * Defaults to 1, the enabled value named in the status comment of UserPO.
	 */
	@JsonProperty
	private int status = 1;
	@JsonProperty
	private double orderIndex = 10;
	private Date lastLoginTime;
	// 用户类型(实体类名)
	@JsonProperty
	private String classType;
	/**
	 * Starts empty, so hasAnyRole answers false until authorities are added through
	 * getAuthorities.
	 */
	private Collection<GrantedAuthority> authorities = new ArrayList<GrantedAuthority>();

	/**
	 * 用户拥有任一给定的权限时返回true
	 */
	public boolean hasAnyRole(String[] keys) {
		// Compares each authority string exactly, case included, with the keys. For keys
		// {"ROLE_ADMIN","ROLE_USER"}, a user holding only ROLE_USER gets true at the first match.
		// A null keys array throws only when at least one authority exists, because otherwise the
		// loop body never runs.
		for (GrantedAuthority authority : authorities) {
			if (Arrays.asList(keys).contains(authority.getAuthority())) {
				return true;
			}
		}
		return false;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public void setStatus(int status) {
		this.status = status;
	}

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

	public String getClassType() {
		return classType;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}

	/**
	 * Returns the live collection; callers add authorities to it directly.
	 */
	public Collection<GrantedAuthority> getAuthorities() {
		return authorities;
	}
}
