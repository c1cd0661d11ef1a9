/*
 * Exposes a login-protected REST API to list accounts, read one account's certification and record
 * a certification review. Each method checks its input with Spring Assert or a BusinessException
 * and then delegates to AccountService.
 */
package com.selratra.resource;

import com.selratra.consts.CertificationAuditType;
import com.selratra.consts.CertificationStatus;
import com.selratra.dao.Page;
import com.selratra.entity.Account;
import com.selratra.exception.BusinessException;
import com.selratra.http.NeedLogin;
import com.selratra.service.AccountService;
import com.selratra.util.StringUtil;

import javax.inject.Singleton;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;

@Singleton
@Path("/accounts")
public class AccountResource {

    @Autowired
    private AccountService accountService;

    @NeedLogin
    @GET
    public Page<Account> pageAccount(@QueryParam("nickname") String nickname,
                                     @QueryParam("mobile") String mobile,
                                     @QueryParam("certified") CertificationStatus certified,
                                     @QueryParam("page") Integer page,
                                     @QueryParam("limit") Integer limit) {
        // Page and limit are required, and Assert throws IllegalArgumentException when either is
        // missing; nickname, mobile and certified are optional and are passed on as null when
        // absent.
        Assert.notNull(page, "没有分页");
        Assert.notNull(limit, "没有页面大小");
        return accountService.page(nickname, mobile, certified, page, limit);
    }

    @NeedLogin
    @GET
    @Path("/certification/{accountId}")
    public Account getCertification(@PathParam("accountId") Integer accountId) {
        return accountService.getCertification(accountId);
    }

    @NeedLogin
    @PUT
    @Path("/certification/{accountId}")
    @Consumes(MediaType.APPLICATION_JSON)
    public void certificationAudit(@PathParam("accountId") Integer accountId,
                                   Account account) {
        Assert.notNull(account, "请求体为空");
        Assert.notNull(account.getCertified(), "审核状态为空");
        // A REJECT decision must carry a non-blank reason; any other status may leave the audit
        // content empty, and it is forwarded exactly as sent.
        if (CertificationStatus.REJECT.equals(account.getCertified())
                && StringUtil.isBlank(account.getCertificateAuditContent())) {
            throw new BusinessException("不通过时，原因不能为空");
        }
        // The account is chosen by the path id, not by any id in the body. The audit type is fixed
        // to OWN for every review that arrives through this endpoint.
        accountService.certificationAudit(accountId, account.getCertified(),
                account.getCertificateAuditContent(), CertificationAuditType.OWN);
    }
}
