package com.raltezo.asf.springsec.dao;

import com.raltezo.asf.springsec.entity.UserPO;
import com.raltezo.jdbc.util.PagingObject;

import java.util.List;

/**
 * 
 * 用户Dao接口
 * 
 */
public interface UserDAO {

	/**
	 * 根据组织查询用户
	 * 
	 * @param orgId
	 *            组织ID
	 */
	public List<UserPO> findByOrgId(String orgId);

	/**
	 * 查询根目录用户
	 */
	public List<UserPO> findByRootOrg();

	/**
	 * 根据状态查询用户
	 * 
	 * @param status
	 *            用户状态 0：禁用 1：启用
	 * 
	 */
	public List<UserPO> find(String status);

	/**
	 * 分页查询 用户
	 * 
	 * @param name
	 *            用户名或帐号
	 * @param status
	 *            用户状态，小于0时不过滤
	 * @param userType
	 *            用户类型
	 * @param paging
	 *            分页对象
	 */
	public List<UserPO> find(String name, int status, String userType,
			PagingObject paging);

}
