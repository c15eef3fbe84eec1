package com.raltezo.asf.springsec.business;

import com.raltezo.asf.springsec.vo.OrganizationVO;

import java.util.List;

/**
 * Operations on the organization tree, identified by id. find returns the direct children of a
 * node, and setUserOrg replaces the user's organization.
 */
public interface OrganizationManager {
	/**
	 * 根据父节点历史所有子节点
	 * @param parentId 父节点ID
	 * @return 数据库中该节点的直接子节点
	 */
	List<OrganizationVO> find(String parentId);
	
	/**
	 * 取得树形结构字符串
	 *  
	 * @param parentId 父节点ID
	 * @return 树json字符串
	 */
	String findJson(String parentId);

	/**
	 * 保存或修改组织机构节点
	 * 
	 * @param org 组织机构对象
	 * @return boolean true=保存成功
	 */
	boolean saveOrUpdate(OrganizationVO org);
	
	/**
	 * 机构转移
	 * @param id 机构ID
	 * @param targetId 目标机构ID
	 * @return 执行成功返回true,否则false
	 */
	boolean move(String id, String targetId);
	
	/**
	 * 删除节点
	 *  
	 * @param id 节点ID
	 * @return true=删除成功
	 */
	boolean delete(String id);
	
	/**
	 * 设置用户的组织机构
	 * <p>
	 * 此方法将清空用户所有的组织机构，再设置为新的组织机构
	 * @param userId 用户ID
	 * @param orgId 组织机构ID
	 * @return
	 */
	boolean setUserOrg(String userId,String orgId);
	
}
