/*
 * Handles the login page, password change, user groups and user administration. GET mappings
 * return FreeMarker view names through getViewName, while POST mappings marked ResponseBody return
 * data such as JSON, flags or booleans. The methods that act for the current user (password
 * change, group listing and group saving) get that user through UserUtil.get, so they need an
 * authenticated session.
 */
package com.raltezo.asf.springsec.view;

import com.raltezo.asf.springsec.business.UserManager;
import com.raltezo.asf.springsec.util.UserUtil;
import com.raltezo.asf.springsec.vo.UserGroupVO;
import com.raltezo.asf.springsec.vo.UserVO;
import com.raltezo.common.VO;
import com.raltezo.common.mvc.FreeMarkerController;
import com.raltezo.common.utils.StringUtil;
import com.raltezo.jdbc.util.PagingObject;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * 
 * 用户Controller
 * 
 */
@Controller
public class UserController extends FreeMarkerController {

	@Autowired
	private UserManager userManager;

	/**
	 * An optional login view taken from the settings key asf.loginFilePath; when it is empty the
	 * built-in ftls/login template is used.
	 */
	@Value("#{settings['asf.loginFilePath']}")
	private String loginFilePath = "";

	/**
	 * 登陆页面
	 * 
	 * @param error
	 *            登录错误标识
	 * @param session
	 *            session对象
	 * @param map
	 *            model map
	 * @return 登陆页面
	 */
	@RequestMapping(value = "/asf/login")
	public String login(String error, HttpSession session, ModelMap map) {
		// With error=true, the last security exception stored in the session is given to the view
		// as "exception", but only when it is a RuntimeException.
		if ("true".equals(error)) {
			Object ex = session.getAttribute("SPRING_SECURITY_LAST_EXCEPTION");
			if (null != ex && ex instanceof RuntimeException) {
				map.put("exception", ex);
			}
		}
		if (!StringUtil.isNullOrEmpty(loginFilePath)) {
			return loginFilePath;
		}
		return this.getViewName("ftls/login");
	}

	/**
	 * 修改密码
	 * 
	 */
	@RequestMapping(value = "/asf/user/password", method = RequestMethod.GET)
	public String password() {
		return this.getViewName("ftls/password");
	}

	/**
	 * 修改密码 成功：1 失败：0
	 * 
	 */
	@RequestMapping(value = "/asf/user/password", method = RequestMethod.POST)
	@ResponseBody
	public String password(String oldPassword, String newPassword) {
		UserVO u = UserUtil.get();
		// The old password is hashed with StringUtil.encrypt and compared with the principal's
		// stored hash. changePassword runs only when that comparison succeeds, and it receives the
		// new password already hashed.
		if (StringUtil.encrypt(oldPassword).equals(u.getPassword())
				&& userManager.changePassword(u.getKey(),
						StringUtil.encrypt(newPassword))) {
			// After the database change, the principal in the security context also gets the new
			// hash, so a later change in the same session is checked against it.
			Authentication newAuthentication = SecurityContextHolder
					.getContext().getAuthentication();
			((UserVO) newAuthentication.getPrincipal()).setPassword(StringUtil
					.encrypt(newPassword));

			SecurityContextHolder.getContext().setAuthentication(
					newAuthentication);

			return "1";
		}
		return "0";
	}

	/**
	 * 用户组查询
	 * 
	 */
	@RequestMapping(value = "/asf/user/group", method = RequestMethod.GET)
	public String userGroup() {
		return this.getViewName("ftls/user/group");
	}

	/**
	 * 用户组查询
	 * 
	 */
	@RequestMapping(value = "/asf/user/group", method = RequestMethod.POST)
	@ResponseBody
	public String userGroupFind() {
		// Lists only the groups tied to the current user's id.
		return VO.voListToJson(userManager.findUserGroup(UserUtil.get().getId()))
				.toString();
	}

	/**
	 * 用户组修改页面
	 * 
	 * @param id
	 *            用户组ID
	 */
	@RequestMapping(value = "/asf/user/group/{id}", method = RequestMethod.GET)
	public String userGroupEdit(@PathVariable String id, ModelMap map) {
		map.put("id", id);
		map.put("vo", userManager.getUserGroup(id));
		map.put("treeData", userManager.findOrgUser().toString());
		return this.getViewName("ftls/user/groupEdit");
	}

	/**
	 * 用户组修改
	 * 
	 */
	@RequestMapping(value = "/asf/user/group/{id}", method = RequestMethod.POST)
	@ResponseBody
	public String userGroupEdit(UserGroupVO vo) {
		// The owner is always the current user, which overrides any userId sent with the form.
		vo.setUserId(UserUtil.get().getId());
		// A posted id of "new" is cleared to null, so saveOrUpdate is given no existing id.
		if ("new".equals(vo.getId())) {
			vo.setId(null);
		}
		return String.valueOf(userManager.saveOrUpdate(vo));
	}

	/**
	 * 用户组删除
	 * 
	 */
	@RequestMapping(value = "/asf/user/group/delete", method = RequestMethod.POST)
	@ResponseBody
	public void userGroupDelete(String ids) {
		// Passes the ids string through unchanged; UserManager decides how it is split.
		userManager.deleteUserGroup(ids);
	}

	/**
	 * 查询首页
	 * 
	 * @param request
	 *            请求
	 * @param map
	 *            model对象
	 */
	@RequestMapping("asf/user")
	public String index(HttpServletRequest request, ModelMap map) {
		return this.getViewName("ftls/user/index");
	}

	/**
	 * 分页条件查询
	 * 
	 * @param name
	 *            用户或键
	 * @param status
	 *            用户状态
	 * @param userType
	 *            用户类型
	 * @param paging
	 *            分页对象
	 * @return 分页的json数据
	 */
	@RequestMapping(value = "asf/user/find", method = RequestMethod.POST)
	@ResponseBody
	public JSONObject find(String name, String status, String userType,
			PagingObject paging) {
		// status arrives as a string and is handed to UserManager as it is; the paged result it
		// returns is rendered with toJsonObject.
		return userManager.find(name, status, userType, paging).toJsonObject();
	}

	/**
	 * 进入编辑用户
	 * 
	 * @param id
	 *            用户ID
	 * @param map
	 *            model
	 * @return 用户编辑页面
	 */
	@RequestMapping(value = "asf/user/edit/{id}", method = RequestMethod.GET)
	public String edit(@PathVariable String id, ModelMap map) {
		map.put("vo", userManager.getById(id));
		return this.getViewName("ftls/user/edit");
	}

	/**
	 * 保存用户
	 * 
	 * @param vo
	 *            用户vo
	 * @return 保存是否成功
	 */
	@RequestMapping(value = "asf/user/edit", method = RequestMethod.POST)
	@ResponseBody
	public boolean edit(UserVO vo) {
		// Both new and existing users go through saveOrUpdate, and its boolean becomes the
		// response body.
		return userManager.saveOrUpdate(vo);
	}

	/**
	 * 删除用户
	 * 
	 * @param ids
	 *            用户ID
	 * @return 删除是否成功
	 */
	@RequestMapping(value = "asf/user/delete", method = RequestMethod.POST)
	@ResponseBody
	public boolean delete(String ids) {
		// As with group deletion, ids reaches the manager as one string, and the manager's boolean
		// is returned.
		return userManager.delete(ids);
	}
}
