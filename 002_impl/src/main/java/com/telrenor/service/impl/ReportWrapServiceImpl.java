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
    private ReportUserMappingService requestUserMappingService;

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

        // Report day boundaries are taken in IST (UTC+05:30)
        DateTime dateTime = new DateTime(currentTimeStamp).withZone(DateTimeZone.forOffsetHoursMinutes(5, 30));
        Long startDateTime = dateTime.withTimeAtStartOfDay().getMillis();
        // The end time is 23:59:59.059, since the last argument is milliseconds; events between
        // .059 and .999 of the final second fall outside the window.
        Long endDateTime = dateTime.withTime(23, 59, 59, 59).getMillis();
        log.info("startDateTime {} endDateTime {}", startDateTime, endDateTime);

        // Users are mapped into the report before the supply and demand updates, which appear to
        // act on that mapped set.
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

        // Completed trips for the window are recorded just before the report is built, so the
        // workbook includes them.
        completedTripService.addCompletedTrips(startDateTime, endDateTime);

        return reportServiceNew.getReportFinal(startDateTime, endDateTime);
    }
}
