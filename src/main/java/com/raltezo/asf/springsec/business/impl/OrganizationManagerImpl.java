/*
 * Maintains a tree of organizations, each pointing to its parent, and the link from each user to
 * an organization. Reads go through organizationDAO.find, whose result for an id is treated as
 * that node's direct children. They come back either as OrganizationVO copies carrying parentId or
 * as a flat JSON node array. Writes go through DAOUtil on persistent entities. delete removes
 * children before their parent, and the users of a removed leaf move up to its parent.
 */
package com.raltezo.asf.springsec.business.impl;

import com.raltezo.asf.springsec.business.OrganizationManager;
import com.raltezo.asf.springsec.dao.OrganizationDAO;
import com.raltezo.asf.springsec.dao.UserDAO;
import com.raltezo.asf.springsec.entity.OrganizationPO;
import com.raltezo.asf.springsec.entity.UserPO;
import com.raltezo.asf.springsec.vo.OrganizationVO;
import com.raltezo.common.utils.BeanUtil;
import com.raltezo.common.utils.StringUtil;
import com.raltezo.jdbc.hibernate.DAOUtil;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("organizationManager")
public class OrganizationManagerImpl implements OrganizationManager {

	@Autowired
	private OrganizationDAO organizationDAO;

	@Autowired
	private UserDAO userDAO;

	/**
	 * Copies each returned entity into a VO and flattens the parent reference to its id, leaving
	 * parentId null for a node with no parent.
	 */
	public List<OrganizationVO> find(String id) {
		List<OrganizationVO> voList = new ArrayList<OrganizationVO>();
		OrganizationVO vo = null;
		for (OrganizationPO po : organizationDAO.find(id)) {
			vo = BeanUtil.copyProperties(po, new OrganizationVO());
			vo.setParentId(po.getParent() != null ? po.getParent().getId()
					: null);
			voList.add(vo);
		}
		return voList;
	}

	/**
	 * Emits one node per entity with its id, its name as text and state closed; no children are
	 * nested, so each level needs its own call.
	 */
	public String findJson(String id) {

		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = null;
		List<OrganizationPO> listPO = organizationDAO.find(id);
		for (OrganizationPO po : listPO) {
			jsonObject = new JSONObject();
			jsonObject.put("id", po.getId());
			jsonObject.put("text", po.getName());
			jsonObject.put("state", "closed");
			jsonArray.add(jsonObject);
		}
		return jsonArray.toString();
	}

	/**
	 * A blank name rejects the call. An empty id creates a node under parentId; otherwise only the
	 * name of the existing node changes, so its parent and order stay as they were.
	 */
	public boolean saveOrUpdate(OrganizationVO vo) {
		if (StringUtil.isNullOrEmpty(vo.getName())) {
			return false;
		}
		OrganizationPO po = null;

		if (StringUtil.isNullOrEmpty(vo.getId())) {

			po = new OrganizationPO();
			po.setId(null);
			po.setName(vo.getName());
			po.setParent(DAOUtil.get(OrganizationPO.class,
					vo.getParentId()));

			// Zero leaves the entity's own default order in place.
			if (vo.getOrderIndex() != 0) {
				po.setOrderIndex(vo.getOrderIndex());
			}
			DAOUtil.save(po);

			// Writes the id assigned on save back into the caller's VO.
			vo.setId(po.getId());

		} else {
			po = DAOUtil.get(OrganizationPO.class, vo.getId());
			if (null == po) {
				return false;
			}
			po.setName(vo.getName());
			DAOUtil.update(po);
		}

		return true;
	}

	public boolean move(String id, String targetId) {
		if (StringUtil.isNullOrEmpty(id)) {
			return false;
		}
		OrganizationPO po = DAOUtil.get(OrganizationPO.class,
				id);
		if (null == po) {
			return false;
		}
		po.setParent(DAOUtil.get(OrganizationPO.class,
				targetId));
		DAOUtil.update(po);
		return true;
	}

	public boolean setUserOrg(String userId, String orgId) {
		UserPO u = DAOUtil.get(UserPO.class, userId);
		if (null == u) {
			return false;
		}
		u.setOrganization(DAOUtil.get(OrganizationPO.class,
				orgId));
		DAOUtil.update(u);
		return true;
	}

	public boolean delete(String id) {
		// Only ids of exactly 32 characters are accepted.
		if (StringUtil.isNullOrEmpty(id) || id.length() != 32) {
			return false;
		}
		OrganizationPO po = DAOUtil.get(OrganizationPO.class,
				id);
		if (null == po) {
			return false;
		}

		List<OrganizationPO> list = organizationDAO.find(id);
		// A leaf: its users are handed to its parent before it is deleted, so no user keeps a link
		// to the removed node.
		if (list.size() == 0) {

			for (UserPO u : userDAO.findByOrgId(po.getId())) {
				u.setOrganization(po.getParent());
				DAOUtil.update(u);
			}

			DAOUtil.delete(po);

		} else {
			// Deletes each child subtree first, then re-enters delete for this id so it goes
			// through the leaf path once its children are gone.
			for (OrganizationPO c : list) {
				delete(c.getId());
			}
			delete(id);
		}

		return true;
	}

}
