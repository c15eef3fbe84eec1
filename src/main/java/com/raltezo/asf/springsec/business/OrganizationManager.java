package com.raltezo.asf.springsec.business;

import com.raltezo.asf.springsec.vo.OrganizationVO;

import java.util.List;

/**
 * Operations on the organization tree, identified by key. find returns all descendants
 * recursively, and setUserOrg replaces all of a user's organizations instead of adding one.
 */
public interface OrganizationManager {
	/**
	 * 根据父节点历史所有子节点
	 * @param parentKey 父节点Key
	 * @return 数据库中所有子节点及递归子节点
	 */
	List<OrganizationVO> find(String parentKey);
	
	/**
	 * 取得树形结构字符串
	 *  
	 * @param parentKey 父节点Key
	 * @return 树json字符串
	 */
	String findJson(String parentKey);

	/**
	 * 保存或修改组织机构节点
	 * 
	 * @param org 组织机构对象
	 * @return boolean true=保存成功
	 */
	boolean saveOrUpdate(OrganizationVO org);
	
	/**
	 * 机构转移
	 * @param orgKey 机构key
	 * @param targetOrgKey 目标机构key
	 * @return 执行成功返回true,否则false
	 */
	boolean move(String orgKey, String targetOrgKey);
	
	/**
	 * 删除节点
	 *  
	 * @param key 节点Key
	 * @return true=删除成功
	 */
	boolean delete(String key);
	
	/**
	 * 设置用户的组织机构
	 * <p>
	 * 此方法将清空用户所有的组织机构，再设置为新的组织机构
	 * @param userKey 用户key
	 * @param orgKey 组织机构key
	 * @return
	 */
	boolean setUserOrg(String userKey,String orgKey);
	
}
