<#include "/ftls/layout.ftl">
<@page title="用户组">
<ul id="groups"></ul>
<p><a href="<@url value="/asf/user/group/new"/>">新建用户组</a></p>
<form action="<@url value="/asf/user/group/delete"/>" method="post">
	<p>删除用户组(ID，逗号分隔) <input name="ids"> <button type="submit">删除</button></p>
</form>
<script>
fetch('<@url value="/asf/user/group"/>', {method: 'POST'}).then(r => r.json()).then(groups => groups.forEach(g => {
	const li = document.createElement('li'), a = document.createElement('a');
	a.href = '<@url value="/asf/user/group/"/>' + g.id;
	a.textContent = g.name + ' (' + g.id + ')';
	li.append(a, ' ' + g.userNames);
	document.getElementById('groups').append(li);
}));
</script>
</@page>
