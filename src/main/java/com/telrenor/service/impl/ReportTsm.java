/*
 * Builds one TSM performance sheet for a reporting window. All data is fetched first: endTime
 * anchors month-to-date, year-to-date and recent-days windows, and many per-head count maps are
 * pulled from the custom MySQL repositories, each filtered by a referral-channel list and
 * HeadType.TSM, with thresholds read from configurationService or its fallbacks. A single loop
 * over every TSM returned by tsmService then only does map lookups, turning missing entries into
 * zeros and grouping the numbers into nested report DTOs. The finished list goes to
 * tsmReportExcel, which places it on the caller's workbook at the given sheet index.
 */
package com.telrenor.service.impl;

import com.telrenor.repository.mysql.entity.RM;
import com.telrenor.repository.mysql.entity.TSM;
import com.telrenor.repository.mysql.repo.dto.UniqueTripDto;
import com.telrenor.repository.mysql.repo.report.custom.CompletedTripCustomMySqlRepository;
import com.telrenor.repository.mysql.repo.report.custom.DemandUserCustomMySqlRepository;
import com.telrenor.repository.mysql.repo.report.custom.SupplyUserCustomMySqlRepository;
import com.telrenor.repository.mysql.repo.report.custom.UserMappingCustomMySqlRepository;
import com.telrenor.repository.mysql.repo.report.enums.DemandColumnEnum;
import com.telrenor.repository.mysql.repo.report.enums.HeadType;
import com.telrenor.repository.mysql.repo.report.enums.SupplyColumnEnum;
import com.telrenor.repository.mysql.repo.report.enums.SupplyLoadType;
import com.telrenor.repository.mysql.repo.report.enums.UserMappingColumnEnum;
import com.telrenor.service.ConfigurationService;
import com.telrenor.service.ReportService;
import com.telrenor.service.RmService;
import com.telrenor.service.TsmReportExcel;
import com.telrenor.service.TsmService;
import com.telrenor.service.constants.ConfigurationConstant;
import com.telrenor.service.dto.report.LoadsFulfilledSupply;
import com.telrenor.service.dto.report.TsmReport;
import com.telrenor.service.dto.report.TsmRmFirstTripCompleted;
import com.telrenor.service.dto.report.TsmRmSupplyDownloads;
import com.telrenor.service.dto.report.TsmRmSupplyVerified;
import com.telrenor.service.dto.report.TsmRmVyomBookingDownloads;
import com.telrenor.service.dto.report.ValueInr;
import com.telrenor.service.dto.report.VyomSupplyDownloads;
import com.telrenor.service.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The explicit bean name is the qualifier to use when this ReportService implementation is
 * injected or looked up by name.
 */
@Service("reportTsm")
public class ReportTsm implements ReportService {

    /**
     * Used once, after all rows are built, to log the complete report list together with the
     * target sheet index.
     */
    private static final Logger log = LoggerFactory.getLogger(ReportTsm.class);

    /**
     * Supplies the id-to-TSM map whose keys decide which rows appear in the report.
     */
    @Autowired
    private TsmService tsmService;
    /**
     * Supplies the RM lookup by code, used only to fill each row's RM name.
     */
    @Autowired
    private RmService rmService;
    /**
     * Serves both supply and demand download counts and supply verification counts; the first
     * argument picks supply or demand and the column enum picks which date is filtered.
     */
    @Autowired
    private UserMappingCustomMySqlRepository userMappingCustomMySqlRepository;
    /**
     * Source of first-trip completions, loads fulfilled, active supplier counts and pro-active
     * supplier counts.
     */
    @Autowired
    private SupplyUserCustomMySqlRepository supplyUserCustomMySqlRepository;
    @Autowired
    private DemandUserCustomMySqlRepository demandUserCustomMySqlRepository;
    /**
     * Returns UniqueTripDto per head, whose value feeds the INR columns and whose count feeds the
     * pro-active booking column.
     */
    @Autowired
    private CompletedTripCustomMySqlRepository completedTripCustomMySqlRepository;
    /**
     * Every threshold and day count in the report comes from here, falling back to the paired
     * constant when the key yields no value.
     */
    @Autowired
    private ConfigurationService configurationService;
    @Autowired
    private TsmReportExcel tsmReportExcel;

    /**
     * Produces no output and queries nothing; report content is built only by the workbook
     * overload below.
     */
    @Override
    public void getReport(Long startTime, Long endTime) {}

    /**
     * startTime and endTime bound the today columns, while endTime alone also anchors the MTD, YTD
     * and recent-days windows, so all windows close at the same instant. indexForSheet is not used
     * for any query and is only passed through to createExcel to choose where the rows are
     * written.
     */
    @Override
    public void getReport(Long startTime, Long endTime, Workbook workbook, int indexForSheet) {

        // Both period starts are derived from endTime, not startTime, so a window that crosses a
        // month boundary still takes the month and year of its end for the MTD and YTD columns.
        Long mtdStartTimeStamp = Utility.getMonthStartTimeStamp(endTime);
        Long ytdStartTimeStamp = Utility.getYearStartTimeStamp(endTime);

        // nDays is used only to set the start of the pro-active booking window; no other query
        // looks at it.
        Integer nDays = configurationService.getIntegerValueForKey(
                ConfigurationConstant.PRO_ACTIVE_BOOKING_DAYS_TO_ANALYSE,
                ConfigurationConstant.PRO_ACTIVE_BOOKING_DAYS_TO_ANALYSE_FALLBACK);
        // Lower bound of the pro-active booking window, which runs from nDays before endTime up to
        // endTime.
        Long nDaysBackTimeStamp = Utility.getNDaysBackTimeStamp(nDays, endTime);

        // Only TSM ids that are keys of this map get a report row; counts that the repositories
        // return for any other head id are ignored by the loop.
        Map<Integer, TSM> idToTsmMap = tsmService.getIdToTsmMap();
        // Looked up per row by the TSM's RM code to fill the RM name column.
        Map<String, RM> codeToRmMap = rmService.getCodeToRmMap();

        // Channel filters passed to the repositories. The self/RM list holds TSM and RM but not
        // SELF, and SELF appears only in the all-channels list. Because of this, the per-channel
        // today columns need not add up to the today total. If a head had 3 TSM, 2 FOS, 1 OTHERS
        // and 4 SELF downloads, the columns would read self/RM 3, FOS 2, other 1, and the total
        // would read 10.
        List<String> selfRmReferredViaList = Arrays.asList("TSM", "RM");
        List<String> fosReferredViaList = Arrays.asList("FOS");
        List<String> othersReferredViaList = Arrays.asList("OTHERS");
        List<String> allReferredViaList = Arrays.asList("SELF", "FOS", "TSM", "RM", "OTHERS");

        //Downloads
        Map<Integer, Integer> tsmIdToDownloadCountSelfRmToday = userMappingCustomMySqlRepository.downloadsMap(
                "SUPPLY",
                startTime,
                endTime,
                selfRmReferredViaList,
                UserMappingColumnEnum.CREATED_DATE,
                HeadType.TSM
        );

        // Download query limited to the FOS channel for today's window, filtered on CREATED_DATE.
        Map<Integer, Integer> tsmIdToDownloadCountFosToday = userMappingCustomMySqlRepository.downloadsMap(
                "SUPPLY",
                startTime,
                endTime,
                fosReferredViaList,
                UserMappingColumnEnum.CREATED_DATE,
                HeadType.TSM
        );

        // Download query limited to the OTHERS channel for today's window. This OTHERS query
        // exists only for downloads; verification, trip and booking sections have no "other"
        // column.
        Map<Integer, Integer> tsmIdToDownloadCountOthersToday = userMappingCustomMySqlRepository.downloadsMap(
                "SUPPLY",
                startTime,
                endTime,
                othersReferredViaList,
                UserMappingColumnEnum.CREATED_DATE,
                HeadType.TSM
        );

        // Source of the today download total, which is later copied into both download DTOs.
        Map<Integer, Integer> tsmIdToDownloadCountAllToday = userMappingCustomMySqlRepository.downloadsMap(
                "SUPPLY",
                startTime,
                endTime,
                allReferredViaList,
                UserMappingColumnEnum.CREATED_DATE,
                HeadType.TSM
        );

        Map<Integer, Integer> tsmIdToDownloadCountMtd = userMappingCustomMySqlRepository.downloadsMap(
                "SUPPLY",
                mtdStartTimeStamp,
                endTime,
                allReferredViaList,
                UserMappingColumnEnum.CREATED_DATE,
                HeadType.TSM
        );

        Map<Integer, Integer> tsmIdToDownloadCountYtd = userMappingCustomMySqlRepository.downloadsMap(
                "SUPPLY",
                ytdStartTimeStamp,
                endTime,
                allReferredViaList,
                UserMappingColumnEnum.CREATED_DATE,
                HeadType.TSM
        );

        //Verification
        Map<Integer, Integer> tsmIdToVerificationCountSelfRmToday = userMappingCustomMySqlRepository.downloadsMap(
                "SUPPLY",
                startTime,
                endTime,
                selfRmReferredViaList,
                UserMappingColumnEnum.VERIFICATION_DATE,
                HeadType.TSM
        );

        Map<Integer, Integer> tsmIdToVerificationCountFosToday = userMappingCustomMySqlRepository.downloadsMap(
                "SUPPLY",
                startTime,
                endTime,
                fosReferredViaList,
                UserMappingColumnEnum.VERIFICATION_DATE,
                HeadType.TSM
        );

        Map<Integer, Integer> tsmIdToVerificationCountAllToday = userMappingCustomMySqlRepository.downloadsMap(
                "SUPPLY",
                startTime,
                endTime,
                allReferredViaList,
                UserMappingColumnEnum.VERIFICATION_DATE,
                HeadType.TSM
        );

        Map<Integer, Integer> tsmIdToVerificationCountMtd = userMappingCustomMySqlRepository.downloadsMap(
                "SUPPLY",
                mtdStartTimeStamp,
                endTime,
                allReferredViaList,
                UserMappingColumnEnum.VERIFICATION_DATE,
                HeadType.TSM
        );

        Map<Integer, Integer> tsmIdToVerificationCountYtd = userMappingCustomMySqlRepository.downloadsMap(
                "SUPPLY",
                ytdStartTimeStamp,
                endTime,
                allReferredViaList,
                UserMappingColumnEnum.VERIFICATION_DATE,
                HeadType.TSM
        );

        //Trip Completion
        Map<Integer, Integer> tsmIdToTripCompletionCountSelfRmToday = supplyUserCustomMySqlRepository.headIdToFirstTripCompletionCountMap(
                startTime,
                endTime,
                selfRmReferredViaList,
                HeadType.TSM
        );

        Map<Integer, Integer> tsmIdToTripCompletionCountFosToday = supplyUserCustomMySqlRepository.headIdToFirstTripCompletionCountMap(
                startTime,
                endTime,
                fosReferredViaList,
                HeadType.TSM
        );

        Map<Integer, Integer> tsmIdToTripCompletionCountAllToday = supplyUserCustomMySqlRepository.headIdToFirstTripCompletionCountMap(
                startTime,
                endTime,
                allReferredViaList,
                HeadType.TSM
        );

        Map<Integer, Integer> tsmIdToTripCompletionCountMtd = supplyUserCustomMySqlRepository.headIdToFirstTripCompletionCountMap(
                mtdStartTimeStamp,
                endTime,
                allReferredViaList,
                HeadType.TSM
        );

        Map<Integer, Integer> tsmIdToTripCompletionCountYtd = supplyUserCustomMySqlRepository.headIdToFirstTripCompletionCountMap(
                ytdStartTimeStamp,
                endTime,
                allReferredViaList,
                HeadType.TSM
        );

        //Booking Downloads
        Map<Integer, Integer> tsmIdToBookingDownloadCountSelfRmToday = userMappingCustomMySqlRepository.downloadsMap(
                "DEMAND",
                startTime,
                endTime,
                selfRmReferredViaList,
                UserMappingColumnEnum.CREATED_DATE,
                HeadType.TSM);
        Map<Integer, Integer> tsmIdToBookingDownloadCountFosToday = userMappingCustomMySqlRepository.downloadsMap(
                "DEMAND",
                startTime,
                endTime,
                fosReferredViaList,
                UserMappingColumnEnum.CREATED_DATE,
                HeadType.TSM);
        Map<Integer, Integer> tsmIdToBookingDownloadCountAllToday = userMappingCustomMySqlRepository.downloadsMap(
                "DEMAND",
                startTime,
                endTime,
                allReferredViaList,
                UserMappingColumnEnum.CREATED_DATE,
                HeadType.TSM);
        Map<Integer, Integer> tsmIdToBookingDownloadCountMtd = userMappingCustomMySqlRepository.downloadsMap(
                "DEMAND",
                mtdStartTimeStamp,
                endTime,
                allReferredViaList,
                UserMappingColumnEnum.CREATED_DATE,
                HeadType.TSM);
        Map<Integer, Integer> tsmIdToBookingDownloadCountYtd = userMappingCustomMySqlRepository.downloadsMap(
                "DEMAND",
                ytdStartTimeStamp,
                endTime,
                allReferredViaList,
                UserMappingColumnEnum.CREATED_DATE,
                HeadType.TSM);

        //Booking
        Map<Integer, Integer> loadsBookingToday = demandUserCustomMySqlRepository.headIdToLoadsCountMap(
                DemandColumnEnum.TODAY,
                0,
                HeadType.TSM);
        // Month-to-date booking counts per TSM, fetched through the MTD enum value with 0 as the
        // second argument, like the today query above.
        Map<Integer, Integer> loadsBookingMtd = demandUserCustomMySqlRepository.headIdToLoadsCountMap(
                DemandColumnEnum.MTD,
                0,
                HeadType.TSM);

        //Loads Fulfilled for Supply
        Map<Integer, Integer> loadsFulfilledSupplyTodayFos = supplyUserCustomMySqlRepository.getHeadIdToLoadsFulfilledCount(
                SupplyColumnEnum.TODAY,
                fosReferredViaList,
                HeadType.TSM);
        // Total loads fulfilled today across all channels; together with the FOS query it fills
        // the today LoadsFulfilledSupply.
        Map<Integer, Integer> loadsFulfilledSupplyTodayAll = supplyUserCustomMySqlRepository.getHeadIdToLoadsFulfilledCount(
                SupplyColumnEnum.TODAY,
                allReferredViaList,
                HeadType.TSM);
        Map<Integer, Integer> loadsFulfilledSupplyMtdFos = supplyUserCustomMySqlRepository.getHeadIdToLoadsFulfilledCount(
                SupplyColumnEnum.MTD,
                fosReferredViaList,
                HeadType.TSM);
        Map<Integer, Integer> loadsFulfilledSupplyMtdAll = supplyUserCustomMySqlRepository.getHeadIdToLoadsFulfilledCount(
                SupplyColumnEnum.MTD,
                allReferredViaList,
                HeadType.TSM);

        //Value INR: Rs
        Map<Integer, UniqueTripDto> loadsValueSupplyTodayFos = completedTripCustomMySqlRepository.headIdToUniqueTripsCountMap(
                startTime,
                endTime,
                fosReferredViaList,
                HeadType.TSM);
        Map<Integer, UniqueTripDto> loadsValueSupplyTodayAll = completedTripCustomMySqlRepository.headIdToUniqueTripsCountMap(
                startTime,
                endTime,
                allReferredViaList,
                HeadType.TSM);
        Map<Integer, UniqueTripDto> loadsValueSupplyMtdFos = completedTripCustomMySqlRepository.headIdToUniqueTripsCountMap(
                mtdStartTimeStamp,
                endTime,
                fosReferredViaList,
                HeadType.TSM);
        Map<Integer, UniqueTripDto> loadsValueSupplyMtdAll = completedTripCustomMySqlRepository.headIdToUniqueTripsCountMap(
                mtdStartTimeStamp,
                endTime,
                allReferredViaList,
                HeadType.TSM);
        Map<Integer, UniqueTripDto> loadsValueSupplyYtdFos = completedTripCustomMySqlRepository.headIdToUniqueTripsCountMap(
                ytdStartTimeStamp,
                endTime,
                fosReferredViaList,
                HeadType.TSM);
        Map<Integer, UniqueTripDto> loadsValueSupplyYtdAll = completedTripCustomMySqlRepository.headIdToUniqueTripsCountMap(
                ytdStartTimeStamp,
                endTime,
                allReferredViaList,
                HeadType.TSM);

        //Active Booking App
        Integer activeBookingCount = configurationService.getIntegerValueForKey(
                ConfigurationConstant.ACTIVE_BOOKING_APP_COUNT_KEY,
                ConfigurationConstant.ACTIVE_BOOKING_APP_COUNT_FALLBACK_VALUE);
        Integer superActiveBookingCount = configurationService.getIntegerValueForKey(
                ConfigurationConstant.SUPER_ACTIVE_BOOKING_APP_COUNT_KEY,
                ConfigurationConstant.SUPER_ACTIVE_BOOKING_APP_COUNT_FALLBACK_VALUE);
        // Per-TSM count of booking users meeting the activeBookingCount threshold for the TODAY
        // period.
        Map<Integer, Integer> activeBookingMap = demandUserCustomMySqlRepository.headIdToActiveCountMap(
                DemandColumnEnum.TODAY,
                activeBookingCount,
                HeadType.TSM);
        Map<Integer, Integer> superActiveBookingMap = demandUserCustomMySqlRepository.headIdToActiveCountMap(
                DemandColumnEnum.TODAY,
                superActiveBookingCount,
                HeadType.TSM);

        //Active Supplier App
        Integer activeSupplierAcceptedCount = configurationService.getIntegerValueForKey(
                ConfigurationConstant.ACTIVE_SUPPLIER_ACCEPTED_APP_COUNT_KEY,
                ConfigurationConstant.ACTIVE_SUPPLIER_ACCEPTED_APP_COUNT_FALLBACK_VALUE);
        Integer activeSupplierFulfilledCount = configurationService.getIntegerValueForKey(
                ConfigurationConstant.ACTIVE_SUPPLIER_FULFILLED_APP_COUNT_KEY,
                ConfigurationConstant.ACTIVE_SUPPLIER_FULFILLED_APP_COUNT_FALLBACK_VALUE);
        Map<Integer, Integer> activeSupplierAcceptedMap = supplyUserCustomMySqlRepository.headIdToActiveCountMap(
                SupplyLoadType.ACCEPTED,
                activeSupplierAcceptedCount,
                HeadType.TSM);
        Map<Integer, Integer> activeSupplierFulfilledMap = supplyUserCustomMySqlRepository.headIdToActiveCountMap(
                SupplyLoadType.FULFILLED,
                activeSupplierFulfilledCount,
                HeadType.TSM);

        //Pro Active Supplier and Booking
        Integer proActiveSupplierTripsCount = configurationService.getIntegerValueForKey(
                ConfigurationConstant.PRO_ACTIVE_SUPPLIERS_TRIPS_TO_ANALYSE,
                ConfigurationConstant.PRO_ACTIVE_SUPPLIERS_TRIPS_TO_ANALYSE_FALLBACK);
        Integer proActiveBookingTripsCount = configurationService.getIntegerValueForKey(
                ConfigurationConstant.PRO_ACTIVE_BOOKING_TRIPS_TO_ANALYSE,
                ConfigurationConstant.PRO_ACTIVE_BOOKING_TRIPS_TO_ANALYSE_FALLBACK);
        Map<Integer, Integer> proActiveSupplierMap = supplyUserCustomMySqlRepository.getProActiveUserMap(
                proActiveSupplierTripsCount,
                HeadType.TSM);
        // Only the count field of these DTOs is read later; the value field is not used for this
        // column.
        Map<Integer, UniqueTripDto> bookingTripCountMap = completedTripCustomMySqlRepository.headIdToProActiveBookingUniqueTripsCountMap(
                nDaysBackTimeStamp,
                endTime,
                allReferredViaList,
                HeadType.TSM,
                proActiveBookingTripsCount
        );

        //Create a Report list
        List<TsmReport> tsmReportList = new ArrayList<>();

        // Each iteration reads every prepared map by tsmId, so a TSM with no activity in any
        // window still gets a row with all counts set to zero.
        for (Integer tsmId : idToTsmMap.keySet()) {
            TSM tsm = idToTsmMap.get(tsmId);

            //VyomSupplyDownloads
            VyomSupplyDownloads vyomSupplyDownloads = new VyomSupplyDownloads();
            // A missing key means the query returned nothing for that TSM in that window, so each
            // lookup falls back to 0 rather than leaving a null in the DTO.
            vyomSupplyDownloads.setToday(tsmIdToDownloadCountAllToday.get(tsmId) == null ? 0 : tsmIdToDownloadCountAllToday.get(tsmId));
            vyomSupplyDownloads.setMtd(tsmIdToDownloadCountMtd.get(tsmId) == null ? 0 : tsmIdToDownloadCountMtd.get(tsmId));
            vyomSupplyDownloads.setYtd(tsmIdToDownloadCountYtd.get(tsmId) == null ? 0 : tsmIdToDownloadCountYtd.get(tsmId));

            //TsmRmSupplyDownloads
            TsmRmSupplyDownloads tsmRmSupplyDownloads = new TsmRmSupplyDownloads();
            tsmRmSupplyDownloads.setSelfRmToday(
                    tsmIdToDownloadCountSelfRmToday.get(tsmId) == null ?
                            0 :
                            tsmIdToDownloadCountSelfRmToday.get(tsmId)
            );
            tsmRmSupplyDownloads.setFosToday(
                    tsmIdToDownloadCountFosToday.get(tsmId) == null ?
                            0 :
                            tsmIdToDownloadCountFosToday.get(tsmId)
            );
            // No query feeds network partner downloads, so this column is always 0.
            tsmRmSupplyDownloads.setNetworkPartnerToday(
                    0
            );
            tsmRmSupplyDownloads.setOtherToday(
                    tsmIdToDownloadCountOthersToday.get(tsmId) == null ?
                            0 :
                            tsmIdToDownloadCountOthersToday.get(tsmId)
            );
            // The download totals are copied from vyomSupplyDownloads, which is not attached to
            // the report itself and serves only as the source of these three numbers.
            tsmRmSupplyDownloads.setToday(vyomSupplyDownloads.getToday() == null ? 0 : vyomSupplyDownloads.getToday());
            tsmRmSupplyDownloads.setMtd(vyomSupplyDownloads.getMtd() == null ? 0 : vyomSupplyDownloads.getMtd());
            tsmRmSupplyDownloads.setYtd(vyomSupplyDownloads.getYtd() == null ? 0 : vyomSupplyDownloads.getYtd());

            //TsmRmSupplyVerified
            TsmRmSupplyVerified tsmRmSupplyVerified = new TsmRmSupplyVerified();
            tsmRmSupplyVerified.setToday(
                    tsmIdToVerificationCountAllToday.get(tsmId) == null ?
                            0 :
                            tsmIdToVerificationCountAllToday.get(tsmId)
            );
            tsmRmSupplyVerified.setMtd(
                    tsmIdToVerificationCountMtd.get(tsmId) == null ?
                            0 :
                            tsmIdToVerificationCountMtd.get(tsmId)
            );
            tsmRmSupplyVerified.setYtd(
                    tsmIdToVerificationCountYtd.get(tsmId) == null ?
                            0 :
                            tsmIdToVerificationCountYtd.get(tsmId)
            );
            // The self/RM verified count uses the TSM and RM channels only, so SELF verifications
            // show up in the today total but in no breakdown column.
            tsmRmSupplyVerified.setSelfRmToday(
                    tsmIdToVerificationCountSelfRmToday.get(tsmId) == null ?
                            0 :
                            tsmIdToVerificationCountSelfRmToday.get(tsmId)
            );
            tsmRmSupplyVerified.setFosToday(
                    tsmIdToVerificationCountFosToday.get(tsmId) == null ?
                            0 :
                            tsmIdToVerificationCountFosToday.get(tsmId)
            );
            // Marketing and network partner verifications have no data source here and are fixed
            // at 0.
            tsmRmSupplyVerified.setMarketingToday(0);
            tsmRmSupplyVerified.setNetworkPartnerToday(0);

            //TsmRmFirstTripCompleted
            TsmRmFirstTripCompleted tsmRmFirstTripCompleted = new TsmRmFirstTripCompleted();
            // Today, MTD and YTD first-trip totals come from the all-channels queries; only today
            // is split by channel below.
            tsmRmFirstTripCompleted.setToday(
                    tsmIdToTripCompletionCountAllToday.get(tsmId) == null ?
                            0 :
                            tsmIdToTripCompletionCountAllToday.get(tsmId)
            );
            tsmRmFirstTripCompleted.setMtd(
                    tsmIdToTripCompletionCountMtd.get(tsmId) == null ?
                            0 :
                            tsmIdToTripCompletionCountMtd.get(tsmId)
            );
            tsmRmFirstTripCompleted.setYtd(
                    tsmIdToTripCompletionCountYtd.get(tsmId) == null ?
                            0 :
                            tsmIdToTripCompletionCountYtd.get(tsmId)
            );
            tsmRmFirstTripCompleted.setSelfRmToday(
                    tsmIdToTripCompletionCountSelfRmToday.get(tsmId) == null ?
                            0 :
                            tsmIdToTripCompletionCountSelfRmToday.get(tsmId)
            );
            tsmRmFirstTripCompleted.setFosToday(
                    tsmIdToTripCompletionCountFosToday.get(tsmId) == null ?
                            0 :
                            tsmIdToTripCompletionCountFosToday.get(tsmId)
            );
            // No query feeds these first-trip columns, so they are fixed at 0.
            tsmRmFirstTripCompleted.setNetworkPartnerToday(0);
            tsmRmFirstTripCompleted.setMarketingToday(0);

            //TsmRmVyomBookingDownloads
            TsmRmVyomBookingDownloads tsmRmVyomBookingDownloads = new TsmRmVyomBookingDownloads();
            // Booking download totals follow the same pattern as supply downloads, but read the
            // DEMAND maps.
            tsmRmVyomBookingDownloads.setToday(
                    tsmIdToBookingDownloadCountAllToday.get(tsmId) == null ?
                            0 :
                            tsmIdToBookingDownloadCountAllToday.get(tsmId)
            );
            tsmRmVyomBookingDownloads.setMtd(
                    tsmIdToBookingDownloadCountMtd.get(tsmId) == null ?
                            0 :
                            tsmIdToBookingDownloadCountMtd.get(tsmId)
            );
            tsmRmVyomBookingDownloads.setYtd(
                    tsmIdToBookingDownloadCountYtd.get(tsmId) == null ?
                            0 :
                            tsmIdToBookingDownloadCountYtd.get(tsmId)
            );
            tsmRmVyomBookingDownloads.setSelfRmToday(
                    tsmIdToBookingDownloadCountSelfRmToday.get(tsmId) == null ?
                            0 :
                            tsmIdToBookingDownloadCountSelfRmToday.get(tsmId)
            );
            tsmRmVyomBookingDownloads.setFosToday(
                    tsmIdToBookingDownloadCountFosToday.get(tsmId) == null ?
                            0 :
                            tsmIdToBookingDownloadCountFosToday.get(tsmId)
            );
            // No query feeds these booking download columns, so they are fixed at 0.
            tsmRmVyomBookingDownloads.setMarketingToday(0);
            tsmRmVyomBookingDownloads.setNetworkPartnerToday(0);

            //LoadsFulfilledSupply
            LoadsFulfilledSupply loadsFulfilledSupplyToday = new LoadsFulfilledSupply();
            loadsFulfilledSupplyToday.setFos(loadsFulfilledSupplyTodayFos.get(tsmId) == null ?
                    0 :
                    loadsFulfilledSupplyTodayFos.get(tsmId)
            );
            loadsFulfilledSupplyToday.setTotal(loadsFulfilledSupplyTodayAll.get(tsmId) == null ?
                    0 :
                    loadsFulfilledSupplyTodayAll.get(tsmId)
            );
            LoadsFulfilledSupply loadsFulfilledSupplyMtd = new LoadsFulfilledSupply();
            loadsFulfilledSupplyMtd.setFos(loadsFulfilledSupplyMtdFos.get(tsmId) == null ?
                    0 :
                    loadsFulfilledSupplyMtdFos.get(tsmId)
            );
            loadsFulfilledSupplyMtd.setTotal(loadsFulfilledSupplyMtdAll.get(tsmId) == null ?
                    0 :
                    loadsFulfilledSupplyMtdAll.get(tsmId)
            );

            //ValueInr
            UniqueTripDto fosToday = loadsValueSupplyTodayFos.get(tsmId);
            UniqueTripDto allToday = loadsValueSupplyTodayAll.get(tsmId);

            ValueInr valueInrToday = new ValueInr();
            // intValue() narrows the DTO value to int. If the value carries a fraction, for
            // example 1500.75, the column shows 1500, because the fraction is truncated, not
            // rounded.
            valueInrToday.setFos(fosToday == null ? 0 : (fosToday.getValue() == null ? 0 : fosToday.getValue().intValue()));
            valueInrToday.setTotal(allToday == null ? 0 : (allToday.getValue() == null ? 0 : allToday.getValue().intValue()));

            UniqueTripDto fosMtd = loadsValueSupplyMtdFos.get(tsmId);
            UniqueTripDto allMtd = loadsValueSupplyMtdAll.get(tsmId);

            ValueInr valueInrMtd = new ValueInr();
            // MTD values use the same unparenthesised nested ternary as the lines above. It groups
            // right to left, so a null entry or a null value both yield 0.
            valueInrMtd.setFos(fosMtd == null ? 0 : fosMtd.getValue() == null ? 0 : fosMtd.getValue().intValue());
            valueInrMtd.setTotal(allMtd == null ? 0 : allMtd.getValue() == null ? 0 : allMtd.getValue().intValue());

            ValueInr valueInrYtd = new ValueInr();
            UniqueTripDto fosYtd = loadsValueSupplyYtdFos.get(tsmId);
            UniqueTripDto allYtd = loadsValueSupplyYtdAll.get(tsmId);

            // YTD values follow the same null and truncation rules as today and MTD.
            valueInrYtd.setFos(fosYtd == null ? 0 : fosYtd.getValue() == null ? 0 : fosYtd.getValue().intValue());
            valueInrYtd.setTotal(allYtd == null ? 0 : allYtd.getValue() == null ? 0 : allYtd.getValue().intValue());

            // The pro-active booking column takes the count, not the value, of this TSM's
            // UniqueTripDto from the recent-days query, and defaults to 0 when the entry or its
            // count is missing.
            UniqueTripDto uniqueTripDto = bookingTripCountMap.get(tsmId);
            Integer proActiveBooking = 0;
            if(uniqueTripDto!=null) {
                Integer count = uniqueTripDto.getCount();
                if(count!=null) {
                    proActiveBooking = count;
                }
            }

            // Assembles the row from the identity fields of the TSM entity and the section DTOs
            // built above.
            TsmReport tsmReport = new TsmReport();
            tsmReport.setTsmId(tsmId);
            tsmReport.setTsmCode(tsm.getCode());
            tsmReport.setTsmName(tsm.getName());
            tsmReport.setRmCode(tsm.getRmCode());
            // When the TSM's RM code has no entry in codeToRmMap, the RM name is written as an
            // empty string instead of failing.
            tsmReport.setRmName(
                    codeToRmMap.get(tsm.getRmCode()) == null ?
                            "" :
                            codeToRmMap.get(tsm.getRmCode()).getName()
            );
            tsmReport.setTsmRmSupplyDownloads(tsmRmSupplyDownloads);
            tsmReport.setTsmRmSupplyVerified(tsmRmSupplyVerified);
            tsmReport.setTsmRmFirstTripCompleted(tsmRmFirstTripCompleted);
            tsmReport.setTsmRmVyomBookingDownloads(tsmRmVyomBookingDownloads);
            // Booking counts are read from the enum-period maps, so they are the only row values
            // that are not tied to startTime and endTime.
            tsmReport.setLoadsBookingToday(
                    loadsBookingToday.get(tsmId) == null ? 0 : loadsBookingToday.get(tsmId)
            );
            tsmReport.setLoadsBookingMtd(
                    loadsBookingMtd.get(tsmId) == null ? 0 : loadsBookingMtd.get(tsmId)
            );
            tsmReport.setLoadsFulfilledSupplyToday(loadsFulfilledSupplyToday);
            tsmReport.setLoadsFulfilledSupplyMtd(loadsFulfilledSupplyMtd);
            tsmReport.setValueInrToday(valueInrToday);
            tsmReport.setValueInrMtd(valueInrMtd);
            tsmReport.setValueInrYtd(valueInrYtd);
            // Active and super-active booking counts for today, taken from the two threshold
            // queries, with missing ids treated as 0.
            tsmReport.setActiveBookingToday(
                    activeBookingMap.get(tsmId) == null ? 0 : activeBookingMap.get(tsmId));
            tsmReport.setSuperActiveBookingToday(
                    superActiveBookingMap.get(tsmId) == null ? 0 : superActiveBookingMap.get(tsmId));
            // Active supplier counts for accepted and fulfilled loads come from separately
            // configured thresholds.
            tsmReport.setActiveSuppliersLoadsAcceptedToday(
                    activeSupplierAcceptedMap.get(tsmId) == null ? 0 : activeSupplierAcceptedMap.get(tsmId));
            tsmReport.setActiveSuppliersLoadsFulfilledToday(
                    activeSupplierFulfilledMap.get(tsmId) == null ? 0 : activeSupplierFulfilledMap.get(tsmId));
            // The pro-active supplier count uses only the trip threshold, with no window passed
            // from this method.
            tsmReport.setProActiveSupplier(
                    proActiveSupplierMap.get(tsmId) == null ? 0 : proActiveSupplierMap.get(tsmId));
            // proActiveBooking was already defaulted to 0 above, so this sets the count as
            // computed.
            tsmReport.setProActiveBooking(
                    proActiveBooking == null ? 0 : proActiveBooking);
            tsmReportList.add(tsmReport);
        }

        // Logs the toString of every row, so the size of this log line grows with the number of
        // TSMs.
        log.info("tsmReportList {} indexForSheet {}", tsmReportList.toString(), indexForSheet);
        // The rows are written into the caller's workbook at indexForSheet; this method does not
        // save or close the workbook.
        tsmReportExcel.createExcel(tsmReportList, workbook, indexForSheet);
    }

}
