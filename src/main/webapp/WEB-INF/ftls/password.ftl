<#include "/ftls/layout.ftl">
<@page title="修改密码">
<form action="<@url value="/asf/user/password"/>" method="post">
	<p>原密码 <input type="password" name="oldPassword"></p>
	<p>新密码 <input type="password" name="newPassword"></p>
	<p><button type="submit">修改</button> (成功返回1，失败返回0)</p>
</form>
</@page>
