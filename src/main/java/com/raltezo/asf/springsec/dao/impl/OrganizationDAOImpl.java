/*
 * Reads and deletes organization rows with HQL built against the OrganizationPO entity, using the
 * session and query helpers inherited from ZYHibernate4DaoSupport. find returns one level of the
 * organization tree at a time, and delete removes a single row by id.
 */
package com.raltezo.asf.springsec.dao.impl;

import com.raltezo.asf.springsec.dao.OrganizationDAO;
import com.raltezo.asf.springsec.entity.OrganizationPO;
import com.raltezo.common.utils.StringUtil;
import com.raltezo.jdbc.hibernate.support.ZYHibernate4DaoSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.springframework.stereotype.Repository;

/**
 * 用户组织 Dao实现
 * 
 */
@Repository("organizationDAO")
public class OrganizationDAOImpl extends ZYHibernate4DaoSupport<OrganizationPO>
		implements OrganizationDAO {

	@Override
	public List<OrganizationPO> find(String id) {
		StringBuilder query = new StringBuilder();
		query.append("from ").append(OrganizationPO.class.getName())
				.append(" po where 1=1 ");

		Map<String, Object> params = new HashMap<String, Object>();
		// A null or empty id selects the top-level organizations, those with no parent; any other
		// id selects that parent's direct children, sorted by orderIndex.
		if (StringUtil.isNullOrEmpty(id)) {
			query.append(" and po.parent is null ");
		} else {
			query.append(" and po.parent.id=:id ");
			params.put("id", id);
		}
		query.append(" order by po.orderIndex");
		return this.findWithoutPaging(query.toString(), params);
	}

	@Override
	public boolean delete(String id) {
		// With no id this returns false without touching the database; otherwise it runs a bulk
		// delete and returns true whatever the affected row count.
		if (StringUtil.isNullOrEmpty(id)) {
			return false;
		}
		StringBuilder query = new StringBuilder();
		query.append("delete from ").append(OrganizationPO.class.getName())
				.append(" po ");
		query.append("where po.id=:id ");
		Query sql = this.getSession().createQuery(query.toString());
		sql.setParameter("id", id).executeUpdate();
		return true;
	}

}
