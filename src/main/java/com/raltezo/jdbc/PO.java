/*
 * Base for entities keyed by a 32-character generated string. saveOrUpdate, update and delete hand
 * the entity to DAOUtil, which works in the current Hibernate session, so they need a session
 * bound to the running transaction.
 */
package com.raltezo.jdbc;

import com.raltezo.jdbc.hibernate.DAOUtil;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * 实体基类，主键为32位UUID
 */
@MappedSuperclass
public abstract class PO implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(generator = "uuid32")
	@GenericGenerator(name = "uuid32", strategy = "uuid")
	@Column(name = "UUID", length = 32)
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** 无主键时保存，否则修改 */
	public void saveOrUpdate() {
		// Only null counts as new; an id of "" goes to update, not to save.
		if (null == id) {
			// The uuid generator fills in the id here, giving the 32-character ids that
			// OrganizationTest checks.
			DAOUtil.save(this);
		} else {
			DAOUtil.update(this);
		}
	}

	public void update() {
		DAOUtil.update(this);
	}

	public void delete() {
		DAOUtil.delete(this);
	}
}
