/*
 * Lists feedback a page at a time. feedback_id breaks ties between equal create_time values, so
 * the order stays fixed from one page to the next.
 */
package com.selratra.service;

import com.selratra.dao.Page;
import com.selratra.entity.Feedback;

import java.util.Collections;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class FeedbackService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Newest first.
     */
    public Page<Feedback> page(int page, int limit) {
        // There are no filters, so only the offset and limit are bound.
        return Page.query(jdbcTemplate, "*", "from feedback order by create_time desc, feedback_id desc",
                Collections.emptyList(), Feedback.class, page, limit);
    }
}
