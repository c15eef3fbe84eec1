/*
 * A FreeMarker directive that renders its nested body only when a current user holds at least one
 * of the role keys listed in its value parameter, and writes nothing otherwise.
 */
package com.raltezo.asf.org.view.freemarker.tags;

import com.raltezo.asf.springsec.util.UserUtil;
import com.raltezo.asf.springsec.vo.UserVO;
import com.raltezo.common.utils.StringUtil;

import freemarker.core.Environment;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateDirectiveModel;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 角色校验标签
 * 
 */
public class RoleCheckModel implements TemplateDirectiveModel {
	private static Logger log = Logger.getLogger(RoleCheckModel.class);

	/**
	 * Renders the body only when a current user exists and user.hasAnyRole accepts the comma-separated
	 * keys in the value parameter; otherwise writes nothing.
	 */
	public void execute(Environment env, @SuppressWarnings("rawtypes") Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
		// A missing value parameter becomes an empty string, so the directive renders nothing and
		// never looks up the user.
		String roleKeys = StringUtil.nullToEmpty(params.get("value"));
		if (!StringUtil.isNullOrEmpty(roleKeys)) {
			UserVO user = UserUtil.get();
			if (null != user) {
				// For example, value "ADMIN,EDITOR" yields two keys, and the body renders if the
				// user has either one.
				String[] roleKey = StringUtil.split(roleKeys, ",");
				if(roleKey.length>0){
					if(user.hasAnyRole(roleKey)){
						body.render(env.getOut());
					}
				}
			}else{
				// Only a missing user is logged; a user without any matching role is skipped
				// silently.
				log.info("未获取到用户信息");
			}
		}

	}
}
