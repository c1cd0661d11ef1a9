/*
 * Keeps news items and notices in the jtzx table and offers a paged search, add, update, delete
 * and single read. Every write sends jtzxType through typeName, so a missing type is stored as
 * null.
 */
package com.selratra.service;

import com.selratra.consts.JtzxType;
import com.selratra.dao.Page;
import com.selratra.entity.Jtzx;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class JtzxService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Keywords are looked for in the title or the content; desc puts the newest time first.
     */
    public Page<Jtzx> page(int page, int limit, String keywords, JtzxType jtzxType, boolean desc) {
        // Starting with an always-true condition lets each filter be appended with " and".
        StringBuilder from = new StringBuilder("from jtzx where 1 = 1");
        List<Object> args = new ArrayList<>();
        if (StringUtils.isNotBlank(keywords)) {
            // One pattern fills two placeholders, so it is added twice, first for title and then
            // for content.
            from.append(" and (title like ? or content like ?)");
            args.add("%" + keywords + "%");
            args.add("%" + keywords + "%");
        }
        if (null != jtzxType) {
            from.append(" and jtzx_type = ?");
            args.add(jtzxType.name());
        }
        // jtzx_id follows time in both directions, so rows with the same time keep a fixed order
        // between pages.
        from.append(desc ? " order by time desc, jtzx_id desc" : " order by time, jtzx_id");
        return Page.query(jdbcTemplate, "*", from.toString(), args, Jtzx.class, page, limit);
    }

    public void add(Jtzx jtzx) {
        jdbcTemplate.update("insert into jtzx(title, time, content, jtzx_type) values(?, ?, ?, ?)",
                jtzx.getTitle(), jtzx.getTime(), jtzx.getContent(), typeName(jtzx));
    }

    public void update(Jtzx jtzx) {
        // Writes every column, so a field left null in jtzx becomes null in the row. An unknown
        // jtzxId changes nothing.
        jdbcTemplate.update("update jtzx set title = ?, time = ?, content = ?, jtzx_type = ? where jtzx_id = ?",
                jtzx.getTitle(), jtzx.getTime(), jtzx.getContent(), typeName(jtzx), jtzx.getJtzxId());
    }

    public void delete(Integer jtzxId) {
        // An unknown id deletes nothing and raises no error.
        jdbcTemplate.update("delete from jtzx where jtzx_id = ?", jtzxId);
    }

    public Jtzx get(Integer jtzxId) {
        List<Jtzx> jtzxs = jdbcTemplate.query("select * from jtzx where jtzx_id = ?",
                new BeanPropertyRowMapper<>(Jtzx.class), jtzxId);
        // Returns null instead of throwing when no row has this id.
        return jtzxs.isEmpty() ? null : jtzxs.get(0);
    }

    private static String typeName(Jtzx jtzx) {
        // Guards name() against a null type, so a missing type is stored as SQL null.
        return null == jtzx.getJtzxType() ? null : jtzx.getJtzxType().name();
    }
}
