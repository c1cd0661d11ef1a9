package com.selratra.dao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * One page of rows and the number of rows in all, as bootstrap-table reads them.
 */
public class Page<T> {

    private long total;
    private List<T> rows;

    public long getTotal() {
        return total;
    }

    public List<T> getRows() {
        return rows;
    }

    /**
     * Counts the rows of "from ..." (its where and order by included) and reads page number page,
     * counted from 1, of limit rows each.
     */
    public static <T> Page<T> query(JdbcTemplate jdbcTemplate, String columns, String from, List<Object> args,
                                    Class<T> type, int page, int limit) {
        Page<T> result = new Page<>();
        result.total = jdbcTemplate.queryForObject("select count(*) " + from, Long.class, args.toArray());
        List<Object> pageArgs = new ArrayList<>(args);
        pageArgs.add((page - 1) * limit);
        pageArgs.add(limit);
        result.rows = jdbcTemplate.query("select " + columns + " " + from + " limit ?, ?",
                new BeanPropertyRowMapper<>(type), pageArgs.toArray());
        return result;
    }
}
