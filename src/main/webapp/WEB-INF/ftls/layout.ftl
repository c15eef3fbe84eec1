<#-- 登录后页面的框架：标题、导航和内容 -->
<#macro page title>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>${title}</title></head>
<body>
<p>
	<a href="<@url value="/asf/user/group"/>">用户组</a>
	| <a href="<@url value="/asf/user/password"/>">修改密码</a>
	<@role value="ROLE_ADMIN">
	| <a href="<@url value="/asf/user"/>">用户管理</a>
	| <a href="<@url value="/asf/org/receiver"/>">组织机构</a>
	</@role>
	| <a href="<@url value="/logout"/>">注销</a>
</p>
<h1>${title}</h1>
<#nested>
</body>
</html>
</#macro>
