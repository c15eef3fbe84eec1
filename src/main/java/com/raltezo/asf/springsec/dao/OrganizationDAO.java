package com.raltezo.asf.springsec.dao;

import com.raltezo.asf.springsec.entity.OrganizationPO;

import java.util.List;

/**
 * 用户组织 Dao接口
 * 
 */
public interface OrganizationDAO {

	/**
	 * 查询组织信息
	 * 
	 * @param id
	 *            父节点ID
	 * @return OrganizationPO集合
	 */
	public List<OrganizationPO> find(String id);

	/**
	 * 删除组织
	 * 
	 * @param id
	 *            组织ID
	 */
	public boolean delete(String id);
}
