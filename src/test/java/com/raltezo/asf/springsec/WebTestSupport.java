package com.raltezo.asf.springsec;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.raltezo.asf.springsec.business.UserManager;

import javax.servlet.Filter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.filter.CharacterEncodingFilter;

/**
 * The web app as web.xml joins it: the root context with Spring Security, the dispatcher's context,
 * the encoding filter and the security filter chain, over the H2 seed.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("file:src/main/webapp/WEB-INF/applicationContext.xml"),
		@ContextConfiguration("file:src/main/webapp/WEB-INF/dispatcher-servlet.xml") })
public abstract class WebTestSupport {
	@Autowired
	protected WebApplicationContext context;
	@Autowired
	protected UserManager userManager;
	protected MockMvc mvc;

	@Before
	public void setUpMvc() {
		mvc = MockMvcBuilders.webAppContextSetup(context)
				.addFilters(new CharacterEncodingFilter("UTF-8", true), context.getBean("springSecurityFilterChain", Filter.class))
				.build();
	}

	/** Signs in through the form login and returns the session. */
	protected MockHttpSession signIn(String key, String password) throws Exception {
		return (MockHttpSession) mvc.perform(post("/login").param("key", key).param("password", password))
				.andExpect(status().isFound()).andReturn().getRequest().getSession();
	}

	/** Posts the sign-in form with any further name and value pairs and returns where it redirects. */
	protected String signInTarget(String key, String password, String... params) throws Exception {
		return mvc.perform(form(post("/login").param("key", key).param("password", password), params)).andReturn().getResponse()
				.getRedirectedUrl();
	}

	/** Performs the request and returns the body. */
	protected String text(MockHttpServletRequestBuilder request) throws Exception {
		return mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
	}

	/** Posts the name and value pairs as a form and returns the body. */
	protected String postForm(String url, MockHttpSession session, String... params) throws Exception {
		return text(form(post(url).session(session), params));
	}

	private static MockHttpServletRequestBuilder form(MockHttpServletRequestBuilder request, String... params) {
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return request;
	}

	/** Creates a user from the edit page's form as admin and returns its id. */
	protected String createUser(String key, String password) throws Exception {
		postForm("/asf/user/edit", signIn("admin", "admin"), "key", key, "name", key, "password", password, "status", "1");
		return userManager.get(key).getId();
	}
}
