/*
 * Manages admin operators: sign-in, password change, paged list, add, update and delete. Passwords
 * are stored and compared only as digest output, the MD5 hex of the UTF-8 bytes, so login and
 * updatePassword digest the plain text they receive and match it in SQL. login and page select
 * named columns without password, so neither returns a password.
 */
package com.selratra.service;

import com.selratra.dao.Page;
import com.selratra.entity.Operator;
import com.selratra.exception.BusinessException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.DigestUtils;

@Service
public class OperatorService {

    /**
     * The only status value login lets through.
     */
    private static final int STATUS_ENABLED = 1;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * The operator with these username and password, its sign-in IP stored, with the API keys of
     * its role and without its password.
     */
    public Operator login(Operator operator) {
        // Username and digest are matched together in SQL, so a wrong username and a wrong
        // password both give an empty list. A null password throws inside digest before the query
        // runs.
        List<Operator> operators = jdbcTemplate.query(
                "select operator_id, username, mobile, status, operation_role_id, ip from operator where username = ? and password = ?",
                new BeanPropertyRowMapper<>(Operator.class), operator.getUsername(), digest(operator.getPassword()));
        if (operators.isEmpty()) {
            throw new BusinessException("用户名或密码错误");
        }
        // If several rows share the username and digest, the first one returned is used.
        Operator result = operators.get(0);
        // Compares an unboxed Integer, so a row with a null status throws NullPointerException.
        if (STATUS_ENABLED != result.getStatus()) {
            throw new BusinessException("账号已被禁用");
        }
        // The new IP is written before the role's APIs are read, so the row keeps it even if the
        // next query fails.
        jdbcTemplate.update("update operator set ip = ? where operator_id = ?", operator.getIp(), result.getOperatorId());
        result.setIp(operator.getIp());
        // Builds keys such as POST_/operator from each linked API. A role with no links gets an
        // empty set.
        result.setApis(new HashSet<>(jdbcTemplate.queryForList(
                "select concat(a.method, '_', a.url) from operation_api a join operation_role_api ra on ra.operation_api_id = a.operation_api_id where ra.operation_role_id = ?",
                String.class, result.getOperationRoleId())));
        return result;
    }

    public void updatePassword(Operator operator) {
        // The old digest is part of the where clause, so a wrong old password, or an unknown
        // operatorId, matches no row and leaves the update count at 0.
        int updated = jdbcTemplate.update("update operator set password = ? where operator_id = ? and password = ?",
                digest(operator.getNewPassword()), operator.getOperatorId(), digest(operator.getPassword()));
        if (0 == updated) {
            throw new BusinessException("原密码错误");
        }
    }

    public Page<Operator> page(String username, String mobile, int page, int limit) {
        StringBuilder from = new StringBuilder("from operator where 1 = 1");
        List<Object> args = new ArrayList<>();
        if (StringUtils.isNotBlank(username)) {
            from.append(" and username like ?");
            args.add("%" + username + "%");
        }
        if (StringUtils.isNotBlank(mobile)) {
            from.append(" and mobile like ?");
            args.add("%" + mobile + "%");
        }
        // Sorted by id ascending, which keeps the paging order fixed.
        from.append(" order by operator_id");
        // The column list leaves out password, so every Operator in the page has a null password.
        return Page.query(jdbcTemplate, "operator_id, username, mobile, status, operation_role_id, ip",
                from.toString(), args, Operator.class, page, limit);
    }

    public void add(Operator operator) {
        // The plain password is digested first, so a null password throws before anything is
        // inserted. status and operationRoleId are stored as sent.
        jdbcTemplate.update("insert into operator(username, password, mobile, status, operation_role_id) values(?, ?, ?, ?, ?)",
                operator.getUsername(), digest(operator.getPassword()), operator.getMobile(), operator.getStatus(),
                operator.getOperationRoleId());
    }

    public void update(Operator operator) {
        // Leaves username and password untouched. Password changes go through updatePassword.
        jdbcTemplate.update("update operator set mobile = ?, status = ?, operation_role_id = ? where operator_id = ?",
                operator.getMobile(), operator.getStatus(), operator.getOperationRoleId(), operator.getOperatorId());
    }

    public void delete(Integer operatorId) {
        jdbcTemplate.update("delete from operator where operator_id = ?", operatorId);
    }

    private static String digest(String password) {
        // The same input always gives the same 32-character lowercase hex text, which is what lets
        // the SQL compare a stored password with one just given.
        return DigestUtils.md5DigestAsHex(password.getBytes(StandardCharsets.UTF_8));
    }
}
