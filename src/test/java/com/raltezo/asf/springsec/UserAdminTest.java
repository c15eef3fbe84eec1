/*
 * Exercises user administration as admin: the index page, filtered and paged search through
 * /asf/user/find, creating and editing users through /asf/user/edit, deletion, and the status list
 * from userManager. find() posts its params and parses the {total, rows} JSON that GridResult
 * produces. Each test creates users with its own key prefix and filters by that prefix.
 */
package com.raltezo.asf.springsec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.raltezo.asf.org.business.util.SSOUserHelper;
import com.raltezo.asf.springsec.vo.UserVO;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class UserAdminTest extends WebTestSupport {
	private MockHttpSession admin;

	@Before
	public void signInAsAdmin() throws Exception {
		admin = signIn("admin", "admin");
	}

	private JSONObject find(String... params) throws Exception {
		// Answers the {total, rows} object, where total counts all matches and rows holds only the
		// requested page.
		return JSONObject.fromObject(postForm("/asf/user/find", admin, params));
	}

	@Test
	public void indexPageOffersSearchAndEdit() throws Exception {
		String page = text(get("/asf/user").session(admin));
		assertTrue(page.contains("action=\"/asf/user/find\""));
		// The search form must offer both the user type filter and the page size field.
		assertTrue(page.contains("name=\"userType\"") && page.contains("name=\"rows\""));
		assertTrue(page.contains("/asf/user/edit/new"));
	}

	@Test
	public void findFiltersByNameStatusAndTypeAndPages() throws Exception {
		postForm("/asf/user/edit", admin, "key", "find_on", "name", "On", "password", "pw", "status", "1", "orderIndex", "2");
		postForm("/asf/user/edit", admin, "key", "find_off", "name", "Off", "password", "pw", "status", "0", "orderIndex", "1");

		// The name filter "find_" matches both users by key, since their names are On and Off.
		JSONObject all = find("name", "find_");
		assertEquals(2, all.getInt("total"));
		// classType carries the entity's simple class name.
		assertEquals("UserPO", all.getJSONArray("rows").getJSONObject(0).getString("classType"));
		assertEquals("find_off", find("name", "find_", "status", "0").getJSONArray("rows").getJSONObject(0).getString("key"));
		assertEquals(1, find("name", "find_", "status", "1").getInt("total"));
		// Filtering by userType UserPO keeps both users; an unknown type finds none.
		assertEquals(2, find("name", "find_", "userType", "UserPO").getInt("total"));
		assertEquals(0, find("name", "find_", "userType", "OtherPO").getInt("total"));

		// Page 2 of 1 row skips (2-1)*1 = 1 row; total stays 2 because the count ignores paging.
		JSONObject second = find("name", "find_", "page", "2", "rows", "1");
		assertEquals(2, second.getInt("total"));
		assertEquals(1, second.getJSONArray("rows").size());
		// find_on has orderIndex 2 and find_off has 1, so ascending orderIndex puts find_on on
		// page 2.
		assertEquals("find_on", second.getJSONArray("rows").getJSONObject(0).getString("key"));
	}

	@Test
	public void newUserIsCreatedAndKnownUserUpdated() throws Exception {
		// The new-user form has no id field, so posting it creates a user.
		assertFalse(text(get("/asf/user/edit/new").session(admin)).contains("name=\"id\""));
		assertEquals("true", postForm("/asf/user/edit", admin, "key", "edit_me", "name", "E", "password", "p1"));
		String id = userManager.get("edit_me").getId();
		// The edit page shows the stored password as plain p1.
		assertTrue(text(get("/asf/user/edit/" + id).session(admin)).contains("value=\"p1\""));

		// Posting with the existing id updates that user instead of adding another.
		assertEquals("true", postForm("/asf/user/edit", admin, "id", id, "key", "edit_me", "name", "Edited", "password", "p2", "status", "1"));
		assertEquals("Edited", userManager.getById(id).getName());
		// Still one match, so the edit added no second row.
		assertEquals(1, find("name", "edit_me").getInt("total"));
		MockHttpSession session = signIn("edit_me", "p2");
		// The new password works and the old one is refused.
		assertEquals("/asf/login?error=true", signInTarget("edit_me", "p1"));
		// The edited user holds ROLE_USER.
		assertTrue(((UserVO) session.getAttribute(SSOUserHelper.USER_SESSION_FLAGE)).hasAnyRole(new String[] { "ROLE_USER" }));
	}

	@Test
	public void deleteNeedsIds() throws Exception {
		String a = createUser("del_a", "pw"), b = createUser("del_b", "pw");
		// Without ids, delete answers false.
		assertEquals("false", postForm("/asf/user/delete", admin));
		assertEquals("true", postForm("/asf/user/group/new", admin, "name", "del_group", "userIds", b));
		assertEquals("true", postForm("/asf/user/delete", admin, "ids", a + "," + b));
		// For a missing key, get answers a user with no id, not null.
		assertNull(userManager.get("del_a").getId());
		assertEquals(0, find("name", "del_").getInt("total"));
		// Deleting b also removed it from admin's group, leaving that group's member ids empty.
		assertEquals("", userManager.findUserGroup(userManager.get("admin").getId()).get(0).getUserIds());
	}

	@Test
	public void findByStatusListsEachUserOnce() throws Exception {
		createUser("status_a", "pw");
		createUser("status_b", "pw");
		Map<String, String> ids = new HashMap<String, String>();
		// find("1") answers a JSON array of enabled users; put returning null each time shows that
		// no key repeats.
		for (Object o : userManager.find("1")) {
			JSONObject user = (JSONObject) o;
			assertNull(ids.put(user.getString("key"), user.getString("id")));
		}
		assertEquals(userManager.get("status_a").getId(), ids.get("status_a"));
		assertEquals(userManager.get("status_b").getId(), ids.get("status_b"));
		// Status 0 lists none of the new users, which are enabled.
		assertFalse(userManager.find("0").toString().contains("status_a"));
		// An empty status lists users of every status, so it holds at least as many users.
		JSONArray all = userManager.find("");
		assertTrue(all.size() >= ids.size());
	}
}
