/*
 * Checks what a signed-in ordinary user can do with their own account: change the password and
 * manage the user groups they own. Groups are exercised both through the web endpoints and
 * directly through userManager and UserGroupDAO. Each test creates fresh users through the
 * inherited createUser, which answers the new user's id, and signInTarget reports where a login
 * redirects. Member lists come back as comma-separated strings, so they are compared as sets.
 */
package com.raltezo.asf.springsec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.raltezo.asf.springsec.dao.UserGroupDAO;
import com.raltezo.asf.springsec.vo.UserGroupVO;

import java.util.HashSet;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;

public class OwnAccountTest extends WebTestSupport {
	@Autowired
	private UserGroupDAO userGroupDAO;

	@Test
	public void passwordChangeNeedsTheOldPassword() throws Exception {
		createUser("pw_user", "old1");
		MockHttpSession session = signIn("pw_user", "old1");
		assertTrue(text(get("/asf/user/password").session(session)).contains("name=\"newPassword\""));
		// A wrong old password answers "0" and leaves the old password working.
		assertEquals("0", postForm("/asf/user/password", session, "oldPassword", "bad", "newPassword", "new1"));
		// A successful login for this user lands on /asf/user/group, while a failed one lands on
		// /asf/login?error=true.
		assertEquals("/asf/user/group", signInTarget("pw_user", "old1"));
		// "1" marks a successful change; afterwards the new password works and the old one fails.
		assertEquals("1", postForm("/asf/user/password", session, "oldPassword", "old1", "newPassword", "new1"));
		assertEquals("/asf/user/group", signInTarget("pw_user", "new1"));
		assertEquals("/asf/login?error=true", signInTarget("pw_user", "old1"));
	}

	@Test
	public void groupsAreCreatedListedEditedAndDeleted() throws Exception {
		String owner = createUser("g_owner", "pw");
		String a = createUser("g_a", "pw"), b = createUser("g_b", "pw");
		MockHttpSession session = signIn("g_owner", "pw");
		assertTrue(text(get("/asf/user/group").session(session)).contains("/asf/user/group/new"));
		// The new-group page shows the organization tree, whose root label is followed by a count
		// in parentheses.
		assertTrue(text(get("/asf/user/group/new").session(session)).contains("用户分类 ("));
		// Members are sent as a single comma-separated userIds value.
		assertEquals("true", postForm("/asf/user/group/new", session, "name", "two", "userIds", a + "," + b));

		// Posting to the list endpoint answers a JSON array of this user's groups; only one exists
		// here.
		JSONObject group = JSONArray.fromObject(postForm("/asf/user/group", session)).getJSONObject(0);
		assertEquals("two", group.getString("name"));
		assertEquals(owner, group.getString("userId"));
		// Compared as sets so that member order does not matter.
		assertEquals(set(a, b), set(group.getString("userIds").split(",")));
		assertEquals(set("g_a", "g_b"), set(group.getString("userNames").split(",")));
		String id = group.getString("id");
		// The edit page marks each current member's checkbox as checked.
		assertTrue(text(get("/asf/user/group/" + id).session(session)).contains("value=\"" + a + "\" checked"));

		assertEquals("true", postForm("/asf/user/group/" + id, session, "name", "one", "userIds", b));
		group = JSONArray.fromObject(postForm("/asf/user/group", session)).getJSONObject(0);
		assertEquals("one", group.getString("name"));
		// With one member the ids read "b,", trailing comma included.
		assertEquals(b + ",", group.getString("userIds"));
		// Posting to an id that belongs to a user rather than a group answers false.
		assertEquals("false", postForm("/asf/user/group/" + owner, session, "name", "x"));

		postForm("/asf/user/group/delete", session, "ids", id);
		// After deletion the owner has no groups left, so the list is "[]".
		assertEquals("[]", postForm("/asf/user/group", session));
	}

	@Test
	public void groupCallsWithoutAPageWorkOnTheDatabase() throws Exception {
		String owner = createUser("j_owner", "pw");
		String a = createUser("j_a", "pw"), b = createUser("j_b", "pw");
		MockHttpSession session = signIn("j_owner", "pw");
		postForm("/asf/user/group/new", session, "name", "first", "userIds", a + "," + b);
		postForm("/asf/user/group/new", session, "name", "second", "userIds", a);

		// The tree has one node per group, each with one child and one attribute per member: 2 for
		// "first" and 1 for "second".
		JSONArray tree = userManager.findUserGroupJson(owner);
		assertEquals(2, tree.size());
		for (Object node : tree) {
			JSONObject group = (JSONObject) node;
			int members = group.getString("text").startsWith("first") ? 2 : 1;
			assertEquals(members, group.getJSONArray("children").size());
			assertEquals(members, group.getJSONArray("attributes").size());
		}
		// Removing a from every group affects 2 memberships, one in each group.
		assertEquals(2, userGroupDAO.deleteUserInGroup(a));
		for (UserGroupVO group : userManager.findUserGroup(owner)) {
			assertFalse(group.getUserIds().contains(a));
		}
		// Deletes both of the owner's groups and reports the count 2.
		assertEquals(2, userGroupDAO.deleteGroup(owner));
		assertEquals(0, userManager.findUserGroup(owner).size());
	}

	/**
	 * Skips empty strings, because "".split(",") yields one empty element for a group without
	 * members.
	 */
	private static Set<String> set(String... values) {
		Set<String> set = new HashSet<String>();
		for (String v : values) {
			if (!v.isEmpty()) {
				set.add(v);
			}
		}
		return set;
	}
}
