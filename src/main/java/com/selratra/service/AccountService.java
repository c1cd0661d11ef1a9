/*
 * Reads and updates account rows for the admin side. It offers a filtered, paged list, one
 * account's certification data, and the write of an audit outcome.
 */
package com.selratra.service;

import com.selratra.consts.CertificationAuditType;
import com.selratra.consts.CertificationStatus;
import com.selratra.dao.Page;
import com.selratra.entity.Account;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class AccountService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public Page<Account> page(String nickname, String mobile, CertificationStatus certified, int page, int limit) {
        // The always-true condition lets each optional filter be appended as " and ..." without
        // tracking whether it comes first.
        StringBuilder from = new StringBuilder("from account where 1 = 1");
        List<Object> args = new ArrayList<>();
        // Blank filters are skipped. Given text matches anywhere in the column, so the mobile
        // filter 138 matches every number that contains 138.
        if (StringUtils.isNotBlank(nickname)) {
            from.append(" and nickname like ?");
            args.add("%" + nickname + "%");
        }
        if (StringUtils.isNotBlank(mobile)) {
            from.append(" and mobile like ?");
            args.add("%" + mobile + "%");
        }
        if (null != certified) {
            from.append(" and certified = ?");
            // Enums are stored by name, so PASS is compared with the text PASS.
            args.add(certified.name());
        }
        from.append(" order by account_id desc");
        // page counts from 1. With page 2 and limit 20, the offset is (2 - 1) * 20 = 20, so rows
        // 21 to 40 of the newest-first order come back.
        return Page.query(jdbcTemplate, "*", from.toString(), args, Account.class, page, limit);
    }

    /**
     * The account with its certification fields, or null when there is none.
     */
    public Account getCertification(Integer accountId) {
        List<Account> accounts = jdbcTemplate.query("select * from account where account_id = ?",
                new BeanPropertyRowMapper<>(Account.class), accountId);
        // Uses query rather than queryForObject so that no match gives null instead of an
        // exception.
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    public void certificationAudit(Integer accountId, CertificationStatus certified, String content,
                                   CertificationAuditType type) {
        // A null certified or type fails on name() before any SQL runs. An unknown accountId
        // updates no row and raises no error.
        jdbcTemplate.update("update account set certified = ?, certificate_audit_content = ?, certificate_audit_type = ? where account_id = ?",
                certified.name(), content, type.name(), accountId);
    }
}
