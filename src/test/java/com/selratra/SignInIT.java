/*
 * Tests sign-in, logout, password change and access refusal against the running app, each with its
 * own AdminClient so that sessions never mix. New operators come from AdminClient.newOperator,
 * whose password is its username. Where a state such as disabled is needed, the row is changed
 * directly in the database.
 */
package com.selratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class SignInIT {

	@Test
	public void loginPageShowsTheForm() throws Exception {
		AdminClient client = new AdminClient();
		client.call("GET", "/login.html", null);
		assertEquals(200, client.status);
		// The login page must contain the form's target path operators/login.
		assertTrue(client.body.contains("operators/login"));
	}

	@Test
	public void signInKeepsTheOperatorInTheSession() throws Exception {
		AdminClient client = AdminClient.signIn("admin", "admin");
		client.call("GET", "/index.html", null);
		assertEquals(200, client.status);
		// The signed-in index page is expected to show the operator's name.
		assertTrue(client.body.contains("admin"));
	}

	@Test
	public void wrongPasswordOrDisabledOperatorIsRefused() throws Exception {
		AdminClient client = new AdminClient();
		Map<String, Object> answer = client.call("POST", "/operators/login", AdminClient.map("username", "admin", "password", "wrong"));
		// A wrong password and a disabled account both answer 400, and only the message tells them
		// apart.
		assertEquals(400, client.status);
		assertEquals("用户名或密码错误", answer.get("message"));

		String username = AdminClient.newOperator(1);
		// The operator is created enabled with its username as password and then disabled, so only
		// the disabled state can cause the refusal.
		AdminClient.db.update("update operator set status = 0 where username = ?", username);
		answer = client.call("POST", "/operators/login", AdminClient.map("username", username, "password", username));
		assertEquals(400, client.status);
		assertEquals("账号已被禁用", answer.get("message"));
	}

	@Test
	public void indexPageRedirectsWhenNotSignedIn() throws Exception {
		AdminClient client = new AdminClient();
		client.call("GET", "/", null);
		// Without a session, / redirects to the login page.
		assertEquals("http://localhost:8080/login.html", client.location);
		client.call("GET", "/index.html", null);
		// For /index.html the expected Location carries the page's own URL encoded twice: ':'
		// becomes %3A, then %253A.
		assertEquals("http://localhost:8080?loginPagePath=http%253A%252F%252Flocalhost%253A8080%252Findex.html", client.location);
	}

	@Test
	public void logoutNeedsTheSessionToken() throws Exception {
		AdminClient client = AdminClient.signIn("admin", "admin");
		client.call("GET", "/", null);
		// Cuts the token out of the index page's script, from between the quotes after
		// x-csrf-token-for-logout': ; if the pattern is absent, replaceAll leaves the whole body
		// and the last logout fails.
		String token = client.body.replaceAll("(?s).*x-csrf-token-for-logout': '([^']+)'.*", "$1");
		client.call("POST", "/operators/logout", null);
		// Logout is refused with 403 both without the header and with a wrong token.
		assertEquals(403, client.status);
		client.call("POST", "/operators/logout", null, "x-csrf-token-for-logout", "wrong");
		assertEquals(403, client.status);
		client.call("POST", "/operators/logout", null, "x-csrf-token-for-logout", token);
		assertEquals(200, client.status);
		client.call("GET", "/operators?page=1&limit=1", null);
		// After logout the session no longer counts as signed in, so a protected API answers 401.
		assertEquals(401, client.status);
	}

	@Test
	public void passwordChangeNeedsTheOldPassword() throws Exception {
		String username = AdminClient.newOperator(1);
		AdminClient client = AdminClient.signIn(username, username);
		Map<String, Object> answer = client.call("PUT", "/operators/password", AdminClient.map("password", "wrong", "newPassword", "new"));
		// A wrong old password is refused with a message, and the password keeps its old value
		// until the right one is sent.
		assertEquals("原密码错误", answer.get("message"));
		client.call("PUT", "/operators/password", AdminClient.map("password", username, "newPassword", "new"));
		assertEquals(200, client.status);
		AdminClient.signIn(username, "new");
	}

	@Test
	public void accessRules() throws Exception {
		AdminClient client = new AdminClient();
		Map<String, Object> answer = client.call("GET", "/operators?page=1&limit=1", null);
		assertEquals(401, client.status);
		assertEquals("请先登录", answer.get("message"));

		AdminClient.db.update("insert into operation_role(name) values('it-empty')");
		// The role is inserted with nothing attached, and its id is taken as
		// max(operation_role_id) right after the insert.
		Integer emptyRole = AdminClient.db.queryForObject("select max(operation_role_id) from operation_role", Integer.class);
		String username = AdminClient.newOperator(emptyRole);
		client = AdminClient.signIn(username, username);
		client.call("GET", "/operators?page=1&limit=1", null);
		// Signed in but holding an empty role, the same API answers 403 instead of 401.
		assertEquals(403, client.status);

		// An unknown path answers 404 with a page that is not JSON, so call returns null.
		assertNull(client.call("GET", "/no/such/page", null));
		assertEquals(404, client.status);
		assertTrue(client.body.contains("404"));

		answer = client.call("GET", "/jtzxs?page=1", null);
		// Without limit, the answer is JSON with status no and a message, not an HTTP error.
		assertEquals("no", answer.get("status"));
		assertEquals("没有页面大小", answer.get("message"));
	}
}
