/*
 * Lists every row of operation_api for editing a role, and marks the rows the given role holds.
 */
package com.selratra.service;

import com.selratra.entity.OperationApi;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class OperationApiService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Every API, checked where the role holds it.
     */
    public List<OperationApi> listWithRole(Integer roleId) {
        // The role test sits in the join condition rather than in a where clause, so every API
        // stays in the result. checked is true where a link row matched and false where the left
        // join found none.
        return jdbcTemplate.query("select a.*, ra.operation_role_id is not null as checked from operation_api a"
                + " left join operation_role_api ra on ra.operation_api_id = a.operation_api_id and ra.operation_role_id = ?"
                + " order by a.url, a.method", new BeanPropertyRowMapper<>(OperationApi.class), roleId);
    }
}
