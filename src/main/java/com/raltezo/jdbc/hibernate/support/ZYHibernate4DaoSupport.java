/*
 * Base for typed DAOs that run HQL with named parameters in the current session. findWithPaging
 * runs a count query first and stores the total in the PagingObject, then fetches one page of
 * rows.
 */
package com.raltezo.jdbc.hibernate.support;

import com.raltezo.jdbc.util.PagingObject;

import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate DAO基类，使用当前事务的Session
 */
public abstract class ZYHibernate4DaoSupport<T> {

	@Autowired
	private SessionFactory sessionFactory;

	protected Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	protected List<T> findWithoutPaging(String hql, Map<String, Object> params) {
		return createQuery(hql, params).list();
	}

	/**
	 * 分页查询，总数写入paging
	 */
	protected List<T> findWithPaging(PagingObject paging, String hql, Map<String, Object> params) {
		// The search runs on lowercased text, so ORDER BY in any letter case is found; only the
		// last occurrence is cut off.
		int orderBy = hql.toLowerCase().lastIndexOf(" order by ");
		// The HQL must begin at its from clause, because select count(*) is prepended: "from
		// UserPO u where u.status = :s order by u.orderIndex" becomes "select count(*) from UserPO
		// u where u.status = :s".
		String countHql = "select count(*) " + (orderBy < 0 ? hql : hql.substring(0, orderBy));
		paging.setTotal(((Number) createQuery(countHql, params).uniqueResult()).intValue());
		// Page 2 of 10 rows starts at row 10, through PagingObject.getFirstResult.
		return createQuery(hql, params).setFirstResult(paging.getFirstResult()).setMaxResults(paging.getRows())
				.list();
	}

	@SuppressWarnings("unchecked")
	private Query<T> createQuery(String hql, Map<String, Object> params) {
		// setProperties binds each map entry to the named parameter of the same name.
		return getSession().createQuery(hql).setProperties(params);
	}
}
