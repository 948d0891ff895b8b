/*
 * Runs the daily report job. It fixes the current day's bounds at a +05:30 offset, refreshes user
 * mappings and supply and demand counters, and records completed trips. It then runs the report
 * generation and returns the bytes from getReportFinal. Both report fields are injected by the
 * qualifier "reportGeneration". The steps are plain sequential calls, so an exception from any
 * step propagates and skips every later step, including the returned report.
 */
package com.telrenor.service.impl;

import com.telrenor.service.CompletedTripService;
import com.telrenor.service.DemandService;
import com.telrenor.service.ReportService;
import com.telrenor.service.ReportServiceNew;
import com.telrenor.service.ReportUserMappingService;
import com.telrenor.service.ReportWrapService;
import com.telrenor.service.SupplyService;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class ReportWrapServiceImpl implements ReportWrapService {

    private static final Logger log = LoggerFactory.getLogger(ReportWrapServiceImpl.class);

    @Autowired
    @Qualifier("reportGeneration")
    private ReportService reportService;

    @Autowired
    @Qualifier("reportGeneration")
    private ReportServiceNew reportServiceNew;

    @Autowired
    private SupplyService supplyService;

    @Autowired
    private DemandService demandService;

    @Autowired
    private ReportUserMappingService reportUserMappingService;

    @Autowired
    private CompletedTripService completedTripService;

    @Override
    public byte[] generateCompleteReport() throws Exception {
        long currentTimeStamp = System.currentTimeMillis();
        log.info("Scheduler running {}", currentTimeStamp);
        // A fixed +05:30 offset makes the day's bounds independent of the server's default time
        // zone. For example, a run at 02:00 UTC is 07:30 at this offset, so the start is midnight
        // at the offset, which is 18:30 UTC on the previous day.
        DateTime dateTime = new DateTime(currentTimeStamp).withZone(DateTimeZone.forOffsetHoursMinutes(5,30));
        Long startDateTime = dateTime.withTimeAtStartOfDay().getMillis();
        // The last field is milliseconds, so the end is 23:59:59.999, the last instant of the day.
        Long endDateTime   = dateTime.withTime(23, 59, 59, 999).getMillis();
        log.info("startDateTime {} endDateTime {}", startDateTime, endDateTime);

        // Only addUsers and addCompletedTrips take both bounds. The counter updates take only
        // endDateTime, and the parameterless calls take neither.
        reportUserMappingService.addUsers(startDateTime, endDateTime);
        supplyService.updateKycVerificationTime();
        supplyService.updateFirstTripCompletedForUsers();
        supplyService.updateLastNDaysTripCount(endDateTime);

        supplyService.updateLoadsAcceptedToday(endDateTime);
        supplyService.updateLoadsAcceptedMtd(endDateTime);
        supplyService.updateLoadsAcceptedYtd(endDateTime);

        supplyService.updateLoadsFulfilledToday(endDateTime);
        supplyService.updateLoadsFulfilledMtd(endDateTime);
        supplyService.updateLoadsFulfilledYtd(endDateTime);

        supplyService.updateValueToday(endDateTime);
        supplyService.updateValueMtd(endDateTime);
        supplyService.updateValueYtd(endDateTime);

        demandService.updateFirstTripCompletedForUsers();
        demandService.updateLoadsPostedToday(endDateTime);
        demandService.updateLastNDaysTripCount(endDateTime);
        demandService.updateLoadsPostedMtd(endDateTime);
        demandService.updateLoadsPostedYtd(endDateTime);
        completedTripService.addCompletedTrips(startDateTime, endDateTime);
        reportService.getReport(startDateTime, endDateTime);

        // Of the two report calls, only this one returns the bytes handed back to the caller.
        return reportServiceNew.getReportFinal(startDateTime, endDateTime);
    }
}
