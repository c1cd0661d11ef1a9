/*
 * Creates, renames, lists and deletes rows of operation_role. Deleting a role also removes its
 * rows in both link tables.
 */
package com.selratra.service;

import com.selratra.entity.OperationRole;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class OperationRoleService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public List<OperationRole> listAll() {
        // Returned in ascending id order.
        return jdbcTemplate.query("select * from operation_role order by operation_role_id",
                new BeanPropertyRowMapper<>(OperationRole.class));
    }

    public void add(OperationRole role) {
        jdbcTemplate.update("insert into operation_role(name) values(?)", role.getName());
    }

    public void update(OperationRole role) {
        // Only the name changes. The role's menu and API links stay as they are.
        jdbcTemplate.update("update operation_role set name = ? where operation_role_id = ?", role.getName(),
                role.getOperationRoleId());
    }

    /**
     * Deletes the role with its menu and API links.
     */
    public void delete(Integer roleId) {
        // Both link tables are cleared before the role row, so neither refers to the deleted id.
        // Operators whose operation_role_id names this role keep that value.
        jdbcTemplate.update("delete from operation_role_menu where operation_role_id = ?", roleId);
        jdbcTemplate.update("delete from operation_role_api where operation_role_id = ?", roleId);
        jdbcTemplate.update("delete from operation_role where operation_role_id = ?", roleId);
    }
}
