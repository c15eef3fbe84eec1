/*
 * Serves the organization tree through POST requests under asf/org. find returns one tree level as
 * JSON, while save, move, delete and setorg hand the request to OrganizationManager and reply with
 * its result as text.
 */
package com.raltezo.asf.springsec.view;

import com.raltezo.asf.springsec.business.OrganizationManager;
import com.raltezo.asf.springsec.vo.OrganizationVO;
import com.raltezo.common.mvc.FreeMarkerController;
import com.raltezo.common.utils.StringUtil;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * 组织Controller
 * 
 */
@Controller
@RequestMapping(value = "asf")
public class OrganizationController extends FreeMarkerController {

	@Autowired
	private OrganizationManager organizationManager;

	public String index(HttpServletRequest request, ModelMap map) {
		return null;
	}

	/**
	 * 查询树
	 * 
	 * @param id
	 *            节点ID，为空时返回根节点，非32位ID时查询顶层组织
	 */
	@RequestMapping(value = "org/find", method = RequestMethod.POST)
	@ResponseBody
	public String find(String id) {
		
		//组织树加载根节点
		if (StringUtil.isNullOrEmpty(id)) {
			// An empty id gets a single synthetic node with id "root" and state "closed", returned
			// as a one-element JSON array that forms the top of the tree.
			JSONArray jsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", "root");
			jsonObject.put("text", "用户分类");
			jsonObject.put("state", "closed");
			jsonArray.add(jsonObject);
			return jsonArray.toString();
		}
		// Only a 32-character id is passed through as a parent id. Anything else, such as "root"
		// with its 4 characters, becomes null, which asks findJson for the top-level
		// organizations.
		return organizationManager.findJson(id.length() == 32 ? id : null);
	}

	/**
	 * 保存或修改
	 * 
	 * @param vo
	 *            组织vo
	 */
	@RequestMapping(value = "org/save", method = RequestMethod.POST)
	@ResponseBody
	public String save(OrganizationVO vo) {
		// Answers with the saved organization's JSON on success and an empty string on failure.
		if(organizationManager.saveOrUpdate(vo)){
			return vo.getJsonString();	
		}
		return "";
	}

	@RequestMapping(value = "org/move", method = RequestMethod.POST)
	@ResponseBody
	public String move(String id, String targetId) {
		// The boolean results of move, delete and setUserOrg reach the client as the strings
		// "true" or "false".
		return String.valueOf(organizationManager.move(id, targetId));
	}

	@RequestMapping(value = "org/delete", method = RequestMethod.POST)
	@ResponseBody
	public String delete(String id) {
		return String.valueOf(organizationManager.delete(id));
	}

	/**
	 * 修改用户分类
	 * 
	 * @param userId
	 *            用户ID
	 * @param orgId
	 *            组织ID
	 */
	@RequestMapping(value = "org/setorg", method = RequestMethod.POST)
	@ResponseBody
	public String setUserOrg(String userId, String orgId) {
		return String.valueOf(organizationManager.setUserOrg(userId, orgId));
	}
	
	/**
	 * 接收方演示
	 */
	@RequestMapping(value = "org/receiver", method = RequestMethod.GET)
	public String receiver() {
		return this.getViewName("ftls/org/rece");
	}	

}
