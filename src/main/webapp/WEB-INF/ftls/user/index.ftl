<#include "/ftls/layout.ftl">
<@page title="用户管理">
<form action="<@url value="/asf/user/find"/>" method="post">
	<p>姓名或帐号 <input name="name">
	状态 <select name="status"><option value="">全部</option><option value="1">启用</option><option value="0">禁用</option></select>
	类型 <input name="userType" placeholder="UserPO">
	页码 <input name="page" value="1" size="3"> 每页 <input name="rows" value="10" size="3">
	<button type="submit">查询</button></p>
</form>
<p><a href="<@url value="/asf/user/edit/new"/>">新建用户</a></p>
<form onsubmit="location = '<@url value="/asf/user/edit/"/>' + this.id.value; return false">
	<p>编辑用户(ID) <input name="id"> <button type="submit">编辑</button></p>
</form>
<form action="<@url value="/asf/user/delete"/>" method="post">
	<p>删除用户(ID，逗号分隔) <input name="ids"> <button type="submit">删除</button></p>
</form>
</@page>
