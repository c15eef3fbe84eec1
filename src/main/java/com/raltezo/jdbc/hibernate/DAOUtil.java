/*
 * Gives static access to entities in the current Hibernate session, looking up the sessionFactory
 * bean on each call through ApplicationContextHelper. getByKey narrows getByProperty to the key
 * property.
 */
package com.raltezo.jdbc.hibernate;

import com.raltezo.common.utils.ApplicationContextHelper;

import java.io.Serializable;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * 静态的实体存取，使用当前事务的Hibernate Session
 */
public class DAOUtil {

	private static Session session() {
		// getCurrentSession needs a session bound to the current context, as a running transaction
		// provides; otherwise Hibernate throws.
		return ((SessionFactory) ApplicationContextHelper.getBean("sessionFactory")).getCurrentSession();
	}

	/** 按主键取得实体，主键为空时返回null */
	public static <T> T get(Class<T> clazz, Serializable id) {
		// Returns null for a null or empty id without touching the session.
		if (null == id || "".equals(id)) {
			return null;
		}
		return session().get(clazz, id);
	}

	/** 按key属性取得实体 */
	public static <T> T getByKey(Class<T> clazz, String key) {
		return getByProperty(clazz, "key", key);
	}

	/** 按属性值取得第一个实体 */
	public static <T> T getByProperty(Class<T> clazz, String property, Object value) {
		// The entity's class name and the property name are written into the HQL, while only the
		// value is bound. setMaxResults(1) keeps uniqueResult from failing on duplicates, and it
		// yields null when nothing matches.
		return session().createQuery("from " + clazz.getName() + " where " + property + " = :value", clazz)
				.setParameter("value", value).setMaxResults(1).uniqueResult();
	}

	public static Serializable save(Object po) {
		return session().save(po);
	}

	public static void update(Object po) {
		session().update(po);
	}

	public static void delete(Object po) {
		session().delete(po);
	}

	private DAOUtil() {
	}
}
