/*
 * Looks up users with HQL over UserPO. Each query starts from "where 1=1" so that every optional
 * filter can be appended as an "and" clause. The text and a map of named parameters then go to the
 * inherited findWithPaging or findWithoutPaging.
 */
package com.raltezo.asf.springsec.dao.impl;

import com.raltezo.asf.springsec.dao.UserDAO;
import com.raltezo.asf.springsec.entity.UserPO;
import com.raltezo.common.utils.StringUtil;
import com.raltezo.jdbc.hibernate.support.ZYHibernate4DaoSupport;
import com.raltezo.jdbc.util.PagingObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 
 * 用户Dao实现
 * 
 */
@Repository("userDAO")
public class UserDAOImpl extends ZYHibernate4DaoSupport<UserPO> implements
		UserDAO {

	@Override
	public List<UserPO> find(String name, int status, String userType,
			PagingObject paging) {
		StringBuilder query = new StringBuilder();
		query.append(" from ").append(UserPO.class.getName())
				.append(" po where 1=1 ");
		Map<String, Object> params = new HashMap<String, Object>();
		// The filters are independent. For example, name "li" with status -1 and an empty userType
		// adds only the name clause, which matches "%li%" against both name and key.
		if (!StringUtil.isNullOrEmpty(userType)) {
			query.append(" and DTYPE=:DTYPE");
			params.put("DTYPE", userType);
		}
		if (!StringUtil.isNullOrEmpty(name)) {
			query.append(" and (po.name like :name or po.key like :name)");
			params.put("name", "%" + name + "%");

		}
		// A negative status turns the status filter off; 0 or above is bound as a parameter.
		if (status >= 0) {
			query.append(" and po.status = :status");
			params.put("status", status);
		}
		// Sorting by DTYPE first keeps users of the same type together, then orders them by
		// orderIndex within each type.
		query.append(" order by DTYPE, po.orderIndex");

		return findWithPaging(paging, query.toString(), params);
	}

	@Override
	public List<UserPO> findByOrgId(String orgId) {
		StringBuilder query = new StringBuilder();
		query.append(" from ").append(UserPO.class.getName())
				.append(" po where 1=1 ");
		Map<String, Object> params = new HashMap<String, Object>();
		// With no orgId no condition is added, so every user is returned.
		if (!StringUtil.isNullOrEmpty(orgId)) {
			query.append(" and po.organization.id=:orgId");
			params.put("orgId", orgId);
		}
		return this.findWithoutPaging(query.toString(), params);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.raltezo.asf.springsec.dao.UserDAO#findByRootOrg()
	 */
	@Override
	public List<UserPO> findByRootOrg() {
		StringBuilder query = new StringBuilder();
		query.append(" from ").append(UserPO.class.getName())
				.append(" po where 1=1 ");
		Map<String, Object> params = new HashMap<String, Object>();
		// A user counts as being in the root category when its organization id is either null or
		// an empty string.
		query.append(" and (po.organization.id is null or po.organization.id='')");
		return this.findWithoutPaging(query.toString(), params);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.raltezo.asf.springsec.dao.UserDAO#find(java.lang.String)
	 */
	@Override
	public List<UserPO> find(String status) {
		StringBuilder query = new StringBuilder();
		query.append(" from ").append(UserPO.class.getName())
				.append(" po where 1=1 ");
		Map<String, Object> params = new HashMap<String, Object>();
		// Only "0" and "1" are written into the query, as quoted literals; any other value,
		// including null, leaves the query unfiltered.
		if ("0".equals(status) || "1".equals(status)) {
			query.append(" and po.status ='" + status + "'");
		}

		return this.findWithoutPaging(query.toString(), params);
	}

}
