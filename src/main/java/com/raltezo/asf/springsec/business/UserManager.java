package com.raltezo.asf.springsec.business;

import com.raltezo.asf.springsec.vo.UserGroupVO;
import com.raltezo.asf.springsec.vo.UserVO;
import com.raltezo.jdbc.util.GridResult;
import com.raltezo.jdbc.util.PagingObject;

import java.util.List;

import net.sf.json.JSONArray;

/**
 * User and user-group operations. Users are fetched by id or key; user groups belong to the user
 * who made them.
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
	 * @param ids 用户ID,逗号分隔
	 * @return
	 */
	boolean delete(String ids);
	
	/**
	 * 修改用户密码
	 * @param key 用户Key
	 * @param pwd 密码
	 * @return
	 */
	boolean changePassword(String key,String pwd);

	/**
	 * 查寻该用户的所有用户分组
	 * 
	 * @param userId 用户ID
	 * @return
	 */
	List<UserGroupVO> findUserGroup(String userId);
	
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
	 * @param ids 分组ID,逗号分隔
	 */
	void deleteUserGroup(String ids);

	/**
	 * 取得组织机构和用户树信息
	 * 
	 * @return JsonString
	 */
	JSONArray findOrgUser();

	/**
	 * 取得该用户的用户分组json
	 * 
	 * @param userId 用户ID
	 * @return JsonString
	 */
	JSONArray findUserGroupJson(String userId);
	
	/**
	 * 根据状态取得用户信息列表
	 * @param status 用户状态 0：禁用 1：启用
	 * @return JsonString
	 */
	JSONArray find(String status);
	
	/**
	 * 分页查寻用户
	 * @param name 用户名或帐号
	 * @param status 用户状态
	 * @param userType 用户类型
	 * @param paging 分页参数
	 * @return GridResult<UserVO> 分页返回结果
	 */
	GridResult<UserVO> find(String name, String status, String userType, PagingObject paging);
	

}
