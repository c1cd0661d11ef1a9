/*
 * Handles operator sessions and operator management. login stores the operator that the service
 * returns, plus a random logout token, in the HTTP session. logout only proceeds when the request
 * echoes that token in a header, and updatePassword reads the operator id back from the session.
 * Listing, adding, updating and deleting operators require login and delegate to OperatorService.
 */
package com.selratra.resource;

import com.selratra.dao.Page;
import com.selratra.entity.Operator;
import com.selratra.http.NeedLogin;
import com.selratra.service.OperatorService;
import com.selratra.util.IpUtil;

import java.util.UUID;

import javax.inject.Singleton;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.ForbiddenException;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import jersey.repackaged.com.google.common.base.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;

@Singleton
@Path("/operators")
public class OperatorResource {

    @Autowired
    private OperatorService operatorService;

    @POST
    @Path("/login")
    @Consumes(MediaType.APPLICATION_JSON)
    public void login(Operator operator,
                      @Context HttpServletRequest request) {
        Assert.notNull(operator, "没有请求体");
        Assert.hasText(operator.getUsername(), "没有用户名");
        Assert.hasText(operator.getPassword(), "没有密码");

        // The client IP is set on the operator before the service call, so login receives it along
        // with the credentials.
        operator.setIp(IpUtil.getRemoteIp(request));

        // The session key account holds whatever the login call returns. updatePassword later
        // casts it to Operator, so the two must stay in agreement.
        request.getSession().setAttribute("account",
                operatorService.login(operator));
        // A new random token is stored on every login. logout must send it back in the
        // x-csrf-token-for-logout header.
        request.getSession().setAttribute("csrfToken4Logout",
                UUID.randomUUID().toString());
    }

    @POST
    @Path("/logout")
    public void logout(@Context HttpServletRequest request,
                       @HeaderParam("x-csrf-token-for-logout") String csrfToken4Logout) {
        // A missing or blank header, or one that differs from the token stored in the session,
        // leads to a 403. Objects.equal also returns false when the session holds no token and the
        // header is non-blank.
        if (StringUtils.isBlank(csrfToken4Logout)
                || !Objects.equal(csrfToken4Logout,
                request.getSession().getAttribute("csrfToken4Logout"))) {
            throw new ForbiddenException();
        }
        // Invalidating the session removes the account and the logout token together, so a
        // repeated logout with the old token fails.
        request.getSession().invalidate();
    }

    @NeedLogin
    @PUT
    @Path("/password")
    @Consumes(MediaType.APPLICATION_JSON)
    public void updatePassword(Operator operator,
                               @Context HttpServletRequest request) {
        Assert.notNull(operator, "请求体为空");
        Assert.hasText(operator.getPassword(), "原密码为空");
        Assert.hasText(operator.getNewPassword(), "新密码为空");

        // The operator id comes from the session rather than the body, so the password change
        // always targets the logged-in operator. This relies on login having stored an Operator
        // under account.
        operator.setOperatorId(((Operator) request.getSession()
                .getAttribute("account")).getOperatorId());

        operatorService.updatePassword(operator);
    }

    @NeedLogin
    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    public Page<Operator> pageOperator(@QueryParam("username") String username,
                                       @QueryParam("mobile") String mobile,
                                       @QueryParam("page") Integer page,
                                       @QueryParam("limit") Integer limit) {
        Assert.notNull(page, "没有分页");
        Assert.notNull(limit, "没有页面大小");

        return operatorService.page(username, mobile, page, limit);
    }

    @NeedLogin
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    public void addOperator(Operator operator) {
        Assert.notNull(operator, "请求体为空");
        // These checks use notNull rather than hasText, so an empty username or password passes
        // here, unlike in login.
        Assert.notNull(operator.getUsername(), "没有登录账号");
        Assert.notNull(operator.getPassword(), "没有登录密码");
        Assert.notNull(operator.getStatus(), "没有账号状态");

        operatorService.add(operator);
    }

    @NeedLogin
    @PUT
    @Path("/{operatorId}")
    @Consumes(MediaType.APPLICATION_JSON)
    public void updateOperator(@PathParam("operatorId") Integer operatorId,
                               Operator operator) {
        Assert.notNull(operator, "请求体为空");
        Assert.notNull(operator.getStatus(), "没有账号状态");

        // The path id replaces any id in the body. Only status is required, and the other fields
        // go to the service as sent.
        operator.setOperatorId(operatorId);

        operatorService.update(operator);
    }

    @NeedLogin
    @DELETE
    @Path("/{operatorId}")
    public void deleteOperator(@PathParam("operatorId") Integer operatorId) {
        operatorService.delete(operatorId);
    }
}
