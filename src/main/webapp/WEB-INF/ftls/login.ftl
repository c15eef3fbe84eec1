<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>登录</title></head>
<body>
<h1>登录</h1>
<#if exception??><p class="error">${exception.message?html}</p></#if>
<form action="<@url value="/login"/>" method="post">
	<p>帐号 <input name="key"></p>
	<p>密码 <input type="password" name="password"></p>
	<input type="hidden" name="j_url" value="${(RequestParameters.j_url!)?html}">
	<p><button type="submit">登录</button></p>
</form>
</body>
</html>
