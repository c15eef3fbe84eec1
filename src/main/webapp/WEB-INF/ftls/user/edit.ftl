<#include "/ftls/layout.ftl">
<@page title="编辑用户">
<form action="<@url value="/asf/user/edit"/>" method="post">
	<#-- 新用户不提交id -->
	<#if vo.id?has_content><input type="hidden" name="id" value="${vo.id}"></#if>
	<p>帐号 <input name="key" value="${(vo.key!)?html}"></p>
	<p>姓名 <input name="name" value="${(vo.name!)?html}"></p>
	<p>密码 <input type="password" name="password" value="${(vo.password!)?html}"></p>
	<p>状态 <select name="status"><option value="1">启用</option><option value="0"<#if vo.status == 0> selected</#if>>禁用</option></select></p>
	<p>排序 <input name="orderIndex" value="${vo.orderIndex?c}"></p>
	<p><button type="submit">保存</button></p>
</form>
</@page>
