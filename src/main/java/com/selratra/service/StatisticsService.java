package com.selratra.service;

import com.selratra.consts.ActiveType;
import com.selratra.consts.CertificationStatus;
import com.selratra.entity.StatisticsActive;
import com.selratra.entity.StatisticsRemain;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class StatisticsService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public Integer getRegistAccountNum() {
        return jdbcTemplate.queryForObject("select count(*) from account", Integer.class);
    }

    public Integer getCertifiedAccountNum() {
        return jdbcTemplate.queryForObject("select count(*) from account where certified = ?", Integer.class,
                CertificationStatus.PASS.name());
    }

    /**
     * Distinct active accounts per period of the type, oldest first; every type when none is
     * given.
     */
    public Map<ActiveType, List<StatisticsActive>> getActiveAccountNum(ActiveType activeType) {
        Map<ActiveType, List<StatisticsActive>> result = new EnumMap<>(ActiveType.class);
        for (ActiveType type : null == activeType ? ActiveType.values() : new ActiveType[] {activeType}) {
            result.put(type, jdbcTemplate.query("select date_format(active_time, ?) as time, count(distinct account_id) as num"
                    + " from account_active group by 1 order by 1",
                    new BeanPropertyRowMapper<>(StatisticsActive.class), type.getDatePattern()));
        }
        return result;
    }

    /**
     * Replaces the rows of activeMonth: for each registration month from begin to activeMonth
     * (all yyyy-MM), the accounts registered then and how many of them were active from the first
     * of activeMonth to before the first of end.
     */
    public void countRemain(String activeMonth, String begin, String end) {
        jdbcTemplate.update("delete from statistics_remain where active_month = ?", activeMonth);
        jdbcTemplate.update("insert into statistics_remain(regist_month, active_month, regist_num, remain_num)"
                + " select date_format(a.regist_time, '%Y-%m'), ?, count(*), sum(exists(select 1 from account_active aa"
                + " where aa.account_id = a.account_id and aa.active_time >= ? and aa.active_time < ?))"
                + " from account a where a.regist_time >= ? and a.regist_time < ? group by 1",
                activeMonth, activeMonth + "-01", end + "-01", begin + "-01", end + "-01");
    }

    /**
     * The retention rows keyed by activeMonth, each list by registration month.
     */
    public Map<String, List<StatisticsRemain>> getRemainAccountNum() {
        Map<String, List<StatisticsRemain>> result = new LinkedHashMap<>();
        for (StatisticsRemain remain : jdbcTemplate.query("select * from statistics_remain order by active_month, regist_month",
                new BeanPropertyRowMapper<>(StatisticsRemain.class))) {
            result.computeIfAbsent(remain.getActiveMonth(), month -> new ArrayList<>()).add(remain);
        }
        return result;
    }
}
