/*
 * Authenticates a username and password against stored users. It loads the user by its key and
 * checks the password through a configured Verify bean, or through the VerifySimple fallback. It
 * then builds an authenticated token whose principal is a UserVO carrying the user's authority
 * keys. A successful login also records the last login time on the stored user.
 */
package com.raltezo.asf.springsec;

import com.raltezo.asf.springsec.entity.AuthorityPO;
import com.raltezo.asf.springsec.entity.UserPO;
import com.raltezo.asf.springsec.vo.UserVO;
import com.raltezo.common.utils.ApplicationContextHelper;
import com.raltezo.common.utils.BeanUtil;
import com.raltezo.common.utils.DateUtil;
import com.raltezo.common.utils.StringUtil;
import com.raltezo.jdbc.hibernate.DAOUtil;

import org.apache.log4j.Logger;
import org.springframework.security.authentication.AuthenticationCredentialsNotFoundException;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Repository;

@Repository("authenticationProvider")
public class AuthenticationProviderImpl implements AuthenticationProvider {
	private Logger log = Logger.getLogger(this.getClass());
	
	public Authentication authenticate(Authentication authentication) {
		String userName = authentication.getName();
		String password = null;
		// Non-string credentials leave password null, so they end in the empty-credentials
		// exception at the bottom.
		if (authentication.getCredentials() instanceof String) {
			password = authentication.getCredentials().toString();
		}
		if (!StringUtil.isNullOrEmpty(userName) && !StringUtil.isNullOrEmpty(password)) {
			UserPO user = DAOUtil.getByProperty(UserPO.class, "key", authentication.getName());
			if (null == user){
				throw new UsernameNotFoundException("该账号不存在!");
			}
			Verify v = getVerify();
			// Verify receives the account key, the stored password and the submitted one, in that
			// order; any exception it throws propagates out of authenticate.
			if(v.verify(user.getKey(), user.getPassword(), password)){ // 验证密码正确
				UserVO vo = BeanUtil.copyProperties(user, new UserVO());
				for (AuthorityPO au : user.getAuthoritys()) {
					vo.getAuthorities().add(new SimpleGrantedAuthority(au.getKey()));
				}
				// The token keeps the credentials as submitted and takes the authorities collected
				// on the copied VO.
				UsernamePasswordAuthenticationToken result = new UsernamePasswordAuthenticationToken(vo, authentication.getCredentials(), vo.getAuthorities());
				// The login time is written only after the password check passes and before the
				// token is returned.
				user.setLastLoginTime(DateUtil.nowDate());
				DAOUtil.update(user);
				return result;
			}else{
				throw new AuthenticationCredentialsNotFoundException("用户密码不正确!");
			}
		}
		throw new UsernameNotFoundException("用户名和密码不能为空!");
	}
	
	/**
	 * Returns true for every authentication type, so this provider is offered all tokens.
	 */
	public boolean supports(Class<?> authentication) {
		System.out.println("supports:" + authentication);
		return true;
	}
	
	/**
	 * 取得密码验证方式
	 * @return
	 */
	private Verify getVerify(){
		// A failed bean lookup and a null result both fall back to the shared VerifySimple
		// instance.
		Verify v = null;
		try{
			v = (Verify) ApplicationContextHelper.getBean(Verify.BEAN_NAME);
		}catch(Exception e){
			log.debug("未配置Verify,使用默认验证方式");
			v = null;
		}
		if(v==null){
			v = VerifySimple.getInstance();
		}
		return v;
		
	}
}
