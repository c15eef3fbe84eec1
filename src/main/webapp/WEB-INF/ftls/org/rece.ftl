<#include "/ftls/layout.ftl">
<@page title="组织机构">
<p>各操作提交到组织机构接口，结果显示在浏览器中。根节点ID为root。</p>
<form action="<@url value="/asf/org/find"/>" method="post">
	<p>查询子节点 父ID <input name="id" value="root"> <button type="submit">查询</button></p>
</form>
<form action="<@url value="/asf/org/save"/>" method="post">
	<p>保存 ID(新建时为空) <input name="id"> 名称 <input name="name"> 父ID <input name="parentId" value="root">
	排序 <input name="orderIndex" value="10" size="3"> <button type="submit">保存</button></p>
</form>
<form action="<@url value="/asf/org/move"/>" method="post">
	<p>移动 ID <input name="id"> 到 <input name="targetId"> <button type="submit">移动</button></p>
</form>
<form action="<@url value="/asf/org/delete"/>" method="post">
	<p>删除 ID <input name="id"> <button type="submit">删除</button></p>
</form>
<form action="<@url value="/asf/org/setorg"/>" method="post">
	<p>设置用户组织 用户ID <input name="userId"> 组织ID <input name="orgId"> <button type="submit">设置</button></p>
</form>
</@page>
