<#include "/ftls/layout.ftl">
<#macro tree nodes>
<ul>
<#list nodes as n>
	<li><#if n.iconCls == "userNode"><label><input type="checkbox" name="userIds" value="${n.id}"<#if vo.userIds?split(",")?seq_contains(n.id)> checked</#if>> ${n.text?html}</label><#else>${n.text?html}<#if n.children??><@tree n.children/></#if></#if></li>
</#list>
</ul>
</#macro>
<@page title="编辑用户组">
<form action="<@url value="/asf/user/group/${id}"/>" method="post">
	<p>组名 <input name="name" value="${(vo.name!)?html}"></p>
	<@tree treeData?eval_json/>
	<p><button type="submit">保存</button></p>
</form>
</@page>
