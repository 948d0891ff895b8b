/*
 * Builds one spreadsheet sheet with a row for each user mapped to the DEMAND system. The
 * four-argument getReport loads those mappings and then fetches, in bulk and before its loop,
 * three lookups keyed by id: finance and location details, trip counts, and FOS records. Each
 * mapping is then merged with its entries from those lookups into a DemandUserDumpReport, with
 * blank, null or zero defaults where data is absent. The finished list goes to
 * DemandUserDumpReportExcel, which writes it into the caller's workbook at the given sheet index.
 */
package com.telrenor.service.impl;

import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.repository.mysql.entity.BookingUserTripDetails;
import com.telrenor.repository.mysql.entity.FOS;
import com.telrenor.repository.mysql.entity.UserMapping;
import com.telrenor.repository.mysql.repo.demand.DemandCustomMySqlRepository;
import com.telrenor.repository.mysql.repo.dto.DemandUserDumpDto;
import com.telrenor.repository.mysql.repo.report.BookingUserTripDetailsMySqlRepository;
import com.telrenor.repository.mysql.repo.report.UserMappingMySqlRepository;
import com.telrenor.service.DemandUserDumpReportExcel;
import com.telrenor.service.FosService;
import com.telrenor.service.ReportService;
import com.telrenor.service.UserMappingService;
import com.telrenor.service.dto.report.DemandUserDumpReport;
import com.telrenor.service.exceptions.S3Error;
import com.telrenor.service.exceptions.S3UploadException;
import com.telrenor.service.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service("reportDemandUserDump")
public class ReportDemandUserDump implements ReportService {

  private static final Logger log = LoggerFactory.getLogger(ReportDemandUserDump.class);
  @Autowired
  private UserMappingMySqlRepository userMappingMySqlRepository;
  @Autowired
  private UserMappingService userMappingService;
  @Autowired
  private DemandCustomMySqlRepository demandCustomMySqlRepository;
  @Autowired
  private BookingUserTripDetailsMySqlRepository bookingUserTripDetailsMySqlRepository;
  @Autowired
  private FosService fosService;
  @Autowired
  private DemandUserDumpReportExcel demandUserDumpReportExcel;


  @Override
  public void getReport(Long startTime, Long endTime)
      throws IOException, S3UploadException, S3Error, TransportException {
  }

  @Override
  public void getReport(Long startTime, Long endTime, Workbook workbook, int indexForSheet) {
    // When no DEMAND mapping exists, none of the lookups run, but createExcel is still called
    // below with an empty list.
    List<UserMapping> demandUserMappingList = userMappingMySqlRepository.findBySystem("DEMAND");
    List<DemandUserDumpReport> demandUserDumpReportList = new ArrayList<>();
    if (!CollectionUtils.isEmpty(demandUserMappingList)) {
      // Each lookup is fetched once for the whole id list, so the loop only does map reads; a user
      // missing from any map falls back to that column's default.
      List<Integer> demandUserIdList = userMappingService.getUserIdList(demandUserMappingList);
      Map<Integer, DemandUserDumpDto> demandUserIdToFinanceUserDtoMap =
          demandCustomMySqlRepository.userIdToFinancialUserDtoMap(demandUserIdList);
      Map<Integer, BookingUserTripDetails> idToBookingUserTripDetailsMap =
          getIdToBookingUserTripDetailsMap(demandUserIdList);
      Map<Integer, FOS> idToFosMap = fosService.getIdToFosMap();
      for (UserMapping userMapping : demandUserMappingList) {
        String userType = userMapping.getUserType();
        Integer userId = userMapping.getUserId();
        BookingUserTripDetails bookingUserTripDetails = idToBookingUserTripDetailsMap.get(userId);
        DemandUserDumpReport demandUserDumpReport = new DemandUserDumpReport();
        String name = userMapping.getName();
        demandUserDumpReport.setName(name == null ? "" : name);
        // The trimmed number is both the one written to the row and the one compared against the
        // parent number further down.
        String phoneNumber = userMapping.getPhoneNumber().trim();
        demandUserDumpReport.setPhoneNumber(phoneNumber);
        Long createdDate = userMapping.getCreated_date();
        String joiningDate = Utility.getIstFromUtc(createdDate);
        DemandUserDumpDto demandUserDumpDto =
            demandUserIdToFinanceUserDtoMap.get(userId);
        String financeUserName = "";
        String financeUserPhoneNumber = "";
        // Parent columns are filled only for EXTERNAL users with a non-blank name; INTERNAL users,
        // any other type, and blank names leave both empty. For an EXTERNAL user named X whose
        // finance user is also named X, with a different number, the parent name is blanked but
        // the number is kept.
        if (!"INTERNAL".equals(userType)) {
          if ("EXTERNAL".equals(userType)) {
            if (StringUtils.hasText(name)) {
              // Parent details are left blank when they repeat the user's own name or number
              financeUserName =
                  demandUserDumpDto == null ? "" : demandUserDumpDto.getFinanceUserName() == null
                      ? "" : demandUserDumpDto.getFinanceUserName();
              if (financeUserName.equals(name)) {
                financeUserName = "";
              }
              financeUserPhoneNumber = demandUserDumpDto == null ? ""
                  : demandUserDumpDto.getFinanceUserPhoneNumber() == null ? ""
                      : demandUserDumpDto.getFinanceUserPhoneNumber();
              if (financeUserPhoneNumber.equals(phoneNumber)) {
                financeUserPhoneNumber = "";
              }
            }
          }
        }
        // Coordinates are written as text, and are empty when there is no details entry or the
        // value is null.
        String latitude = demandUserDumpDto == null ? ""
            : demandUserDumpDto.getLatitude() == null ? ""
                : String.valueOf(demandUserDumpDto.getLatitude());
        String longitude = demandUserDumpDto == null ? ""
            : demandUserDumpDto.getLongitude() == null ? ""
                : String.valueOf(demandUserDumpDto.getLongitude());
        demandUserDumpReport.setLatitude(latitude);
        demandUserDumpReport.setLongitude(longitude);
        String fosPhoneNumber = "";
        // A null referral source becomes an empty string, so it never matches "FOS" and is written
        // as an empty source.
        String source =
            userMapping.getReferredVia() == null ? "" : userMapping.getReferredVia();
        // The FOS phone is looked up only for an exact "FOS" source; if the referring id has no
        // entry in the FOS map, the column stays empty.
        if ("FOS".equals(source)) {
          Integer referredViaId = userMapping.getReferredViaId();
          FOS fos = idToFosMap.get(referredViaId);
          if (fos != null) {
            fosPhoneNumber = fos.getPhoneNumber();
          }
        }
        demandUserDumpReport.setId(userMapping.getUserId());
        demandUserDumpReport.setUserType(userMapping.getUserType());
        // Unlike the text columns, app version and rating stay null rather than empty when the
        // details entry or the value is missing.
        demandUserDumpReport.setAppVersion(demandUserDumpDto == null ? null
            : demandUserDumpDto.getAppVersion() == null ? null
                : demandUserDumpDto.getAppVersion());
        demandUserDumpReport.setRating(demandUserDumpDto == null ? null
            : demandUserDumpDto.getRating() == null ? null : demandUserDumpDto.getRating());
        demandUserDumpReport.setJoiningDate(joiningDate);
        demandUserDumpReport.setSource(source);
        demandUserDumpReport.setTsmCode(userMapping.getTsmCode() == null ? ""
            : userMapping.getTsmCode());
        demandUserDumpReport.setFosPhoneNumber(fosPhoneNumber);
        demandUserDumpReport
            .setRmCode(userMapping.getRmCode() == null ? "" : userMapping.getRmCode());
        demandUserDumpReport.setParentName(financeUserName);
        demandUserDumpReport.setParentPhoneNumber(financeUserPhoneNumber);
        demandUserDumpReport.setReferredViaCode(
            userMapping.getReferredViaCode() == null ? "" : userMapping.getReferredViaCode());
        demandUserDumpReport.setReferredViaPhoneNumber(
            userMapping.getReferredViaPhoneNumber() == null ? ""
                : userMapping.getReferredViaPhoneNumber());
        // All three load counts default to 0 when the user has no trip-details row or the count is
        // null; otherwise the value is narrowed with intValue.
        demandUserDumpReport.setLoadsPostedToday(
            bookingUserTripDetails == null ? 0
                : bookingUserTripDetails.getLoadsPostedToday() == null ? 0
                    : bookingUserTripDetails.getLoadsPostedToday().intValue());
        demandUserDumpReport.setLoadsPostedMtd(
            bookingUserTripDetails == null ? 0
                : bookingUserTripDetails.getLoadsPostedCurrentMonth() == null ? 0
                    : bookingUserTripDetails.getLoadsPostedCurrentMonth().intValue());
        demandUserDumpReport.setLoadsPostedYtd(
            bookingUserTripDetails == null ? 0
                : bookingUserTripDetails.getLoadsPostedCurrentYear() == null ? 0
                    : bookingUserTripDetails.getLoadsPostedCurrentYear().intValue());
        demandUserDumpReportList.add(demandUserDumpReport);
      }
    }
    // Logs the number of rows built and the target sheet index before the sheet is written.
    log.info("supplyUserDumpReportList {} indexForSheet {}",
        demandUserDumpReportList.size(), indexForSheet);
    // The workbook is only filled here; saving or uploading it is left to the caller.
    demandUserDumpReportExcel.createExcel(demandUserDumpReportList, workbook, indexForSheet);
  }

  /**
   * Indexes trip-details rows by user id for the loop above. An empty id list skips the query and
   * returns an empty map, as does a query with no rows. If two rows share a user id, the later one
   * in the list replaces the earlier.
   */
  private Map<Integer, BookingUserTripDetails> getIdToBookingUserTripDetailsMap(
      List<Integer> demandUserIdList) {
    Map<Integer, BookingUserTripDetails> resultantMap = new HashMap<>();
    if (!CollectionUtils.isEmpty(demandUserIdList)) {
      List<BookingUserTripDetails> bookingUserTripDetailsList =
          bookingUserTripDetailsMySqlRepository.findByUserIdIn(demandUserIdList);
      if (!CollectionUtils.isEmpty(bookingUserTripDetailsList)) {
        for (BookingUserTripDetails bookingUserTripDetails : bookingUserTripDetailsList) {
          Integer userId = bookingUserTripDetails.getUserId();
          resultantMap.put(userId, bookingUserTripDetails);
        }
      }
    }
    return resultantMap;
  }
}
