/*
 * Provides create, read, update and delete endpoints for Jtzx entries, backed by JtzxService. The
 * paged list and the single-entry detail are public, while add, update and delete require login.
 * Input checks are made here with Spring Assert before delegating.
 */
package com.selratra.resource;

import com.selratra.consts.JtzxType;
import com.selratra.dao.Page;
import com.selratra.entity.Jtzx;
import com.selratra.http.NeedLogin;
import com.selratra.service.JtzxService;

import javax.inject.Singleton;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;

@Singleton
@Path("/jtzxs")
public class JtzxResource {

    @Autowired
    private JtzxService jtzxService;

    @GET
    public Page<Jtzx> page(@QueryParam("page") Integer page,
                           @QueryParam("limit") Integer limit,
                           @QueryParam("keywords") String keywords,
                           @QueryParam("jtzxType") JtzxType jtzxType) {
        Assert.notNull(page, "没有页码");
        Assert.notNull(limit, "没有页面大小");

        // keywords and jtzxType are optional and are passed on as null when absent. The trailing
        // true is a fixed argument on this public listing.
        return jtzxService.page(page, limit, keywords, jtzxType, true);
    }

    @NeedLogin
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    public void add(Jtzx jtzx) {
        Assert.notNull(jtzx, "没有请求体");
        Assert.hasText(jtzx.getTitle(), "没有资讯标题");
        // Title, time and content must all be non-blank. Time is a string and its format is not
        // checked here.
        Assert.hasText(jtzx.getTime(), "没有资讯时间");
        Assert.hasText(jtzx.getContent(), "没有资讯内容");

        jtzxService.add(jtzx);
    }

    @NeedLogin
    @PUT
    @Path("/{jtzxId}")
    @Consumes(MediaType.APPLICATION_JSON)
    public void update(@PathParam("jtzxId") Integer jtzxId,
                       Jtzx jtzx) {
        Assert.notNull(jtzx, "没有请求体");
        // The path id overwrites any id in the body, so the path alone decides which entry is
        // updated. Unlike add, no field is required here.
        jtzx.setJtzxId(jtzxId);
        jtzxService.update(jtzx);
    }

    @NeedLogin
    @DELETE
    @Path("/{jtzxId}")
    public void delete(@PathParam("jtzxId") Integer jtzxId) {
        jtzxService.delete(jtzxId);
    }

    @GET
    @Path("/{jtzxId}/detail")
    public Jtzx detail(@PathParam("jtzxId") Integer jtzxId) {
        // Reading a single entry needs no login, just like the paged listing.
        return jtzxService.get(jtzxId);
    }
}
