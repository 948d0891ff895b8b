/*
 * Builds a per-RM performance report and hands it to a spreadsheet writer. getReport first runs a
 * batch of repository queries, each returning a map from RM id to a count, a value or a trip
 * summary, over three windows: the given startTime to endTime span, a month-to-date span and a
 * year-to-date span, both ending at endTime. Configuration values supply the thresholds for the
 * active and pro-active queries and the look-back length for pro-active bookings. It then walks
 * every RM from RmService, turns missing map entries into zero, fills the section DTOs and one
 * RmReport per RM, and passes the list with the caller's workbook and sheet index to
 * RmReportExcel.
 */
package com.telrenor.service.impl;

import com.telrenor.repository.mysql.entity.RM;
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
import com.telrenor.service.RmReportExcel;
import com.telrenor.service.RmService;
import com.telrenor.service.constants.ConfigurationConstant;
import com.telrenor.service.dto.report.OverallLoadsFulfilled;
import com.telrenor.service.dto.report.RmReport;
import com.telrenor.service.dto.report.TsmRmFirstTripCompleted;
import com.telrenor.service.dto.report.TsmRmSupplyDownloads;
import com.telrenor.service.dto.report.TsmRmSupplyVerified;
import com.telrenor.service.dto.report.TsmRmVyomBookingDownloads;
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
 * Registered under the bean name reportRm, so callers that hold several ReportService
 * implementations can select this one by that name.
 */
@Service(value = "reportRm")
public class ReportRm implements ReportService {

  private static final Logger log = LoggerFactory.getLogger(ReportRm.class);

  /**
   * Source of the RM set; only RMs in its id map get a report row, whatever ids the query maps
   * contain.
   */
  @Autowired private RmService rmService;
  /**
   * Used for both supply and demand user counts; the first argument, SUPPLY or DEMAND, and the
   * date column passed decide which count comes back.
   */
  @Autowired private UserMappingCustomMySqlRepository userMappingCustomMySqlRepository;
  @Autowired private SupplyUserCustomMySqlRepository supplyUserCustomMySqlRepository;
  @Autowired private DemandUserCustomMySqlRepository demandUserCustomMySqlRepository;
  @Autowired private CompletedTripCustomMySqlRepository completedTripCustomMySqlRepository;
  /**
   * Supplies integer thresholds by key, with a fallback constant used as the second argument of
   * each lookup.
   */
  @Autowired private ConfigurationService configurationService;
  /**
   * Receives the finished row list and writes it into the caller's workbook.
   */
  @Autowired private RmReportExcel rmReportExcel;

  /**
   * This overload has an empty body, so calling it builds no report and touches no workbook; rows
   * are produced only by the four-argument overload below.
   */
  @Override
  public void getReport(Long startTime, Long endTime) {}

  /**
   * The workbook and indexForSheet are passed on untouched to rmReportExcel at the end, so the
   * caller owns the workbook and decides where the sheet goes. startTime and endTime bound every
   * "today" query, and endTime also anchors the MTD, YTD and pro-active windows.
   */
  @Override
  public void getReport(Long startTime, Long endTime, Workbook workbook, int indexForSheet) {
    // Both period starts come from endTime, not startTime, so MTD and YTD always close at the same
    // instant as the today window.
    Long mtdStartTimeStamp = Utility.getMonthStartTimeStamp(endTime);
    Long ytdStartTimeStamp = Utility.getYearStartTimeStamp(endTime);
    // Number of days looked back for the pro-active booking query; the fallback constant applies
    // when the key yields no value.
    Integer nDays =
        configurationService.getIntegerValueForKey(
            ConfigurationConstant.PRO_ACTIVE_BOOKING_DAYS_TO_ANALYSE,
            ConfigurationConstant.PRO_ACTIVE_BOOKING_DAYS_TO_ANALYSE_FALLBACK);
    // Start of the pro-active booking window, nDays before endTime; only bookingTripCountMap uses
    // it.
    Long nDaysBackTimeStamp = Utility.getNDaysBackTimeStamp(nDays, endTime);
    // Its key set drives the row loop, and its RM objects supply the code and name of each row.
    Map<Integer, RM> idToRmMap = rmService.getIdToRmMap();

    // SELF and RM fall into one bucket, so the selfRmToday fields count both referral sources
    // together.
    List<String> selfRmReferredViaList = Arrays.asList("SELF", "RM");
    List<String> fosReferredViaList = Arrays.asList("FOS");
    List<String> othersReferredViaList = Arrays.asList("OTHERS");
    // The full list also holds TSM, which has no bucket of its own. Each section's Today, MTD and
    // YTD figures come from separate queries with this full list rather than from summing the
    // SELF/RM, FOS and OTHERS buckets. So the buckets need not add up to Today: for example, 3
    // self/RM plus 1 other plus 2 TSM-referred users would give buckets of 3, 0 and 1 next to a
    // Today of 6.
    List<String> allReferredViaList = Arrays.asList("SELF", "FOS", "TSM", "RM", "OTHERS");

    // Downloads
    Map<Integer, Integer> rmIdToDownloadCountSelfRmToday =
        userMappingCustomMySqlRepository.downloadsMap(
            "SUPPLY",
            startTime,
            endTime,
            selfRmReferredViaList,
            UserMappingColumnEnum.CREATED_DATE,
            HeadType.RM);
    // Same query as the self/RM bucket, with only the referral list changed; every download map in
    // this block differs from the others only in referral list and start time.
    Map<Integer, Integer> rmIdToDownloadCountFosToday =
        userMappingCustomMySqlRepository.downloadsMap(
            "SUPPLY",
            startTime,
            endTime,
            fosReferredViaList,
            UserMappingColumnEnum.CREATED_DATE,
            HeadType.RM);
    Map<Integer, Integer> rmIdToDownloadCountOthersToday =
        userMappingCustomMySqlRepository.downloadsMap(
            "SUPPLY",
            startTime,
            endTime,
            othersReferredViaList,
            UserMappingColumnEnum.CREATED_DATE,
            HeadType.RM);
    // Today total across all referral sources, kept as its own query for the reason given at the
    // full list above.
    Map<Integer, Integer> rmIdToDownloadCountAllToday =
        userMappingCustomMySqlRepository.downloadsMap(
            "SUPPLY",
            startTime,
            endTime,
            allReferredViaList,
            UserMappingColumnEnum.CREATED_DATE,
            HeadType.RM);
    // Month-to-date and year-to-date downloads are requested only for the full list, so no
    // per-source breakdown exists for those periods.
    Map<Integer, Integer> rmIdToDownloadCountMtd =
        userMappingCustomMySqlRepository.downloadsMap(
            "SUPPLY",
            mtdStartTimeStamp,
            endTime,
            allReferredViaList,
            UserMappingColumnEnum.CREATED_DATE,
            HeadType.RM);
    Map<Integer, Integer> rmIdToDownloadCountYtd =
        userMappingCustomMySqlRepository.downloadsMap(
            "SUPPLY",
            ytdStartTimeStamp,
            endTime,
            allReferredViaList,
            UserMappingColumnEnum.CREATED_DATE,
            HeadType.RM);

    // Verifications
    Map<Integer, Integer> rmIdToVerificationCountSelfRmToday =
        userMappingCustomMySqlRepository.downloadsMap(
            "SUPPLY",
            startTime,
            endTime,
            selfRmReferredViaList,
            UserMappingColumnEnum.VERIFICATION_DATE,
            HeadType.RM);
    // Verification counts reuse downloadsMap with VERIFICATION_DATE instead of CREATED_DATE, so a
    // supply user is counted in the window in which it was verified, not in the one in which it
    // was created.
    Map<Integer, Integer> rmIdToVerificationCountFosToday =
        userMappingCustomMySqlRepository.downloadsMap(
            "SUPPLY",
            startTime,
            endTime,
            fosReferredViaList,
            UserMappingColumnEnum.VERIFICATION_DATE,
            HeadType.RM);
    Map<Integer, Integer> rmIdToVerificationCountOthersToday =
        userMappingCustomMySqlRepository.downloadsMap(
            "SUPPLY",
            startTime,
            endTime,
            othersReferredViaList,
            UserMappingColumnEnum.VERIFICATION_DATE,
            HeadType.RM);
    Map<Integer, Integer> rmIdToVerificationCountAllToday =
        userMappingCustomMySqlRepository.downloadsMap(
            "SUPPLY",
            startTime,
            endTime,
            allReferredViaList,
            UserMappingColumnEnum.VERIFICATION_DATE,
            HeadType.RM);
    Map<Integer, Integer> rmIdToVerificationCountMtd =
        userMappingCustomMySqlRepository.downloadsMap(
            "SUPPLY",
            mtdStartTimeStamp,
            endTime,
            allReferredViaList,
            UserMappingColumnEnum.VERIFICATION_DATE,
            HeadType.RM);
    Map<Integer, Integer> rmIdToVerificationCountYtd =
        userMappingCustomMySqlRepository.downloadsMap(
            "SUPPLY",
            ytdStartTimeStamp,
            endTime,
            allReferredViaList,
            UserMappingColumnEnum.VERIFICATION_DATE,
            HeadType.RM);

    // First time trip
    Map<Integer, Integer> rmIdToTripCompletionCountSelfRmToday =
        supplyUserCustomMySqlRepository.headIdToFirstTripCompletionCountMap(
            startTime, endTime, selfRmReferredViaList, HeadType.RM);
    // First-trip completions use the supply repository with the same referral buckets and windows
    // as downloads, so the three sections line up column for column.
    Map<Integer, Integer> rmIdToTripCompletionCountFosToday =
        supplyUserCustomMySqlRepository.headIdToFirstTripCompletionCountMap(
            startTime, endTime, fosReferredViaList, HeadType.RM);
    Map<Integer, Integer> rmIdToTripCompletionCountOthersToday =
        supplyUserCustomMySqlRepository.headIdToFirstTripCompletionCountMap(
            startTime, endTime, othersReferredViaList, HeadType.RM);
    Map<Integer, Integer> rmIdToTripCompletionCountAllToday =
        supplyUserCustomMySqlRepository.headIdToFirstTripCompletionCountMap(
            startTime, endTime, allReferredViaList, HeadType.RM);
    Map<Integer, Integer> rmIdToTripCompletionCountMtd =
        supplyUserCustomMySqlRepository.headIdToFirstTripCompletionCountMap(
            mtdStartTimeStamp, endTime, allReferredViaList, HeadType.RM);
    Map<Integer, Integer> rmIdToTripCompletionCountYtd =
        supplyUserCustomMySqlRepository.headIdToFirstTripCompletionCountMap(
            ytdStartTimeStamp, endTime, allReferredViaList, HeadType.RM);

    // Vyom Booking Download
    Map<Integer, Integer> rmIdToBookingDownloadCountSelfRmToday =
        userMappingCustomMySqlRepository.downloadsMap(
            "DEMAND",
            startTime,
            endTime,
            selfRmReferredViaList,
            UserMappingColumnEnum.CREATED_DATE,
            HeadType.RM);
    // Booking downloads repeat the download grid with DEMAND instead of SUPPLY, again keyed on
    // CREATED_DATE.
    Map<Integer, Integer> rmIdToBookingDownloadCountFosToday =
        userMappingCustomMySqlRepository.downloadsMap(
            "DEMAND",
            startTime,
            endTime,
            fosReferredViaList,
            UserMappingColumnEnum.CREATED_DATE,
            HeadType.RM);
    Map<Integer, Integer> rmIdToBookingDownloadCountOthersToday =
        userMappingCustomMySqlRepository.downloadsMap(
            "DEMAND",
            startTime,
            endTime,
            othersReferredViaList,
            UserMappingColumnEnum.CREATED_DATE,
            HeadType.RM);
    Map<Integer, Integer> rmIdToBookingDownloadCountAllToday =
        userMappingCustomMySqlRepository.downloadsMap(
            "DEMAND",
            startTime,
            endTime,
            allReferredViaList,
            UserMappingColumnEnum.CREATED_DATE,
            HeadType.RM);
    Map<Integer, Integer> rmIdToBookingDownloadCountMtd =
        userMappingCustomMySqlRepository.downloadsMap(
            "DEMAND",
            mtdStartTimeStamp,
            endTime,
            allReferredViaList,
            UserMappingColumnEnum.CREATED_DATE,
            HeadType.RM);
    Map<Integer, Integer> rmIdToBookingDownloadCountYtd =
        userMappingCustomMySqlRepository.downloadsMap(
            "DEMAND",
            ytdStartTimeStamp,
            endTime,
            allReferredViaList,
            UserMappingColumnEnum.CREATED_DATE,
            HeadType.RM);

    // Loads Booking
    Map<Integer, Integer> loadsBookingTodayMap =
        demandUserCustomMySqlRepository.headIdToLoadsCountMap(
            DemandColumnEnum.TODAY, 0, HeadType.RM);
    // Unlike most queries here, the loads-booking pair passes no timestamps: the period comes from
    // the DemandColumnEnum constant together with a literal 0, so startTime and endTime do not
    // bound these counts. Only today and MTD are requested; there is no YTD loads-booking figure.
    Map<Integer, Integer> loadsBookingMtdMap =
        demandUserCustomMySqlRepository.headIdToLoadsCountMap(
            DemandColumnEnum.MTD, 0, HeadType.RM);

    // Overall Margin
    Map<Integer, UniqueTripDto> uniqueTripTodayDtoMap =
        completedTripCustomMySqlRepository.headIdToMarginMap(
            startTime, endTime, allReferredViaList, HeadType.RM);
    // Margin maps hold a UniqueTripDto per RM; only its margin is read later, for the
    // marginSupplyPlusBooking fields.
    Map<Integer, UniqueTripDto> uniqueTripMtdDtoMap =
        completedTripCustomMySqlRepository.headIdToMarginMap(
            mtdStartTimeStamp, endTime, allReferredViaList, HeadType.RM);
    Map<Integer, UniqueTripDto> uniqueTripYtdDtoMap =
        completedTripCustomMySqlRepository.headIdToMarginMap(
            ytdStartTimeStamp, endTime, allReferredViaList, HeadType.RM);

    // Supply trips fulfilled
    Map<Integer, Integer> loadsFulfilledSupplyTodayAll =
        supplyUserCustomMySqlRepository.getHeadIdToLoadsFulfilledCount(
            SupplyColumnEnum.TODAY, allReferredViaList, HeadType.RM);
    // Supply loads fulfilled choose their period through SupplyColumnEnum rather than timestamps,
    // so they also ignore the startTime and endTime arguments.
    Map<Integer, Integer> loadsFulfilledSupplyMtdAll =
        supplyUserCustomMySqlRepository.getHeadIdToLoadsFulfilledCount(
            SupplyColumnEnum.MTD, allReferredViaList, HeadType.RM);
    Map<Integer, Integer> loadsFulfilledSupplyYtdAll =
        supplyUserCustomMySqlRepository.getHeadIdToLoadsFulfilledCount(
            SupplyColumnEnum.YTD, allReferredViaList, HeadType.RM);

    // Unique trip count and value for booking table
    Map<Integer, UniqueTripDto> uniqueTripBookingTodayDtoMap =
        completedTripCustomMySqlRepository.headIdToBookingUniqueTripsCountMap(
            startTime, endTime, allReferredViaList, HeadType.RM);
    // Each of these maps feeds two report fields: its count goes to OverallLoadsFulfilled and its
    // value to the valueInrBooking fields.
    Map<Integer, UniqueTripDto> uniqueTripBookingMtdDtoMap =
        completedTripCustomMySqlRepository.headIdToBookingUniqueTripsCountMap(
            mtdStartTimeStamp, endTime, allReferredViaList, HeadType.RM);
    Map<Integer, UniqueTripDto> uniqueTripBookingYtdDtoMap =
        completedTripCustomMySqlRepository.headIdToBookingUniqueTripsCountMap(
            ytdStartTimeStamp, endTime, allReferredViaList, HeadType.RM);

    // Active and super active bookings
    Integer activeBookingCount =
        configurationService.getIntegerValueForKey(
            ConfigurationConstant.ACTIVE_BOOKING_APP_COUNT_KEY,
            ConfigurationConstant.ACTIVE_BOOKING_APP_COUNT_FALLBACK_VALUE);
    // Active and super-active thresholds are read separately, and each is passed to the same query
    // with the TODAY period, giving two maps that differ only in threshold.
    Integer superActiveBookingCount =
        configurationService.getIntegerValueForKey(
            ConfigurationConstant.SUPER_ACTIVE_BOOKING_APP_COUNT_KEY,
            ConfigurationConstant.SUPER_ACTIVE_BOOKING_APP_COUNT_FALLBACK_VALUE);
    Integer proActiveBookingTripsCount =
        configurationService.getIntegerValueForKey(
            ConfigurationConstant.PRO_ACTIVE_BOOKING_TRIPS_TO_ANALYSE,
            ConfigurationConstant.PRO_ACTIVE_BOOKING_TRIPS_TO_ANALYSE_FALLBACK);
    // The threshold read just above is the only argument that separates this map from
    // superActiveBookingMap.
    Map<Integer, Integer> activeBookingMap =
        demandUserCustomMySqlRepository.headIdToActiveCountMap(
            DemandColumnEnum.TODAY, activeBookingCount, HeadType.RM);
    Map<Integer, Integer> superActiveBookingMap =
        demandUserCustomMySqlRepository.headIdToActiveCountMap(
            DemandColumnEnum.TODAY, superActiveBookingCount, HeadType.RM);

    // Active Supplier
    Integer proActiveSupplierTripsCount =
        configurationService.getIntegerValueForKey(
            ConfigurationConstant.PRO_ACTIVE_SUPPLIERS_TRIPS_TO_ANALYSE,
            ConfigurationConstant.PRO_ACTIVE_SUPPLIERS_TRIPS_TO_ANALYSE_FALLBACK);
    // Accepted and fulfilled loads each have their own threshold, read here and passed with the
    // matching SupplyLoadType.
    Integer activeSupplierAcceptedCount =
        configurationService.getIntegerValueForKey(
            ConfigurationConstant.ACTIVE_SUPPLIER_ACCEPTED_APP_COUNT_KEY,
            ConfigurationConstant.ACTIVE_SUPPLIER_ACCEPTED_APP_COUNT_FALLBACK_VALUE);
    Integer activeSupplierFulfilledCount =
        configurationService.getIntegerValueForKey(
            ConfigurationConstant.ACTIVE_SUPPLIER_FULFILLED_APP_COUNT_KEY,
            ConfigurationConstant.ACTIVE_SUPPLIER_FULFILLED_APP_COUNT_FALLBACK_VALUE);
    Map<Integer, Integer> activeSupplierAcceptedMap =
        supplyUserCustomMySqlRepository.headIdToActiveCountMap(
            SupplyLoadType.ACCEPTED, activeSupplierAcceptedCount, HeadType.RM);
    Map<Integer, Integer> activeSupplierFulfilledMap =
        supplyUserCustomMySqlRepository.headIdToActiveCountMap(
            SupplyLoadType.FULFILLED, activeSupplierFulfilledCount, HeadType.RM);
    // Pro-active suppliers need only a trip-count threshold; no timestamp is passed, so the
    // window, if any, is set inside the repository.
    Map<Integer, Integer> proActiveSupplierMap =
        supplyUserCustomMySqlRepository.getProActiveUserMap(
            proActiveSupplierTripsCount, HeadType.RM);

    // Combines the nDays look-back window with the pro-active trip threshold; of each returned
    // UniqueTripDto only the count is used, as the proActiveBooking figure.
    Map<Integer, UniqueTripDto> bookingTripCountMap =
        completedTripCustomMySqlRepository.headIdToProActiveBookingUniqueTripsCountMap(
            nDaysBackTimeStamp,
            endTime,
            allReferredViaList,
            HeadType.RM,
            proActiveBookingTripsCount);

    // Creating report list
    List<RmReport> rmReportList = new ArrayList<>();

    // Every RM in idToRmMap gets one row, even with no activity at all, in which case every field
    // is 0. Ids present only in the query maps are dropped. Row order is whatever order this map's
    // key set iterates in.
    for (Integer rmId : idToRmMap.keySet()) {
      // Looked up again by key rather than iterating entries; rm is dereferenced for its code and
      // name, so a null value under a key would fail there.
      RM rm = idToRmMap.get(rmId);
      TsmRmSupplyDownloads tsmRmSupplyDownloads = new TsmRmSupplyDownloads();
      // Each Integer map is read with the same pattern: an absent key yields 0, otherwise the
      // stored count. For example, with the self/RM map {7=3} and no entry for 7 in the FOS map,
      // RM 7 gets selfRmToday 3 and fosToday 0. The Integer maps themselves are used without a
      // null check, so those repository calls must return a map, even if it is empty.
      tsmRmSupplyDownloads.setSelfRmToday(
          rmIdToDownloadCountSelfRmToday.get(rmId) == null
              ? 0
              : rmIdToDownloadCountSelfRmToday.get(rmId));
      tsmRmSupplyDownloads.setFosToday(
          rmIdToDownloadCountFosToday.get(rmId) == null ? 0 : rmIdToDownloadCountFosToday.get(rmId));
      // No query feeds network-partner downloads; the field is always written as 0.
      tsmRmSupplyDownloads.setNetworkPartnerToday(0);
      tsmRmSupplyDownloads.setOtherToday(
          rmIdToDownloadCountOthersToday.get(rmId) == null
              ? 0
              : rmIdToDownloadCountOthersToday.get(rmId));
      // Taken from the full-list query, not from the buckets set above.
      tsmRmSupplyDownloads.setToday(
          rmIdToDownloadCountAllToday.get(rmId) == null
              ? 0
              : rmIdToDownloadCountAllToday.get(rmId));
      tsmRmSupplyDownloads.setMtd(
          rmIdToDownloadCountMtd.get(rmId) == null ? 0 : rmIdToDownloadCountMtd.get(rmId));
      tsmRmSupplyDownloads.setYtd(
          rmIdToDownloadCountYtd.get(rmId) == null ? 0 : rmIdToDownloadCountYtd.get(rmId));

      TsmRmSupplyVerified tsmRmSupplyVerified = new TsmRmSupplyVerified();
      tsmRmSupplyVerified.setSelfRmToday(
          rmIdToVerificationCountSelfRmToday.get(rmId) == null
              ? 0
              : rmIdToVerificationCountSelfRmToday.get(rmId));
      tsmRmSupplyVerified.setFosToday(
          rmIdToVerificationCountFosToday.get(rmId) == null
              ? 0
              : rmIdToVerificationCountFosToday.get(rmId));
      // Marketing and network-partner verifications have no query and are fixed at 0; the
      // first-trip and booking-download sections below do the same.
      tsmRmSupplyVerified.setMarketingToday(0);
      tsmRmSupplyVerified.setNetworkPartnerToday(0);
      tsmRmSupplyVerified.setOtherToday(
          rmIdToVerificationCountOthersToday.get(rmId) == null
              ? 0
              : rmIdToVerificationCountOthersToday.get(rmId));
      tsmRmSupplyVerified.setToday(
          rmIdToVerificationCountAllToday.get(rmId) == null
              ? 0
              : rmIdToVerificationCountAllToday.get(rmId));
      tsmRmSupplyVerified.setMtd(
          rmIdToVerificationCountMtd.get(rmId) == null
              ? 0
              : rmIdToVerificationCountMtd.get(rmId));
      tsmRmSupplyVerified.setYtd(
          rmIdToVerificationCountYtd.get(rmId) == null
              ? 0
              : rmIdToVerificationCountYtd.get(rmId));

      TsmRmFirstTripCompleted tsmRmFirstTripCompleted = new TsmRmFirstTripCompleted();
      tsmRmFirstTripCompleted.setSelfRmToday(
          rmIdToTripCompletionCountSelfRmToday.get(rmId) == null
              ? 0
              : rmIdToTripCompletionCountSelfRmToday.get(rmId));
      tsmRmFirstTripCompleted.setFosToday(
          rmIdToTripCompletionCountFosToday.get(rmId) == null
              ? 0
              : rmIdToTripCompletionCountFosToday.get(rmId));
      tsmRmFirstTripCompleted.setNetworkPartnerToday(0);
      tsmRmFirstTripCompleted.setMarketingToday(0);
      tsmRmFirstTripCompleted.setOtherToday(
          rmIdToTripCompletionCountOthersToday.get(rmId) == null
              ? 0
              : rmIdToTripCompletionCountOthersToday.get(rmId));
      tsmRmFirstTripCompleted.setToday(
          rmIdToTripCompletionCountAllToday.get(rmId) == null
              ? 0
              : rmIdToTripCompletionCountAllToday.get(rmId));
      tsmRmFirstTripCompleted.setMtd(
          rmIdToTripCompletionCountMtd.get(rmId) == null
              ? 0
              : rmIdToTripCompletionCountMtd.get(rmId));
      tsmRmFirstTripCompleted.setYtd(
          rmIdToTripCompletionCountYtd.get(rmId) == null
              ? 0
              : rmIdToTripCompletionCountYtd.get(rmId));

      TsmRmVyomBookingDownloads tsmRmVyomBookingDownloads = new TsmRmVyomBookingDownloads();
      tsmRmVyomBookingDownloads.setSelfRmToday(
          rmIdToBookingDownloadCountSelfRmToday.get(rmId) == null
              ? 0
              : rmIdToBookingDownloadCountSelfRmToday.get(rmId));
      tsmRmVyomBookingDownloads.setFosToday(
          rmIdToBookingDownloadCountFosToday.get(rmId) == null
              ? 0
              : rmIdToBookingDownloadCountFosToday.get(rmId));
      tsmRmVyomBookingDownloads.setMarketingToday(0);
      tsmRmVyomBookingDownloads.setNetworkPartnerToday(0);
      tsmRmVyomBookingDownloads.setOtherToday(
          rmIdToBookingDownloadCountOthersToday.get(rmId) == null
              ? 0
              : rmIdToBookingDownloadCountOthersToday.get(rmId));
      tsmRmVyomBookingDownloads.setToday(
          rmIdToBookingDownloadCountAllToday.get(rmId) == null
              ? 0
              : rmIdToBookingDownloadCountAllToday.get(rmId));
      tsmRmVyomBookingDownloads.setMtd(
          rmIdToBookingDownloadCountMtd.get(rmId) == null
              ? 0
              : rmIdToBookingDownloadCountMtd.get(rmId));
      tsmRmVyomBookingDownloads.setYtd(
          rmIdToBookingDownloadCountYtd.get(rmId) == null
              ? 0
              : rmIdToBookingDownloadCountYtd.get(rmId));

      // Loads-booking values are already made non-null here, which is why the later setters
      // receive 0 or the stored count.
      Integer loadsBookingToday = loadsBookingTodayMap.get(rmId) == null ? 0 : loadsBookingTodayMap.get(rmId);
      Integer loadsBookingMtd = loadsBookingMtdMap.get(rmId) == null ? 0 : loadsBookingMtdMap.get(rmId);

      OverallLoadsFulfilled overallLoadsFulfilled = new OverallLoadsFulfilled();
      // The UniqueTripDto maps get a three-level guard: a null map, an absent RM and a null count
      // each produce 0. For example, an entry whose count is null reports 0 loads fulfilled today
      // even though the RM has an entry.
      overallLoadsFulfilled.setToday(
          uniqueTripBookingTodayDtoMap == null ? 0
                  : (uniqueTripBookingTodayDtoMap.get(rmId) == null
                      ? 0
                      : uniqueTripBookingTodayDtoMap.get(rmId).getCount() == null
                          ? 0
                          : uniqueTripBookingTodayDtoMap.get(rmId).getCount()));

      // Same three-level guard, reading the month-to-date booking map.
      overallLoadsFulfilled.setMtd(
          uniqueTripBookingMtdDtoMap == null ? 0
                  : (uniqueTripBookingMtdDtoMap.get(rmId) == null
                      ? 0
                      : uniqueTripBookingMtdDtoMap.get(rmId).getCount() == null
                          ? 0
                          : uniqueTripBookingMtdDtoMap.get(rmId).getCount()));

      // Same guard for the year-to-date booking map.
      overallLoadsFulfilled.setYtd(
          uniqueTripBookingYtdDtoMap == null ? 0
                  : (uniqueTripBookingYtdDtoMap.get(rmId) == null
                      ? 0
                      : uniqueTripBookingYtdDtoMap.get(rmId).getCount() == null
                          ? 0
                          : uniqueTripBookingYtdDtoMap.get(rmId).getCount()));

      // Supply-side fulfilled loads come from their own Integer maps and stay separate from the
      // booking-side counts in OverallLoadsFulfilled.
      Integer loadsFulfilledSupplyToday =
          loadsFulfilledSupplyTodayAll.get(rmId) == null
              ? 0
              : loadsFulfilledSupplyTodayAll.get(rmId);
      Integer loadsFulfilledSupplyMtd =
          loadsFulfilledSupplyMtdAll.get(rmId) == null
              ? 0
              : loadsFulfilledSupplyMtdAll.get(rmId);
      Integer loadsFulfilledSupplyYtd =
          loadsFulfilledSupplyYtdAll.get(rmId) == null
              ? 0
              : loadsFulfilledSupplyYtdAll.get(rmId);
      // Value is read from the same DTO as the today booking count and narrowed with intValue,
      // which drops any fractional part, so 1234.75 would be reported as 1234.
      Integer valueInrBookingToday =
          uniqueTripBookingTodayDtoMap == null ? 0
                  : (uniqueTripBookingTodayDtoMap.get(rmId) == null
                      ? 0
                      : uniqueTripBookingTodayDtoMap.get(rmId).getValue() == null
                          ? 0
                          : uniqueTripBookingTodayDtoMap.get(rmId).getValue().intValue());

      // Month-to-date booking value, guarded and narrowed in the same way.
      Integer valueInrBookingMtd =
          uniqueTripBookingMtdDtoMap == null ? 0
                  : (uniqueTripBookingMtdDtoMap.get(rmId) == null
                      ? 0
                      : uniqueTripBookingMtdDtoMap.get(rmId).getValue() == null
                          ? 0
                          : uniqueTripBookingMtdDtoMap.get(rmId).getValue().intValue());

      // Year-to-date booking value, same guard and narrowing.
      Integer valueInrBookingYtd =
          uniqueTripBookingYtdDtoMap == null ? 0
                  : (uniqueTripBookingYtdDtoMap.get(rmId) == null
                      ? 0
                      : uniqueTripBookingYtdDtoMap.get(rmId).getValue() == null
                          ? 0
                          : uniqueTripBookingYtdDtoMap.get(rmId).getValue().intValue());
      // Margin comes from the margin maps, not the booking maps, and is narrowed the same way; a
      // null map, absent RM or null margin each give 0.
      Integer marginSupplyPlusBookingToday =
          uniqueTripTodayDtoMap == null ? 0
                  : (uniqueTripTodayDtoMap.get(rmId) == null
                      ? 0
                      : uniqueTripTodayDtoMap.get(rmId).getMargin() == null
                          ? 0
                          : uniqueTripTodayDtoMap.get(rmId).getMargin().intValue());
      // Month-to-date margin with the same guard and narrowing.
      Integer marginSupplyPlusBookingMtd =
          uniqueTripMtdDtoMap == null ? 0
                  : (uniqueTripMtdDtoMap.get(rmId) == null
                      ? 0
                      : uniqueTripMtdDtoMap.get(rmId).getMargin() == null
                          ? 0
                          : uniqueTripMtdDtoMap.get(rmId).getMargin().intValue());

      // Year-to-date margin with the same guard and narrowing.
      Integer marginSupplyPlusBookingYtd =
          uniqueTripYtdDtoMap == null ? 0
                  : (uniqueTripYtdDtoMap.get(rmId) == null
                      ? 0
                      : uniqueTripYtdDtoMap.get(rmId).getMargin() == null
                          ? 0
                          : uniqueTripYtdDtoMap.get(rmId).getMargin().intValue());
      // Active and super-active figures are each a single TODAY count, so the report carries no
      // MTD or YTD for them.
      Integer activeBookingToday =
          activeBookingMap.get(rmId) == null ? 0 : activeBookingMap.get(rmId);
      Integer superActiveBookingToday =
          superActiveBookingMap.get(rmId) == null ? 0 : superActiveBookingMap.get(rmId);

      // Accepted and fulfilled supplier counts come from the two threshold queries and map
      // one-to-one onto the report fields.
      Integer activeSuppliersLoadsAcceptedToday =
          activeSupplierAcceptedMap.get(rmId) == null ? 0 : activeSupplierAcceptedMap.get(rmId);
      Integer activeSuppliersLoadsFulfilledToday =
          activeSupplierFulfilledMap.get(rmId) == null
              ? 0
              : activeSupplierFulfilledMap.get(rmId);
      // One figure per RM from the pro-active supplier query, 0 when the RM has no entry.
      Integer proActiveSupplier =
          proActiveSupplierMap.get(rmId) == null ? 0 : proActiveSupplierMap.get(rmId);

      // bookingTripCountMap is read without a null check, unlike the other UniqueTripDto maps, so
      // that query must return a map. The explicit checks give 0 for an absent RM or a null count.
      UniqueTripDto uniqueTripDto = bookingTripCountMap.get(rmId);
      Integer proActiveBooking = 0;
      if (uniqueTripDto != null) {
        Integer count = uniqueTripDto.getCount();
        if (count != null) {
          proActiveBooking = count;
        }
      }

      // Assembly step: the four section objects are attached as built, and the remaining scalars
      // are copied in one by one.
      RmReport rmReport = new RmReport();
      rmReport.setRmId(rmId);
      // Code and name are copied straight from the RM entity, so they appear in the report exactly
      // as the entity holds them.
      rmReport.setRmCode(rm.getCode());
      rmReport.setRmName(rm.getName());
      rmReport.setTsmRmSupplyDownloads(tsmRmSupplyDownloads);
      rmReport.setTsmRmSupplyVerified(tsmRmSupplyVerified);
      rmReport.setTsmRmFirstTripCompleted(tsmRmFirstTripCompleted);
      rmReport.setTsmRmVyomBookingDownloads(tsmRmVyomBookingDownloads);
      rmReport.setLoadsBookingToday(loadsBookingToday == null ? 0 : loadsBookingToday);
      rmReport.setLoadsBookingMtd(loadsBookingMtd == null ? 0 : loadsBookingMtd);
      rmReport.setOverallLoadsFulfilled(overallLoadsFulfilled);
      rmReport.setLoadsFulfilledSupplyToday(
          loadsFulfilledSupplyToday == null ? 0 : loadsFulfilledSupplyToday);
      rmReport.setLoadsFulfilledSupplyMtd(
          loadsFulfilledSupplyMtd == null ? 0 : loadsFulfilledSupplyMtd);
      rmReport.setLoadsFulfilledSupplyYtd(
          loadsFulfilledSupplyYtd == null ? 0 : loadsFulfilledSupplyYtd);
      // Booking value, margin and the active figures were already made non-null above and are set
      // without further checks.
      rmReport.setValueInrBookingToday(valueInrBookingToday);
      rmReport.setValueInrBookingMtd(valueInrBookingMtd);

      rmReport.setValueInrBookingYtd(valueInrBookingYtd);
      rmReport.setMarginSupplyPlusBookingToday(marginSupplyPlusBookingToday);
      rmReport.setMarginSupplyPlusBookingMtd(marginSupplyPlusBookingMtd);
      rmReport.setMarginSupplyPlusBookingYtd(marginSupplyPlusBookingYtd);
      rmReport.setActiveBookingToday(activeBookingToday);
      rmReport.setSuperActiveBookingToday(superActiveBookingToday);
      rmReport.setProActiveBooking(proActiveBooking);
      rmReport.setActiveSuppliersLoadsAcceptedToday(activeSuppliersLoadsAcceptedToday);
      rmReport.setActiveSuppliersLoadsFulfilledToday(activeSuppliersLoadsFulfilledToday);
      rmReport.setProActiveSupplier(proActiveSupplier);

      // One row per loop pass, in key-set order; the writer receives the rows in this order.
      rmReportList.add(rmReport);
    }
    // Logs the whole row list at info level through its toString, so the log line grows with the
    // number of RMs.
    log.info("tsmReportList {}", rmReportList.toString());
    // Last step, run only after every row is built; the writer places the sheet at indexForSheet
    // in the caller's workbook and nothing is returned to the caller.
    rmReportExcel.createExcel(rmReportList, workbook, indexForSheet);
  }
}
