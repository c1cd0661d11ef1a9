package com.selratra.service;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class OperationRoleMenuService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Links the role to each menu of toAdds and unlinks it from each of toDeletes; either may be
     * null.
     */
    public void assignOperationRoleMenu(Integer roleId, List<Integer> toAdds, List<Integer> toDeletes) {
        LinkTable.assign(jdbcTemplate, "operation_role_menu", "operation_menu_id", roleId, toAdds, toDeletes);
    }
}
