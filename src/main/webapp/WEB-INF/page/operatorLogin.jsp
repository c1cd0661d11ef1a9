<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>登录</title>
</head>
<body>
<form id="loginForm">
	<p><label>用户名 <input name="username" required></label></p>
	<p><label>密码 <input name="password" type="password" required></label></p>
	<p><button type="submit">登录</button> <span id="message"></span></p>
</form>
<script>
var loginPagePath = '${loginPagePath}';
document.getElementById('loginForm').onsubmit = function (event) {
	event.preventDefault();
	fetch('operators/login', {
		method: 'POST',
		headers: {'Content-Type': 'application/json'},
		body: JSON.stringify({username: this.username.value, password: this.password.value})
	}).then(function (response) {
		return response.json();
	}).then(function (result) {
		if (result.status === 'yes') {
			location.href = loginPagePath ? decodeURIComponent(decodeURIComponent(loginPagePath)) : 'index.html';
		} else {
			document.getElementById('message').textContent = result.message;
		}
	});
};
</script>
</body>
</html>
