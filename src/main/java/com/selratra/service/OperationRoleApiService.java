package com.selratra.service;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class OperationRoleApiService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Links the role to each API of toAdds and unlinks it from each of toDeletes; either may be
     * null.
     */
    public void assignOperationRoleApi(Integer roleId, List<Integer> toAdds, List<Integer> toDeletes) {
        LinkTable.assign(jdbcTemplate, "operation_role_api", "operation_api_id", roleId, toAdds, toDeletes);
    }
}
