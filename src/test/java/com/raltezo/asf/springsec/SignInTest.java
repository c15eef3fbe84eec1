/*
 * Checks the login page, form login with its success and failure answers, the redirect target
 * after login, JSON answers for ajax logins, logout, and a pluggable password check. Logins post
 * key and password to /login. A success stores a UserVO in the session under
 * SSOUserHelper.USER_SESSION_FLAGE, while a failure redirects to /asf/login?error=true, where the
 * page shows the message. The last test swaps in a Verify bean and removes it in a finally block,
 * so later tests see the normal check.
 */
package com.raltezo.asf.springsec;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.raltezo.asf.org.business.util.SSOUserHelper;
import com.raltezo.asf.springsec.vo.UserVO;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.mock.web.MockHttpSession;

public class SignInTest extends WebTestSupport {

	@Test
	public void loginPageShowsTheForm() throws Exception {
		// The j_url parameter is echoed into a hidden field, so the login form posts it back.
		mvc.perform(get("/asf/login").param("j_url", "/asf/user")).andExpect(status().isOk())
				.andExpect(content().string(containsString("action=\"/login\"")))
				.andExpect(content().string(containsString("name=\"key\"")))
				.andExpect(content().string(containsString("name=\"j_url\" value=\"/asf/user\"")));
	}

	@Test
	public void signInKeepsTheUserAndGoesToTheConfiguredPage() throws Exception {
		MockHttpSession session = signIn("admin", "admin");
		// The session attribute holds the UserVO of the signed-in user.
		UserVO user = (UserVO) session.getAttribute(SSOUserHelper.USER_SESSION_FLAGE);
		assertEquals("admin", user.getKey());
		// hasAnyRole finds ROLE_ADMIN among admin's authorities.
		assertTrue(user.hasAnyRole(new String[] { "ROLE_ADMIN" }));
		// Signing in records the last login time on the stored user.
		assertNotNull(userManager.get("admin").getLastLoginTime());
		mvc.perform(get("/asf/user/password").session(session)).andExpect(status().isOk());
	}

	@Test
	public void jUrlIsFollowedOnlyWhenLocal() throws Exception {
		assertEquals("/asf/user", signInTarget("admin", "admin", "j_url", "/asf/user"));
		// A value starting with // names another host, so it is ignored and the default page
		// /asf/user/group is used instead; a local path such as /asf/user is followed.
		assertEquals("/asf/user/group", signInTarget("admin", "admin", "j_url", "//evil.org"));
	}

	@Test
	public void failuresShowTheProvidersMessage() throws Exception {
		// A wrong password, an unknown account and an empty password each give their own message.
		assertEquals("用户密码不正确!", failureMessage("admin", "wrong"));
		assertEquals("该账号不存在!", failureMessage("nobody", "x"));
		assertEquals("用户名和密码不能为空!", failureMessage("admin", ""));
	}

	private String failureMessage(String key, String password) throws Exception {
		// The failed login redirects, and its session is kept so that the error page can show the
		// failure.
		MockHttpSession session = (MockHttpSession) mvc.perform(post("/login").param("key", key).param("password", password))
				.andExpect(redirectedUrl("/asf/login?error=true")).andReturn().getRequest().getSession();
		String page = text(get("/asf/login").param("error", "true").session(session));
		// The greedy prefix and the lazy group pick out the text of the last error paragraph; if
		// no such paragraph exists, the whole page is returned unchanged.
		return page.replaceAll("(?s).*<p class=\"error\">(.*?)</p>.*", "$1");
	}

	@Test
	public void ajaxFailureAnswersJson() throws Exception {
		// With ajax=true, a failed login answers JSON with result and message instead of a
		// redirect.
		JSONObject json = JSONObject.fromObject(text(post("/login").param("key", "nobody").param("password", "x").param("ajax", "true")));
		assertEquals("该账号不存在!", json.getString("message"));
		assertEquals("false", json.getString("result"));
	}

	@Test
	public void signOutClosesThePages() throws Exception {
		MockHttpSession session = signIn("admin", "admin");
		// Logout redirects to the login page and leaves no user in the session.
		MockHttpSession after = (MockHttpSession) mvc.perform(get("/logout").session(session))
				.andExpect(redirectedUrl("/asf/login")).andReturn().getRequest().getSession();
		assertNull(after.getAttribute(SSOUserHelper.USER_SESSION_FLAGE));
		// Without a user in the session, a protected page redirects to the absolute login URL.
		mvc.perform(get("/asf/user").session(after)).andExpect(redirectedUrl("http://localhost/asf/login"));
		// A url parameter on logout sets the redirect target.
		mvc.perform(get("/logout").param("url", "/asf/user").session(signIn("admin", "admin")))
				.andExpect(redirectedUrl("/asf/user"));
	}

	@Test
	public void aVerifyBeanReplacesThePasswordCheck() throws Exception {
		// The Verify bean is registered in the bean factory of the parent context.
		DefaultListableBeanFactory beans = (DefaultListableBeanFactory) ((ConfigurableApplicationContext) context.getParent())
				.getBeanFactory();
		// This check accepts only "token-" followed by the key's length, so for admin (5
		// characters) only "token-5" passes and the real password fails.
		beans.registerSingleton(Verify.BEAN_NAME, (Verify) (key, stored, typed) -> ("token-" + key.length()).equals(typed));
		try {
			assertEquals("/asf/login?error=true", signInTarget("admin", "admin"));
			assertEquals("/asf/user/group", signInTarget("admin", "token-5"));
		} finally {
			// Removed in finally so that a failing assertion cannot leave the replacement check
			// active for other tests.
			beans.destroySingleton(Verify.BEAN_NAME);
		}
	}
}
