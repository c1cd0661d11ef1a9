/*
 * Exposes login-protected, read-only statistics: the registered account count, the certified
 * account count, active accounts grouped by ActiveType, and retention figures. Every value comes
 * straight from StatisticsService.
 */
package com.selratra.resource;

import com.selratra.consts.ActiveType;
import com.selratra.entity.StatisticsActive;
import com.selratra.entity.StatisticsRemain;
import com.selratra.http.NeedLogin;
import com.selratra.service.StatisticsService;

import java.util.List;
import java.util.Map;

import javax.inject.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import org.springframework.beans.factory.annotation.Autowired;

@Singleton
@Path("/statistics")
public class StatisticsResource {

    @Autowired
    private StatisticsService statisticsService;

    @NeedLogin
    @GET
    @Path("/accountNum/regist")
    public Integer registAccountNum() {
        return statisticsService.getRegistAccountNum();
    }

    @NeedLogin
    @GET
    @Path("/accountNum/certified")
    public Integer certifiedAccountNum() {
        return statisticsService.getCertifiedAccountNum();
    }

    @NeedLogin
    @GET
    @Path("/accountNum/active")
    public Map<ActiveType, List<StatisticsActive>> activeAccountNum(
            @QueryParam("activeType") ActiveType activeType) {
        // activeType is optional and is passed on as null when the query parameter is absent. The
        // result is keyed by ActiveType.
        return statisticsService.getActiveAccountNum(activeType);
    }

    @NeedLogin
    @GET
    @Path("/remain")
    public Map<String, List<StatisticsRemain>> remainAccountNum() {
        // Returns retention figures grouped under string keys, as StatisticsService builds them.
        // No date range is taken from the request.
        return statisticsService.getRemainAccountNum();
    }
}
