/*
 * Computes a twelve-month retention window that ends at the previous calendar month and passes it
 * to StatisticsService.countRemain, together with the current month.
 */
package com.selratra.job;

import com.selratra.service.StatisticsService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RemainMonthJob {

    @Autowired
    private StatisticsService statisticsService;

    private final static SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM");

    // 统计上个月以及其前11个月（共12个月）的留存
    public void work() {
        // 最近月份
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.add(Calendar.MONTH, -1);
        // The calendar is moved back one month before formatting, so activeMonth is the last full
        // month rather than the current one; a run in March yields February.
        String activeMonth = dateFormate.format(calendar.getTime());

        // 开始月份
        calendar.add(Calendar.MONTH, -11);
        String begin = dateFormate.format(calendar.getTime());

        // The third argument is formatted from now, not from the shifted calendar, so it is the
        // month in which the job runs.
        statisticsService.countRemain(activeMonth, begin, dateFormate.format(now));
    }

}
