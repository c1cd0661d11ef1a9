/*
 * OperationRoleApiService and OperationRoleMenuService both call this with their own table and id
 * column. All additions run before any deletion, with one statement per id, so an id present in
 * both lists ends up unlinked.
 */
package com.selratra.service;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Adds and removes the rows of a role's link table, such as operation_role_menu.
 */
final class LinkTable {
    private LinkTable() {}

    static void assign(JdbcTemplate jdbcTemplate, String table, String column, Integer roleId,
                       List<Integer> toAdds, List<Integer> toDeletes) {
        if (null != toAdds) {
            for (Integer id : toAdds) {
                // MySQL insert ignore turns a duplicate-key error into a skipped row, so adding a
                // link the table already holds does not fail.
                jdbcTemplate.update("insert ignore into " + table + "(operation_role_id, " + column + ") values(?, ?)", roleId, id);
            }
        }
        if (null != toDeletes) {
            for (Integer id : toDeletes) {
                jdbcTemplate.update("delete from " + table + " where operation_role_id = ? and " + column + " = ?", roleId, id);
            }
        }
    }
}
