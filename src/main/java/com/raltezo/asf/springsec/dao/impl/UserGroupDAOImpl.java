/*
 * Queries and bulk-deletes user groups keyed by a user id. find and deleteGroup work on the
 * UserGroupPO entity through HQL, while deleteUserInGroup issues native SQL against the
 * ASF_USER_GROUP_ASF_ORG_USER table.
 */
package com.raltezo.asf.springsec.dao.impl;

import com.raltezo.asf.springsec.dao.UserGroupDAO;
import com.raltezo.asf.springsec.entity.UserGroupPO;
import com.raltezo.jdbc.hibernate.support.ZYHibernate4DaoSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.springframework.stereotype.Repository;

/**
 * <b>文件名称：</b>UserGroupDAOImpl.java<br/>
 * <b>描述：</b>用户组实现Dao<br/>
 * 
 */
@Repository("userGroupDAO")
public class UserGroupDAOImpl extends ZYHibernate4DaoSupport<UserGroupPO>
		implements UserGroupDAO {

	@Override
	public List<UserGroupPO> find(String userId) {
		// Matches groups whose userId field equals the argument; UserController sets that field to
		// the current user when saving a group.
		StringBuilder query = new StringBuilder();
		query.append(" from ").append(UserGroupPO.class.getName())
				.append(" po where po.userId=:userId");

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		return this.findWithoutPaging(query.toString(), params);
	}

	@Override
	public int deleteUserInGroup(String userId) {
		StringBuilder query = new StringBuilder();
		// Removes every row in the table whose users_UUID column holds the given user id and
		// returns the number of rows removed.
		query.append(" delete from ASF_USER_GROUP_ASF_ORG_USER where users_UUID = :userId");
		SQLQuery sql = this.getSession().createSQLQuery(query.toString());
		sql.setParameter("userId", userId);
		return sql.executeUpdate();
	}

	@Override
	public int deleteGroup(String userId) {
		StringBuilder query = new StringBuilder();
		// A bulk HQL delete of every group whose userId equals the argument; it returns the count
		// of deleted groups.
		query.append(" delete from ").append(UserGroupPO.class.getName())
				.append(" po where po.userId=:userId");
		Query sql = this.getSession().createQuery(query.toString());
		sql.setParameter("userId", userId);
		return sql.executeUpdate();
	}
}
