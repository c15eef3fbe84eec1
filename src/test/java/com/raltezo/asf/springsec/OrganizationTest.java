/*
 * Drives the organization endpoints under /asf/org as the admin user and checks the tree JSON,
 * saving, renaming, moving and deleting of nodes. Each test starts signed in through the @Before
 * method, using the inherited signIn and postForm helpers. Nodes are saved under the fixed root
 * node with names unique to each test. Answers are read either as JSON or as plain "true"/"false"
 * text, and names() flattens one level of the tree into its node texts.
 */
package com.raltezo.asf.springsec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.raltezo.asf.springsec.business.OrganizationManager;
import com.raltezo.asf.springsec.dao.OrganizationDAO;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;

public class OrganizationTest extends WebTestSupport {
	@Autowired
	private OrganizationDAO organizationDAO;
	@Autowired
	private OrganizationManager organizationManager;
	private MockHttpSession admin;

	@Before
	public void signInAsAdmin() throws Exception {
		admin = signIn("admin", "admin");
	}

	/**
	 * Params come as name, value pairs, e.g. call("move", "id", c, "targetId", b).
	 */
	private String call(String action, String... params) throws Exception {
		return postForm("/asf/org/" + action, admin, params);
	}

	private String save(String name, String parentId, String orderIndex) throws Exception {
		// Reads the id from the saved node's JSON; later calls use it as a parentId or as a
		// target.
		return JSONObject.fromObject(call("save", "name", name, "parentId", parentId, "orderIndex", orderIndex)).getString("id");
	}

	private String names(String id) throws Exception {
		StringBuilder names = new StringBuilder();
		// Joins the text of each child node with spaces; a node without children gives "".
		for (Object node : JSONArray.fromObject(call("find", "id", id))) {
			names.append(((JSONObject) node).getString("text")).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void findAnswersRootTopLevelOrChildren() throws Exception {
		// Without an id, find answers only the closed root node.
		assertEquals("[{\"id\":\"root\",\"text\":\"用户分类\",\"state\":\"closed\"}]", call("find"));
		String top = save("find-top", "root", "10");
		// Saved with orderIndex 20 before the node with 5, so the later check shows that children
		// are ordered by orderIndex, not by insertion.
		save("second", top, "20");
		save("first", top, "5");
		// The 32 characters match the uuid generator on PO.
		assertEquals(32, top.length());
		// Uses contains rather than equals because root can also hold nodes saved by other tests.
		assertTrue(names("root").contains("find-top"));
		assertEquals("first second", names(top));
	}

	@Test
	public void saveRenamesAndRefusesAnEmptyName() throws Exception {
		String id = save("old-name", "root", "10");
		assertEquals("new-name", JSONObject.fromObject(call("save", "id", id, "name", "new-name")).getString("name"));
		assertTrue(names("root").contains("new-name"));
		// An empty name saves nothing and answers an empty body.
		assertEquals("", call("save", "name", "", "parentId", "root"));
	}

	@Test
	public void moveSetsTheNewParent() throws Exception {
		String a = save("move-a", "root", "1"), b = save("move-b", "root", "2"), c = save("move-c", a, "1");
		// Moving c from a to b answers true; afterwards b holds c and a is empty.
		assertEquals("true", call("move", "id", c, "targetId", b));
		assertEquals("move-c", names(b));
		assertEquals("", names(a));
		// Both an empty id and an unknown id answer false instead of throwing.
		assertEquals("false", call("move", "id", "", "targetId", b));
		assertEquals("false", call("move", "id", "no-such-organization", "targetId", b));
	}

	@Test
	public void deleteRemovesTheSubtreeAndMovesItsUsersUp() throws Exception {
		// Builds the chain top, middle, leaf, so deleting middle must take leaf with it.
		String top = save("del-top", "root", "1"), middle = save("del-middle", top, "1"), leaf = save("del-leaf", middle, "1");
		String user = createUser("org_user", "pw");
		// Places the user in leaf; an unknown user id answers false.
		assertEquals("true", call("setorg", "userId", user, "orgId", leaf));
		assertEquals("false", call("setorg", "userId", "no-such-user", "orgId", leaf));
		// The root node itself cannot be deleted.
		assertEquals("false", call("delete", "id", "root"));

		assertEquals("true", call("delete", "id", middle));
		assertEquals("", names(top));
		// The user formerly in leaf is now counted under top, shown as "del-top (1)" in the
		// organization user tree.
		assertTrue(userManager.findOrgUser().toString().contains("\"text\":\"del-top (1)\""));
		// find on the removed leaf gives an empty list.
		assertEquals(0, organizationManager.find(leaf).size());
	}

	@Test
	public void daoDeleteRemovesTheRow() throws Exception {
		String id = save("dao-delete", "root", "1");
		// The DAO reports true for a removed row and false for an empty id.
		assertTrue(organizationDAO.delete(id));
		assertFalse(names("root").contains("dao-delete"));
		assertFalse(organizationDAO.delete(""));
	}

	@Test
	public void pagesUseTheDirectives() throws Exception {
		// For admin, the receiver page renders the save form action and a link to user management.
		String page = text(get("/asf/org/receiver").session(admin));
		assertTrue(page.contains("action=\"/asf/org/save\""));
		assertTrue(page.contains("href=\"/asf/user\""));

		createUser("plain_user", "pw");
		// A plain user's password page links to groups but neither to user administration nor to
		// the receiver page.
		page = text(get("/asf/user/password").session(signIn("plain_user", "pw")));
		assertTrue(page.contains("href=\"/asf/user/group\""));
		assertFalse(page.contains("href=\"/asf/user\""));
		assertFalse(page.contains("/asf/org/receiver"));

		// With context path /app, links and form actions are prefixed with /app.
		page = text(get("/app/asf/user/password").contextPath("/app").session(admin));
		assertTrue(page.contains("href=\"/app/asf/org/receiver\""));
		assertTrue(page.contains("action=\"/app/asf/user/password\""));
	}
}
