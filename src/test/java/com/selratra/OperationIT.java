/*
 * Exercises operator, menu, role and permission management through a signed-in admin client, and
 * checks the SQL that ApiSqlGenerator prints for JerseyApplication. Rows are created with
 * nanoTime-stamped names, and their ids are found by querying the database rather than from the
 * POST answers. The role tests assign menus or APIs with toAdds and toDeletes lists and then read
 * the per-role list, where each row carries a checked flag. The API test also signs in a fresh
 * operator of that role to see a grant or a revocation take effect.
 */
package com.selratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selratra.http.JerseyApplication;
import com.selratra.util.ApiSqlGenerator;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class OperationIT {

	private final AdminClient admin;

	public OperationIT() throws Exception {
		admin = AdminClient.signIn("admin", "admin");
	}

	@Test
	public void operatorsAreAddedFoundUpdatedAndDeleted() throws Exception {
		String username = "op" + System.nanoTime();
		// The mobile 13800001111 contains 0000111, which the search below uses as a fragment.
		admin.call("POST", "/operators", AdminClient.map("username", username, "password", "pw", "mobile", "13800001111", "status", 1, "operationRoleId", 1));
		assertEquals(200, admin.status);
		Map<String, Object> page = admin.data("GET", "/operators?page=1&limit=10&mobile=0000111&username=" + username);
		assertEquals(1, page.get("total"));
		Map<?, ?> row = (Map<?, ?>) ((List<?>) page.get("rows")).get(0);
		// The listing body must not contain a password field at all.
		assertFalse(admin.body.contains("password"));
		// Signing in as the new operator proves that the password was stored in a form login
		// accepts; signIn asserts 200.
		AdminClient.signIn(username, "pw");

		// The update sends status 0 and a new mobile but no username or password, and the search
		// by username afterwards still finds the row.
		admin.call("PUT", "/operators/" + row.get("operatorId"), AdminClient.map("status", 0, "mobile", "1", "operationRoleId", 1));
		page = admin.data("GET", "/operators?page=1&limit=10&username=" + username);
		assertEquals(0, ((Map<?, ?>) ((List<?>) page.get("rows")).get(0)).get("status"));

		admin.call("DELETE", "/operators/" + row.get("operatorId"), null);
		page = admin.data("GET", "/operators?page=1&limit=10&username=" + username);
		assertEquals(0, page.get("total"));
	}

	@Test
	public void menusAreAddedUpdatedAndDeleted() throws Exception {
		String name = "menu" + System.nanoTime();
		admin.call("POST", "/menus", AdminClient.map("name", name, "icon", "fa", "orderNo", 1, "parentId", 0));
		// The id is read from the database by the nanoTime-stamped name.
		Integer menuId = AdminClient.db.queryForObject("select operation_menu_id from operation_menu where name = ?", Integer.class, name);
		admin.call("PUT", "/menus/" + menuId, AdminClient.map("name", name + "b", "icon", "fa", "orderNo", 2, "parentId", 1, "address", "/x.html"));
		assertEquals(200, admin.status);
		admin.data("GET", "/menus");
		// The exact fragment checks the new values and also the field order name, icon, address,
		// orderNo in the menu listing.
		assertTrue(admin.body.contains("\"name\":\"" + name + "b\",\"icon\":\"fa\",\"address\":\"/x.html\",\"orderNo\":2"));
		admin.call("DELETE", "/menus/" + menuId, null);
		admin.data("GET", "/menus");
		assertFalse(admin.body.contains(name));
	}

	@Test
	public void rolesAreAddedUpdatedAndDeleted() throws Exception {
		String name = "role" + System.nanoTime();
		admin.call("POST", "/roles", AdminClient.map("name", name));
		Integer roleId = AdminClient.db.queryForObject("select operation_role_id from operation_role where name = ?", Integer.class, name);
		admin.call("PUT", "/roles/" + roleId, AdminClient.map("name", name + "b"));
		admin.data("GET", "/roles");
		// The role must appear in the listing as an object with exactly operationRoleId and name.
		assertTrue(admin.body.contains("{\"operationRoleId\":" + roleId + ",\"name\":\"" + name + "b\"}"));
		admin.call("DELETE", "/roles/" + roleId, null);
		admin.data("GET", "/roles");
		assertFalse(admin.body.contains(name));
	}

	@Test
	public void roleMenusFollowTheirAssignment() throws Exception {
		Integer roleId = newRole();
		admin.call("POST", "/menus", AdminClient.map("name", "m" + roleId, "icon", "fa", "orderNo", 1));
		// max(operation_menu_id) is taken as the menu just posted, which holds only if no other
		// menu is inserted in between.
		Integer menuId = AdminClient.db.queryForObject("select max(operation_menu_id) from operation_menu", Integer.class);
		admin.call("PUT", "/roles/" + roleId + "/menus", AdminClient.map("toAdds", Arrays.asList(menuId)));
		// checked gives null when the menu is not in the list, which also fails assertEquals(true,
		// ...).
		assertEquals(true, checked(admin.data("GET", "/roles/" + roleId + "/menus"), "operationMenuId", menuId));
		admin.call("PUT", "/roles/" + roleId + "/menus", AdminClient.map("toDeletes", Arrays.asList(menuId)));
		assertEquals(false, checked(admin.data("GET", "/roles/" + roleId + "/menus"), "operationMenuId", menuId));
	}

	@Test
	public void roleApisDecideWhatItsOperatorsMayCall() throws Exception {
		Integer roleId = newRole();
		// The permission row for GET /feedbacks must already exist in operation_api.
		Integer apiId = AdminClient.db.queryForObject("select operation_api_id from operation_api where method = 'GET' and url = '/feedbacks'", Integer.class);
		admin.call("PUT", "/roles/" + roleId + "/apis", AdminClient.map("toAdds", Arrays.asList(apiId)));
		assertEquals(true, checked(admin.data("GET", "/roles/" + roleId + "/apis"), "operationApiId", apiId));
		String username = AdminClient.newOperator(roleId);
		AdminClient operator = AdminClient.signIn(username, username);
		operator.call("GET", "/feedbacks?page=1&limit=1", null);
		// With only the feedbacks API granted, feedbacks answers 200 and operators answers 403.
		assertEquals(200, operator.status);
		operator.call("GET", "/operators?page=1&limit=1", null);
		assertEquals(403, operator.status);

		admin.call("PUT", "/roles/" + roleId + "/apis", AdminClient.map("toDeletes", Arrays.asList(apiId)));
		assertEquals(false, checked(admin.data("GET", "/roles/" + roleId + "/apis"), "operationApiId", apiId));
		// The operator signs in again after the revocation, and the revoked API is expected to
		// answer 403 in the new session.
		operator = AdminClient.signIn(username, username);
		operator.call("GET", "/feedbacks?page=1&limit=1", null);
		assertEquals(403, operator.status);
	}

	@Test
	public void generatorPrintsTheKeysTheFilterChecks() throws Exception {
		// System.out is swapped for a buffer because generate prints its SQL there; the finally
		// block restores it even if generate throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			new ApiSqlGenerator().generate(new JerseyApplication());
		} finally {
			System.setOut(out);
		}
		String sql = printed.toString("UTF-8");
		for (String api : new String[] {"\"GET\",\"/\"", "\"GET\",\"/index.html\"", "\"GET\",\"/accounts\"",
				"\"GET\",\"/accounts/certification/{accountId}\"", "\"PUT\",\"/roles/{roleId}/menus\""}) {
			// Each expected statement has role type 0 and the method and path as declared, with
			// placeholders such as {accountId} kept literally.
			assertTrue(api, sql.contains("insert into operation_api(operation_role_type,method,url) values(0," + api + ");"));
		}
	}

	private Integer newRole() throws Exception {
		String name = "role" + System.nanoTime();
		admin.call("POST", "/roles", AdminClient.map("name", name));
		return AdminClient.db.queryForObject("select operation_role_id from operation_role where name = ?", Integer.class, name);
	}

	/**
	 * Returns the checked value of the first row whose idName equals id, or null when no row
	 * matches; equals compares Integers by value.
	 */
	private static Object checked(List<Map<String, Object>> rows, String idName, Integer id) {
		for (Map<String, Object> row : rows) {
			if (id.equals(row.get(idName))) {
				return row.get("checked");
			}
		}
		return null;
	}
}
