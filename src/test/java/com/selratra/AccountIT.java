/*
 * Checks the account, feedback and jtzx endpoints through a signed-in admin client, inserting
 * setup rows straight into the database. JUnit builds one instance per test, so each test signs in
 * afresh in the constructor. Names carry a nanoTime suffix so that rows left by earlier runs
 * cannot change the filtered totals.
 */
package com.selratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class AccountIT {

	private final AdminClient admin;

	public AccountIT() throws Exception {
		admin = AdminClient.signIn("admin", "admin");
	}

	/**
	 * Takes max(account_id) right after the insert as the new row's id, which holds only if no
	 * other account is inserted in between.
	 */
	private static Integer newAccount(String nickname, String mobile, String certified) {
		AdminClient.db.update("insert into account(nickname, mobile, certified) values(?, ?, ?)", nickname, mobile, certified);
		return AdminClient.db.queryForObject("select max(account_id) from account", Integer.class);
	}

	@Test
	public void accountFiltersNarrowTheRows() throws Exception {
		// The nanoTime suffix means this nickname filter matches only the two rows inserted here,
		// so the unfiltered total is exactly 2.
		String nickname = "nick" + System.nanoTime();
		newAccount(nickname + "a", "13900000001", "REJECT");
		newAccount(nickname + "b", "13900000002", "PASS");
		assertEquals(2, admin.<Map<?, ?>>data("GET", "/accounts?page=1&limit=10&nickname=" + nickname).get("total"));
		// Adding certified=REJECT keeps only the 'a' row.
		assertEquals(1, admin.<Map<?, ?>>data("GET", "/accounts?page=1&limit=10&certified=REJECT&nickname=" + nickname).get("total"));
		// 0000002 is a fragment of 13900000002 but not of 13900000001, so the test expects a
		// substring match on mobile that picks the 'b' row alone.
		Map<?, ?> page = admin.data("GET", "/accounts?page=1&limit=10&mobile=0000002&nickname=" + nickname);
		assertEquals(nickname + "b", ((Map<?, ?>) ((List<?>) page.get("rows")).get(0)).get("nickname"));
		assertEquals(1, page.get("total"));
	}

	@Test
	public void certificationAudit() throws Exception {
		Integer accountId = newAccount("audit", null, "AUDITING");
		// The certified count is read before the audit so that the last check can expect exactly
		// one more.
		Integer certified = admin.data("GET", "/statistics/accountNum/certified");
		// Rejecting without certificateAuditContent must be refused with a message and leave the
		// account AUDITING.
		Map<String, Object> answer = admin.call("PUT", "/accounts/certification/" + accountId, AdminClient.map("certified", "REJECT"));
		assertEquals("不通过时，原因不能为空", answer.get("message"));
		assertEquals("AUDITING", admin.<Map<?, ?>>data("GET", "/accounts/certification/" + accountId).get("certified"));

		admin.call("PUT", "/accounts/certification/" + accountId, AdminClient.map("certified", "PASS", "certificateAuditContent", "ok"));
		Map<?, ?> account = admin.data("GET", "/accounts/certification/" + accountId);
		assertEquals("PASS", account.get("certified"));
		assertEquals("ok", account.get("certificateAuditContent"));
		// The audit is expected to record OWN as the audit type, although the request never sends
		// one.
		assertEquals("OWN", account.get("certificateAuditType"));
		assertEquals(certified + 1, (int) admin.<Integer>data("GET", "/statistics/accountNum/certified"));
	}

	@Test
	public void feedbacksComeNewestFirst() throws Exception {
		// The two create_time values lie a day before and a day after now, so with limit=1
		// 'newest' comes first only if the list is ordered by create_time descending; feedback
		// created by other tests falls between them.
		AdminClient.db.update("insert into feedback(account_id, content, create_time) values(1, 'older', now() - interval 1 day)");
		AdminClient.db.update("insert into feedback(account_id, content, create_time) values(1, 'newest', now() + interval 1 day)");
		Map<?, ?> page = admin.data("GET", "/feedbacks?page=1&limit=1");
		assertEquals("newest", ((Map<?, ?>) ((List<?>) page.get("rows")).get(0)).get("content"));
	}

	@Test
	public void newsAreAddedFilteredUpdatedAndDeleted() throws Exception {
		// This client has no session cookie, so its POST must be answered with 401.
		AdminClient anonymous = new AdminClient();
		anonymous.call("POST", "/jtzxs", AdminClient.map("title", "t", "time", "2001-01-01", "content", "c"));
		assertEquals(401, anonymous.status);
		String title = "title" + System.nanoTime();
		// The keyword sits in the title of the NEWS item and in the content of the NOTICE, so
		// keywords must search both fields for the total to be 2.
		admin.call("POST", "/jtzxs", AdminClient.map("title", title + " news", "time", "2001-01-01 08:00", "content", "c", "jtzxType", "NEWS"));
		admin.call("POST", "/jtzxs", AdminClient.map("title", "notice", "time", "2001-01-02 08:00", "content", title, "jtzxType", "NOTICE"));
		Map<?, ?> page = admin.data("GET", "/jtzxs?page=1&limit=10&keywords=" + title);
		assertEquals(2, page.get("total"));
		// Row 0 is expected to be the later-dated NOTICE, with its time given back in the minute
		// format it was posted in.
		Map<?, ?> notice = (Map<?, ?>) ((List<?>) page.get("rows")).get(0);
		assertEquals("2001-01-02 08:00", notice.get("time"));
		page = admin.data("GET", "/jtzxs?page=1&limit=10&jtzxType=NEWS&keywords=" + title);
		assertEquals(1, page.get("total"));

		Object jtzxId = notice.get("jtzxId");
		admin.call("PUT", "/jtzxs/" + jtzxId, AdminClient.map("title", "changed", "time", "2001-01-03", "content", title, "jtzxType", "NEWS"));
		assertEquals("changed", admin.<Map<?, ?>>data("GET", "/jtzxs/" + jtzxId + "/detail").get("title"));
		admin.call("DELETE", "/jtzxs/" + jtzxId, null);
		// After the delete, detail still answers 200 with status yes but no longer carries the
		// changed title.
		admin.data("GET", "/jtzxs/" + jtzxId + "/detail");
		assertFalse(admin.body.contains("changed"));
		assertTrue(admin.body.contains("\"status\":\"yes\""));
	}
}
