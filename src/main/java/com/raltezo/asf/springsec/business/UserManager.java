package com.raltezo.asf.springsec.business;

import com.raltezo.asf.springsec.vo.UserGroupVO;
import com.raltezo.asf.springsec.vo.UserVO;
import com.raltezo.jdbc.util.GridResult;
import com.raltezo.jdbc.util.PagingObject;

import java.util.List;

import net.sf.json.JSONArray;

/**
 * User and user-group operations. Users are fetched by id or key. Deleting a user who has
 * customer-management records throws an exception. findUserGroup may create a default group, so a
 * read can write. findUserGroupJson with an empty key uses the root organization.
 */
public interface UserManager {
	/**
	 * 根据Id获取 用户信息
	 * 
	 * @param id 用户ID
	 * @return UserVO 用户实例
	 */
	UserVO getById(String id);
	
	/**
	 * 根据KEY获取用户信息 
	 * @param key Key值
	 * @return 用户实例
	 */
	UserVO get(String key);
	
	/**
	 * 保存或修改用户
	 * @param user
	 * @return
	 */
	boolean saveOrUpdate(UserVO user);
	
	/**
	 * 删除用户
	 * <p>如果此用户有客户管理操作记录,抛出异常,不允许删除
	 * @param key 用户key
	 * @return
	 */
	boolean delete(String key);
	
	/**
	 * 修改用户密码
	 * @param key 用户Key
	 * @param pwd 密码
	 * @return
	 */
	boolean changePassword(String key,String pwd);

	/**
	 * 查寻该组织机构下的所有用户分组
	 * <p>
	 * 如果此组织机构无用户分组，默认添加"默认分组"并返回
	 * 
	 * @param orgId 组织机构ID
	 * @return
	 */
	List<UserGroupVO> findUserGroup(String orgId);
	
	/**
	 * 根据Id取用户组
	 * @param id
	 * @return
	 */
	UserGroupVO getUserGroup(String id);

	/**
	 * 保存分组
	 * 
	 * @param userGroup 分组
	 * @return boolean true=保存成功
	 */
	boolean saveOrUpdate(UserGroupVO userGroup);

	/**
	 * 删除分组
	 * 
	 * @param key 分组key
	 */
	void deleteUserGroup(String key);

	/**
	 * 取得组织机构和用户树信息
	 * 
	 * @return JsonString
	 */
	JSONArray findOrgUser();

	/**
	 * 取得组织机构下的用户分组json字符串
	 * 
	 * @param orgKey 组织机构Key，为空时取根组织机构下的用户分组
	 * @return JsonString
	 */
	JSONArray findUserGroupJson(String orgKey);
	
	/**
	 * 根据组织机构Key取得用户信息列表
	 * @param orgKey 组织机构Key
	 * @return JsonString
	 */
	JSONArray find(String orgKey);
	
	/**
	 * 分页查寻用户
	 * @param userName 用户名称
	 * @param orgKey 组织机构Key
	 * @param usergroupKey 用户分组key
	 * @param pagingObject 分页参数
	 * @return GridResult<UserVO> 分页返回结果
	 */
	GridResult<UserVO> find(String userName, String orgKey,String usergroupKey, PagingObject pagingObject);
	

}
