package com.raltezo.asf.springsec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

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
		assertEquals("0", text(post("/asf/user/password").session(session).param("oldPassword", "bad").param("newPassword", "new1")));
		mvc.perform(post("/login").param("key", "pw_user").param("password", "old1")).andExpect(redirectedUrl("/asf/user/group"));
		assertEquals("1", text(post("/asf/user/password").session(session).param("oldPassword", "old1").param("newPassword", "new1")));
		mvc.perform(post("/login").param("key", "pw_user").param("password", "new1")).andExpect(redirectedUrl("/asf/user/group"));
		mvc.perform(post("/login").param("key", "pw_user").param("password", "old1")).andExpect(redirectedUrl("/asf/login?error=true"));
	}

	@Test
	public void groupsAreCreatedListedEditedAndDeleted() throws Exception {
		String owner = createUser("g_owner", "pw");
		String a = createUser("g_a", "pw"), b = createUser("g_b", "pw");
		MockHttpSession session = signIn("g_owner", "pw");
		assertTrue(text(get("/asf/user/group").session(session)).contains("/asf/user/group/new"));
		assertTrue(text(get("/asf/user/group/new").session(session)).contains("用户分类 ("));
		assertEquals("true", text(post("/asf/user/group/new").session(session).param("name", "two").param("userIds", a + "," + b)));

		JSONObject group = JSONArray.fromObject(text(post("/asf/user/group").session(session))).getJSONObject(0);
		assertEquals("two", group.getString("name"));
		assertEquals(owner, group.getString("userId"));
		assertEquals(set(a, b), set(group.getString("userIds").split(",")));
		assertEquals(set("g_a", "g_b"), set(group.getString("userNames").split(",")));
		String id = group.getString("id");
		assertTrue(text(get("/asf/user/group/" + id).session(session)).contains("value=\"" + a + "\" checked"));

		assertEquals("true", text(post("/asf/user/group/" + id).session(session).param("name", "one").param("userIds", b)));
		group = JSONArray.fromObject(text(post("/asf/user/group").session(session))).getJSONObject(0);
		assertEquals("one", group.getString("name"));
		assertEquals(b + ",", group.getString("userIds"));
		assertEquals("false", text(post("/asf/user/group/" + owner).session(session).param("name", "x")));

		text(post("/asf/user/group/delete").session(session).param("ids", id));
		assertEquals("[]", text(post("/asf/user/group").session(session)));
	}

	@Test
	public void groupCallsWithoutAPageWorkOnTheDatabase() throws Exception {
		String owner = createUser("j_owner", "pw");
		String a = createUser("j_a", "pw"), b = createUser("j_b", "pw");
		MockHttpSession session = signIn("j_owner", "pw");
		text(post("/asf/user/group/new").session(session).param("name", "first").param("userIds", a + "," + b));
		text(post("/asf/user/group/new").session(session).param("name", "second").param("userIds", a));

		JSONArray tree = userManager.findUserGroupJson(owner);
		assertEquals(2, tree.size());
		for (Object node : tree) {
			JSONObject group = (JSONObject) node;
			int members = group.getString("text").startsWith("first") ? 2 : 1;
			assertEquals(members, group.getJSONArray("children").size());
			assertEquals(members, group.getJSONArray("attributes").size());
		}
		assertEquals(2, userGroupDAO.deleteUserInGroup(a));
		for (UserGroupVO group : userManager.findUserGroup(owner)) {
			assertFalse(group.getUserIds().contains(a));
		}
		assertEquals(2, userGroupDAO.deleteGroup(owner));
		assertEquals(0, userManager.findUserGroup(owner).size());
	}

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
