<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>管理后台</title>
</head>
<body>
<p>欢迎，<c:out value="${sessionScope.account.username}" /> <button id="logout">退出</button></p>
<script>
document.getElementById('logout').onclick = function () {
	fetch('operators/logout', {
		method: 'POST',
		headers: {'x-csrf-token-for-logout': '${sessionScope.csrfToken4Logout}'}
	}).then(function () {
		location.href = 'login.html';
	});
};
</script>
</body>
</html>
