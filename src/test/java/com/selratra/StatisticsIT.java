/*
 * Checks the statistics endpoints against rows written straight into the database: the
 * registration count, active accounts grouped by day and by month, and monthly retention. The
 * retention test starts the Spring context from applicationContext.xml to run RemainMonthJob.work
 * itself, then reads GET /statistics/remain. A first run of the job gives a baseline, and only
 * differences from it are compared, so rows from other runs do not disturb the result.
 */
package com.selratra;

import static org.junit.Assert.assertEquals;

import com.selratra.job.RemainMonthJob;

import java.time.YearMonth;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class StatisticsIT {

	private final AdminClient client;

	public StatisticsIT() throws Exception {
		client = AdminClient.signIn("admin", "admin");
	}

	@Test
	public void registeredAccountsAreCounted() throws Exception {
		AdminClient anonymous = new AdminClient();
		anonymous.call("GET", "/statistics/accountNum/regist", null);
		// The count needs a session, and without one it answers 401.
		assertEquals(401, anonymous.status);
		Integer before = client.data("GET", "/statistics/accountNum/regist");
		// A row with only a nickname must count as one registration; this assumes no other account
		// is inserted between the two reads.
		AdminClient.db.update("insert into account(nickname) values('regist-it')");
		assertEquals(before + 1, (int) client.<Integer>data("GET", "/statistics/accountNum/regist"));
	}

	@Test
	public void dayAndMonthGroupTheSameActivityDifferently() throws Exception {
		// Clears activity before 2002 so that the 2001 rows below are the only ones in their day
		// and month buckets.
		AdminClient.db.update("delete from account_active where active_time < '2002-01-01'");
		// Account 1 is active on 02-03 and 02-04 and account 2 twice on 02-03, so 02-03 counts 2
		// distinct accounts, 02-04 counts 1, and month 2001-02 counts 2 accounts, not 4 rows.
		AdminClient.db.update("insert into account_active(account_id, active_time) values(1, '2001-02-03 10:00'),"
				+ " (1, '2001-02-04 10:00'), (2, '2001-02-03 11:00'), (2, '2001-02-03 12:00')");
		Map<String, List<Map<String, Object>>> active = client.data("GET", "/statistics/accountNum/active");
		assertEquals(Arrays.asList(AdminClient.map("time", "2001-02-03", "num", 2), AdminClient.map("time", "2001-02-04", "num", 1)),
				active.get("DAY").subList(0, 2));
		assertEquals(AdminClient.map("time", "2001-02", "num", 2), active.get("MONTH").get(0));
		active = client.data("GET", "/statistics/accountNum/active?activeType=MONTH");
		// With activeType=MONTH only the MONTH key comes back.
		assertEquals("[MONTH]", active.keySet().toString());
	}

	@Test
	public void monthlyJobCountsRetentionOnce() throws Exception {
		// Retention is read for last month, with registrations in that month and in the month
		// before it.
		YearMonth last = YearMonth.now().minusMonths(1);
		YearMonth earlier = last.minusMonths(1);
		// Removes the remain-it rows of earlier runs, together with their activity.
		AdminClient.db.update("delete from account_active where account_id in (select account_id from account where nickname = 'remain-it')");
		AdminClient.db.update("delete from account where nickname = 'remain-it'");
		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml")) {
			RemainMonthJob job = context.getBean("remainMonthJob", RemainMonthJob.class);
			// This first run sets the baseline, so counts from other accounts cancel out in minus.
			job.work();
			Map<String, List<Integer>> before = remain(last);
			// Two accounts register in the earlier month and one in the last; the first earlier
			// account is active twice last month and the newcomer once.
			Integer active = newAccount(earlier + "-15");
			newAccount(earlier + "-20");
			Integer newcomer = newAccount(last + "-05");
			AdminClient.db.update("insert into account_active(account_id, active_time) values(?, ?), (?, ?), (?, ?)",
					active, last + "-10", active, last + "-11", newcomer, last + "-06");
			job.work();
			Map<String, List<Integer>> after = remain(last);
			// For the earlier month the job should add 2 registered and 1 remaining: only one of
			// the two was active last month, and its two active days count once.
			assertEquals(Arrays.asList(2, 1), minus(after.get(earlier.toString()), before.get(earlier.toString())));
			// The newcomer registered and was active in the same month, which gives 1 registered
			// and 1 remaining.
			assertEquals(Arrays.asList(1, 1), minus(after.get(last.toString()), before.get(last.toString())));
			job.work();
			// A third run must leave the numbers unchanged, so running the job again does not
			// count twice.
			assertEquals(after, remain(last));
		}
	}

	private static Integer newAccount(String registTime) {
		AdminClient.db.update("insert into account(nickname, regist_time) values('remain-it', ?)", registTime);
		// The new id is taken as max(account_id), which holds only if no other account is inserted
		// in between.
		return AdminClient.db.queryForObject("select max(account_id) from account", Integer.class);
	}

	/**
	 * The retention rows that GET /statistics/remain reports for the active month: registration
	 * month to its registered and remaining numbers.
	 */
	private Map<String, List<Integer>> remain(YearMonth activeMonth) throws Exception {
		Map<String, List<Integer>> result = new HashMap<>();
		Map<String, List<Map<String, Object>>> remain = client.data("GET", "/statistics/remain");
		// A missing activeMonth key gives an empty result instead of failing.
		for (Map<String, Object> row : remain.getOrDefault(activeMonth.toString(), Collections.emptyList())) {
			assertEquals(activeMonth.toString(), row.get("activeMonth"));
			// registNum and remainNum must come back as Integers, or the cast throws.
			result.put((String) row.get("registMonth"), Arrays.asList((Integer) row.get("registNum"), (Integer) row.get("remainNum")));
		}
		return result;
	}

	private static List<Integer> minus(List<Integer> after, List<Integer> before) {
		// A registration month absent from the baseline counts as zero there, so after is returned
		// unchanged.
		return null == before ? after : Arrays.asList(after.get(0) - before.get(0), after.get(1) - before.get(1));
	}
}
