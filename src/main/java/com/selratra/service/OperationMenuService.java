/*
 * Maintains the admin menu rows in operation_menu and reports which menus a role holds. Both lists
 * come back sorted by order_no.
 */
package com.selratra.service;

import com.selratra.entity.OperationMenu;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class OperationMenuService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public List<OperationMenu> listAll() {
        // checked stays null here because this select reads no such column.
        return jdbcTemplate.query("select * from operation_menu order by order_no",
                new BeanPropertyRowMapper<>(OperationMenu.class));
    }

    /**
     * Every menu, checked where the role holds it.
     */
    public List<OperationMenu> listWithRole(Integer roleId) {
        // The role filter sits in the join condition, so unlinked menus remain with checked false
        // instead of dropping out.
        return jdbcTemplate.query("select m.*, rm.operation_role_id is not null as checked from operation_menu m"
                + " left join operation_role_menu rm on rm.operation_menu_id = m.operation_menu_id and rm.operation_role_id = ?"
                + " order by m.order_no", new BeanPropertyRowMapper<>(OperationMenu.class), roleId);
    }

    public void add(OperationMenu menu) {
        // operationMenuId is left out of the insert. The other fields are stored as sent, null
        // included.
        jdbcTemplate.update("insert into operation_menu(parent_id, name, icon, address, order_no) values(?, ?, ?, ?, ?)",
                menu.getParentId(), menu.getName(), menu.getIcon(), menu.getAddress(), menu.getOrderNo());
    }

    public void update(OperationMenu menu) {
        // Rewrites all five columns. An unknown operationMenuId updates no row.
        jdbcTemplate.update("update operation_menu set parent_id = ?, name = ?, icon = ?, address = ?, order_no = ? where operation_menu_id = ?",
                menu.getParentId(), menu.getName(), menu.getIcon(), menu.getAddress(), menu.getOrderNo(),
                menu.getOperationMenuId());
    }

    /**
     * Deletes the menu with its role links.
     */
    public void delete(Integer menuId) {
        // Role links are deleted first, so no role keeps a link to a menu id that is gone. Menus
        // whose parentId names this menu are left as they are.
        jdbcTemplate.update("delete from operation_role_menu where operation_menu_id = ?", menuId);
        jdbcTemplate.update("delete from operation_menu where operation_menu_id = ?", menuId);
    }
}
