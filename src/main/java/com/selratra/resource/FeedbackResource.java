/*
 * Serves a login-protected, paged list of feedback entries and delegates the query to
 * FeedbackService.
 */
package com.selratra.resource;

import com.selratra.dao.Page;
import com.selratra.entity.Feedback;
import com.selratra.http.NeedLogin;
import com.selratra.service.FeedbackService;

import javax.inject.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;

@Singleton
@Path("/feedbacks")
public class FeedbackResource {

    @Autowired
    private FeedbackService feedbackService;

    @NeedLogin
    @GET
    public Page<Feedback> page(@QueryParam("page") Integer page,
                               @QueryParam("limit") Integer limit) {
        // A missing page or limit makes Assert throw IllegalArgumentException before the service
        // is called, so an unpaged query never reaches it.
        Assert.notNull(page, "没有分页");
        Assert.notNull(limit, "没有页面大小");

        return feedbackService.page(page, limit);
    }

}
