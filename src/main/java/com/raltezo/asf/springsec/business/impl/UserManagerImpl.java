/*
 * Serves users and user groups. Users are mapped to UserVO with the stored password decrypted,
 * saved back with it encrypted and the ROLE_USER authority attached, and deleted after their group
 * memberships are cleared. Groups are saved by replacing their member set from a comma-separated
 * id list, and are read back with member ids and names joined into strings. The JSON methods build
 * tree nodes for groups and, through OrganizationManager.find, for the organization tree, where
 * each organization node counts the active users of its whole subtree. Every single-user read
 * passes through the private get(UserPO), which never returns null.
 */
package com.raltezo.asf.springsec.business.impl;

import com.raltezo.asf.springsec.business.OrganizationManager;
import com.raltezo.asf.springsec.business.UserManager;
import com.raltezo.asf.springsec.dao.UserDAO;
import com.raltezo.asf.springsec.dao.UserGroupDAO;
import com.raltezo.asf.springsec.entity.AuthorityPO;
import com.raltezo.asf.springsec.entity.UserGroupPO;
import com.raltezo.asf.springsec.entity.UserPO;
import com.raltezo.asf.springsec.vo.OrganizationVO;
import com.raltezo.asf.springsec.vo.UserGroupVO;
import com.raltezo.asf.springsec.vo.UserVO;
import com.raltezo.common.VO;
import com.raltezo.common.utils.BeanUtil;
import com.raltezo.common.utils.StringUtil;
import com.raltezo.jdbc.hibernate.DAOUtil;
import com.raltezo.jdbc.util.GridResult;
import com.raltezo.jdbc.util.PagingObject;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 用户服务
 */
@Repository("userManager")
public class UserManagerImpl implements UserManager {

	@Autowired
	private UserGroupDAO userGroupDAO;
	@Autowired
	private UserDAO userDAO;
	@Autowired
	private OrganizationManager organizationManager;

	public GridResult<UserVO> find(String name, String status, String userType,
			PagingObject paging) {
		List<UserVO> list = new ArrayList<UserVO>();
		// A status that does not parse reaches the DAO as -1, the fallback passed to
		// StringUtil.parseInt.
		for (UserPO po : userDAO
				.find(name, StringUtil.parseInt(status, -1), userType, paging))
			list.add(get(po));
		return new GridResult<UserVO>(list, paging);
	}

	public UserVO getById(String id) {
		return get(DAOUtil.get(UserPO.class, id));
	}

	public UserVO get(String userKey) {
		return get(DAOUtil.getByKey(UserPO.class, userKey));
	}

	/**
	 * A null entity yields an empty UserVO rather than null, so getById and get(key) answer a
	 * missing user with an empty object. classType records the entity's runtime simple class name.
	 */
	private UserVO get(UserPO po) {
		UserVO vo = new UserVO();
		if (null != po) {
			BeanUtil.copyProperties(po, vo);
			vo.setPassword(StringUtil.decrypt(po.getPassword()));
			vo.setClassType(po.getClass().getSimpleName());
		}
		return vo;
	}

	public boolean saveOrUpdate(UserVO vo) {
		if (null != vo) {
			UserPO po = null;
			if (StringUtil.isNullOrEmpty(vo.getId())) {
				po = new UserPO();
			} else {
				po = DAOUtil.get(UserPO.class, vo.getId());
				if (null == po) {
					po = new UserPO();
					vo.setId(null);
				}
			}

			BeanUtil.copyProperties(vo, po);
			// Runs after the bean copy so the encrypted value replaces the plain password copied
			// from the VO.
			po.setPassword(StringUtil.encrypt(vo.getPassword()));
			po.saveOrUpdate();

			// The authority is attached after the first save, then the user is updated again to
			// store the link.
			po.getAuthoritys().add(AuthorityPO.getByKey("ROLE_USER"));
			po.update();
			return true;
		}
		return false;
	}

	public boolean delete(String ids) {

		if (!StringUtil.isNullOrEmpty(ids)) {
			UserPO po = null;
			// Ids that match no user are skipped, and the call still returns true for any
			// non-empty input.
			for (String id : StringUtil.split(ids, ",")) {
				po = DAOUtil.get(UserPO.class, id);
				if (po != null) {
					// Group membership rows are removed before the user itself.
					userGroupDAO.deleteUserInGroup(id);
					po.delete();
				}
			}
			return true;
		}
		return false;
	}

	public boolean changePassword(String userKey, String newPWD) {
		UserPO po = DAOUtil.getByKey(UserPO.class, userKey);
		if (null == po) {
			return false;
		}
		po.setPassword(newPWD);
		DAOUtil.update(po);
		return true;
	}

	public List<UserGroupVO> findUserGroup(String userId) {
		List<UserGroupVO> voList = new ArrayList<UserGroupVO>();
		List<UserGroupPO> poList = userGroupDAO.find(userId);
		UserGroupVO vo = null;
		for (UserGroupPO po : poList) {
			vo = BeanUtil.copyProperties(po, new UserGroupVO());
			if (po.getUsers() != null && po.getUsers().size() > 0) {
				for (UserPO u : po.getUsers()) {
					// Each member is prepended, followed by a comma, to the previous value, so
					// members a then b give a string starting with b,a, which lists members in
					// reverse order.
					vo.setUserIds(u.getId() + "," + vo.getUserIds());
					vo.setUserNames(u.getName() + "," + vo.getUserNames());
				}
			}
			voList.add(vo);
		}
		return voList;
	}

	public UserGroupVO getUserGroup(String id) {
		UserGroupVO vo = new UserGroupVO();
		// Set before the lookup so a missing group still returns a VO carrying the requested id.
		vo.setId(id);
		UserGroupPO po = DAOUtil.get(UserGroupPO.class, id);
		if (null != po) {
			BeanUtil.copyProperties(po, vo);
			if (po.getUsers() != null && po.getUsers().size() > 0) {
				for (UserPO u : po.getUsers()) {
					vo.setUserIds(u.getId() + "," + vo.getUserIds());
					vo.setUserNames(u.getName() + "," + vo.getUserNames());
				}
			}
		}
		return vo;
	}

	public boolean saveOrUpdate(UserGroupVO vo) {

		// Nothing is saved without the owner userId.
		if (null != vo && !StringUtil.isNullOrEmpty(vo.getUserId())) {
			UserGroupPO po = null;
			if (StringUtil.isNullOrEmpty(vo.getId())) {
				po = new UserGroupPO();
				po.setName(vo.getName());
				po.setUserId(vo.getUserId());
				// Members are rebuilt from the comma-separated userIds; ids matching no user are
				// dropped without error.
				po.getUsers().clear();
				UserPO u = null;
				for (String uId : StringUtil.split(vo.getUserIds(), ",")) {
					u = DAOUtil.get(UserPO.class, uId);
					if (null != u) {
						po.getUsers().add(u);
					}
				}
				DAOUtil.save(po);
			} else {
				po = DAOUtil.get(UserGroupPO.class, vo.getId());
				if (null == po) {
					return false;
				}
				po.setName(vo.getName());
				po.setUserId(vo.getUserId());
				// Same replacement as for a new group: the old member set is discarded in full.
				po.getUsers().clear();
				UserPO u = null;
				for (String uId : StringUtil.split(vo.getUserIds(), ",")) {
					u = DAOUtil.get(UserPO.class, uId);
					if (null != u) {
						po.getUsers().add(u);
					}
				}
				DAOUtil.update(po);
			}
			return true;
		}
		return false;
	}

	public void deleteUserGroup(String ids) {
		UserGroupPO po = null;
		for (String id : StringUtil.split(ids, ",")) {
			po = DAOUtil.get(UserGroupPO.class, id);
			if (null != po) {
				DAOUtil.delete(po);
			}
		}
	}

	public JSONArray findUserGroupJson(String userId) {

		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = null;

		JSONArray childArray = null;
		JSONObject childObject = null;
		List<UserVO> children = null;
		UserVO userVO = null;
		for (UserGroupPO po : userGroupDAO.find(userId)) {
			jsonObject = new JSONObject();
			jsonObject.put("id", po.getId());
			jsonObject.put("iconCls", "orgNode");
			jsonObject.put("state", "open");
			children = new ArrayList<UserVO>();
			// The label shows the member count, e.g. a group A with three users becomes A (3); a
			// group without members gets (0) and no children key.
			if (po.getUsers() != null && po.getUsers().size() > 0) {
				jsonObject
						.put("text", po.getName() + " (" + po.getUsers().size()
								+ ")");
				childArray = new JSONArray();
				for (UserPO u : po.getUsers()) {
					childObject = new JSONObject();

					childObject.put("id", u.getId());
					childObject.put("text", u.getName());
					childObject.put("iconCls", "userNode");
					childObject.put("state", "open");
					userVO = BeanUtil.copyProperties(u, new UserVO());
					childObject.put("attributes", userVO.getJsonObject());
					children.add(userVO);
					childArray.add(childObject);

				}
				jsonObject.put("children", childArray);
			} else {
				jsonObject.put("text", po.getName() + " (0)");
			}

			// attributes holds every member as a VO list, which is empty for a group with no
			// members.
			jsonObject.put("attributes", VO.voListToJson(children));

			jsonArray.add(jsonObject);
		}
		return jsonArray;
	}

	public JSONArray findOrgUser() {
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", "root");
		jsonObject.put("iconCls", "orgNode");
		jsonObject.put("state", "open");
		List<UserVO> childs = new ArrayList<UserVO>();
		// The recursive call fills childs with every active user in the whole tree, so the root
		// label shows that total.
		jsonObject.put("children", findOrgUser(null, childs));
		jsonObject.put("attributes", VO.voListToJson(childs));
		jsonObject.put("text", "用户分类" + " (" + childs.size() + ")");

		jsonArray.add(jsonObject);
		return jsonArray;
	}

	/**
	 * Depth-first: sub-organization nodes come first in the array, then this level's own active
	 * users. Each sub-call fills a fresh list, which labels that node and is then merged into the
	 * caller's list, so counts accumulate upward; for example, org A with one active user and a
	 * sub-org B with two gives B (2) and A (3).
	 */
	private JSONArray findOrgUser(String id, List<UserVO> childs) {

		JSONArray childArray = new JSONArray();
		JSONObject childObject = null;
		UserVO userVO = null;
		for (OrganizationVO vo : organizationManager.find(id)) {

			childObject = new JSONObject();

			childObject.put("id", vo.getId());
			childObject.put("iconCls", "orgNode");
			childObject.put("state", "closed");

			List<UserVO> children = new ArrayList<UserVO>();

			childObject.put("children", findOrgUser(vo.getId(), children));

			childObject.put("attributes", VO.voListToJson(children));

			childObject.put("text", vo.getName() + " (" + children.size() + ")");
			childs.addAll(children);

			childArray.add(childObject);

		}

		List<UserPO> list = null;

		// A null or empty id stands for the root, whose users come from findByRootOrg instead of a
		// lookup by org id.
		if (StringUtil.isNullOrEmpty(id)) {

			list = userDAO.findByRootOrg();

		} else {

			list = userDAO.findByOrgId(id);
		}

		for (UserPO u : list) {

			// Only users with status 1 become nodes or count toward any label.
			if (u.getStatus() == 1) {

				childObject = new JSONObject();

				childObject.put("id", u.getId());
				childObject.put("text", u.getName());
				childObject.put("iconCls", "userNode");
				childObject.put("state", "open");
				userVO = BeanUtil.copyProperties(u, new UserVO());
				childObject.put("attributes", userVO.getJsonObject());
				childs.add(userVO);
				childArray.add(childObject);
			}
		}

		return childArray;
	}

	@Override
	public JSONArray find(String status) {
		JSONArray jsonArray = new JSONArray();
		JSONObject user = new JSONObject();
		List<UserPO> users = userDAO.find(status);
		if (users != null && users.size() > 0) {
			for (UserPO userPO : users) {
				user.put("id", userPO.getId());
				user.put("key", userPO.getKey());
				jsonArray.add(user);
			}
		}
		return jsonArray;
	}
}
