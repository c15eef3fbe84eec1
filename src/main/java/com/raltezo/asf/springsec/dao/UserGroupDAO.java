package com.raltezo.asf.springsec.dao;

import com.raltezo.asf.springsec.entity.UserGroupPO;

import java.util.List;

/**
 * <b>文件名称：</b>UserGroupDAO.java<br/>
 * <b>描述：</b>用户组Dao接口<br/>
 * 
 */
public interface UserGroupDAO {

	/**
	 * 根据用户ID查询
	 * 
	 * @param userId
	 *            用户ID
	 */
	public List<UserGroupPO> find(String userId);

	/**
	 * 移除用户组中的用户
	 * 
	 * @param userId
	 *            用户ID
	 */
	public int deleteUserInGroup(String userId);

	/**
	 * 根据用户ID删除用户组
	 * 
	 * @param userId
	 *            用户ID
	 */
	public int deleteGroup(String userId);
}
