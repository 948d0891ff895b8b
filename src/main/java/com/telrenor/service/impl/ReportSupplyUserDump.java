/*
 * Builds one spreadsheet sheet with a row for every user mapping of system "SUPPLY". Each row
 * combines the mapping with supply-side data (KYC status, coordinates, app version, rating), trip
 * counters, and the phone of the FOS that referred the user. The three lookups come back as maps
 * keyed by user id and are fetched once, before the single pass over the mappings. The finished
 * row list goes to SupplyUserDumpReportExcel, which writes it into the caller's workbook at the
 * given sheet index.
 */
package com.telrenor.service.impl;

import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.repository.mysql.entity.FOS;
import com.telrenor.repository.mysql.entity.SupplyUserTripDetails;
import com.telrenor.repository.mysql.entity.UserMapping;
import com.telrenor.repository.mysql.repo.dto.SupplyUserDumpDto;
import com.telrenor.repository.mysql.repo.report.SupplyUserTripDetailsMySqlRepository;
import com.telrenor.repository.mysql.repo.report.UserMappingMySqlRepository;
import com.telrenor.repository.mysql.repo.supply.SupplyCustomMySqlRepository;
import com.telrenor.service.FosService;
import com.telrenor.service.ReportService;
import com.telrenor.service.SupplyUserDumpReportExcel;
import com.telrenor.service.UserMappingService;
import com.telrenor.service.dto.report.SupplyUserDumpReport;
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

@Service("reportSupplyUserDump")
public class ReportSupplyUserDump implements ReportService {

    private static final Logger log = LoggerFactory.getLogger(ReportSupplyUserDump.class);

    @Autowired
    private UserMappingMySqlRepository userMappingMySqlRepository;

    @Autowired
    private UserMappingService userMappingService;

    @Autowired
    private SupplyCustomMySqlRepository supplyCustomMySqlRepository;

    @Autowired
    private SupplyUserTripDetailsMySqlRepository supplyUserTripDetailsMySqlRepository;

    @Autowired
    private FosService fosService;

    @Autowired
    private SupplyUserDumpReportExcel supplyUserDumpReportExcel;

    @Override
    public void getReport(Long startTime, Long endTime) throws IOException, S3UploadException, S3Error, TransportException {

    }

    /**
     * Writes into a workbook the caller owns and indexes. The sheet is still written when no
     * supply mappings exist, with an empty row list.
     */
    @Override
    public void getReport(Long startTime, Long endTime, Workbook workbook, int indexForSheet) {
        List<UserMapping> supplyUserMappingList = userMappingMySqlRepository.findBySystem("SUPPLY");
        List<SupplyUserDumpReport> supplyUserDumpReportList = new ArrayList<>();
        // When the list is empty, none of the id-keyed lookups below are queried.
        if (CollectionUtils.isEmpty(supplyUserMappingList) == false) {
            // All lookups are fetched up front, so each row needs only map gets and no query of
            // its own.
            List<Integer> supplyUserIdList = userMappingService.getUserIdList(supplyUserMappingList);
            Map<Integer, SupplyUserDumpDto> supplyUserIdToDumpDtoMap = supplyCustomMySqlRepository.getUserIdToKycStatusMap(supplyUserIdList);
            Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap = getIdToSupplyUserTripDetailsMap(supplyUserIdList);
            // This map is not narrowed to the listed users; only FOS-referred rows read from it.
            Map<Integer, FOS> idToFosMap = fosService.getIdToFosMap();
            for (UserMapping userMapping : supplyUserMappingList) {
                String userType = userMapping.getUserType();
                Integer userId = userMapping.getUserId();
                Long createdDate = userMapping.getCreated_date();
                String joiningDate = Utility.getIstFromUtc(createdDate);
                String verificationDateString = "";
                Long verificationDate = userMapping.getVerificationDate();
                // A missing verification date stays as the empty string, not null, in the row.
                if (verificationDate != null) {
                    verificationDateString = Utility.getHumanReadableDate(verificationDate);
                }
                SupplyUserTripDetails supplyUserTripDetails = idToSupplyUserTripDetailsMap.get(userId);
                // Counters start at 0, so a user with no trip-details row, or with a null counter
                // in that row, shows 0 in every counter column.
                Integer loadsAcceptedToday = 0;
                Integer loadsAcceptedMtd = 0;
                Integer loadsAcceptedYtd = 0;
                Integer loadsFulfilledToday = 0;
                Integer loadsFulfilledMtd = 0;
                Integer loadsFulfilledYtd = 0;
                if (supplyUserTripDetails != null) {
                    loadsAcceptedToday = supplyUserTripDetails.getLoadsAcceptedToday() == null ? 0 : supplyUserTripDetails.getLoadsAcceptedToday().intValue();
                    loadsAcceptedMtd = supplyUserTripDetails.getLoadsAcceptedMtd() == null ? 0 : supplyUserTripDetails.getLoadsAcceptedMtd().intValue();
                    loadsAcceptedYtd = supplyUserTripDetails.getLoadsAcceptedYtd() == null ? 0 : supplyUserTripDetails.getLoadsAcceptedYtd().intValue();
                    loadsFulfilledToday = supplyUserTripDetails.getLoadsFulfilledToday() == null ? 0 : supplyUserTripDetails.getLoadsFulfilledToday().intValue();
                    loadsFulfilledMtd = supplyUserTripDetails.getLoadsFulfilledMtd() == null ? 0 : supplyUserTripDetails.getLoadsFulfilledMtd().intValue();
                    loadsFulfilledYtd = supplyUserTripDetails.getLoadsFulfilledYtd() == null ? 0 : supplyUserTripDetails.getLoadsFulfilledYtd().intValue();
                }
                SupplyUserDumpReport supplyUserDumpReport = new SupplyUserDumpReport();
                String name = userMapping.getName();
                // A null name is written as "", but the raw name is still tested below for the KYC
                // rule.
                supplyUserDumpReport.setName(name == null ? "" : name);
                supplyUserDumpReport.setPhoneNumber(userMapping.getPhoneNumber());
                SupplyUserDumpDto supplyUserDumpDto = supplyUserIdToDumpDtoMap.get(userId);
                String kycStatus = "";
                // The KYC rule is: INTERNAL gives "INTERNAL". EXTERNAL with a null, empty or
                // whitespace-only name gives "ZERO", whatever the supply record says. Any other
                // EXTERNAL user takes the supply record's status, or "" if there is no record. Any
                // other user type, null included, gives "". For example, an EXTERNAL user named "
                // " whose record says verified still gets "ZERO".
                if ("INTERNAL".equals(userType)) {
                    kycStatus = "INTERNAL";
                } else if ("EXTERNAL".equals(userType)) {
                    if (StringUtils.hasText(name) == false) {
                        kycStatus = "ZERO";
                    } else {
                        kycStatus = supplyUserDumpDto == null ? "" : supplyUserDumpDto.getKycStatus();
                    }
                }
                // The nested ternary gives "" when there is no supply record or no latitude.
                // Otherwise the value is written through String.valueOf.
                String latitude = supplyUserDumpDto == null ? "" : supplyUserDumpDto.getLatitude() == null ? "" : String.valueOf(supplyUserDumpDto.getLatitude());
                String longitude = supplyUserDumpDto == null ? "" : supplyUserDumpDto.getLongitude() == null ? "" : String.valueOf(supplyUserDumpDto.getLongitude());

                supplyUserDumpReport.setKycStatus(kycStatus);
                supplyUserDumpReport.setLatitude(latitude);
                supplyUserDumpReport.setLongitude(longitude);

                String fosPhoneNumber = "";
                // A null referral source becomes "" both here and in the source column.
                String source = userMapping.getReferredVia() == null ? "" : userMapping.getReferredVia();
                // A FOS phone number is filled only when the source is exactly "FOS" and the
                // referrer id is found in the FOS map. Any other case leaves it as "".
                if ("FOS".equals(source)) {
                    Integer referredViaId = userMapping.getReferredViaId();
                    FOS fos = idToFosMap.get(referredViaId);
                    if (fos != null) {
                        fosPhoneNumber = fos.getPhoneNumber();
                    }
                }
                supplyUserDumpReport.setId(userMapping.getUserId());
                supplyUserDumpReport.setUserType(userMapping.getUserType());
                // Unlike the text columns, app version and rating stay null when absent, not "".
                supplyUserDumpReport.setAppVersion(supplyUserDumpDto == null ? null : supplyUserDumpDto.getAppVersion() == null ? null : supplyUserDumpDto.getAppVersion());
                supplyUserDumpReport.setRating(supplyUserDumpDto == null ? null : supplyUserDumpDto.getRating() == null ? null : supplyUserDumpDto.getRating());
                supplyUserDumpReport.setJoiningDate(joiningDate);
                supplyUserDumpReport.setSource(source);
                supplyUserDumpReport.setTsmCode(userMapping.getTsmCode() == null ? "" : userMapping.getTsmCode());
                supplyUserDumpReport.setRmCode(userMapping.getRmCode() == null ? "" : userMapping.getRmCode());
                supplyUserDumpReport.setFosPhoneNumber(fosPhoneNumber);
                supplyUserDumpReport.setVerificationDate(verificationDateString);
                supplyUserDumpReport.setLoadsAcceptedToday(loadsAcceptedToday);
                supplyUserDumpReport.setLoadsAcceptedMtd(loadsAcceptedMtd);
                supplyUserDumpReport.setLoadsAcceptedYtd(loadsAcceptedYtd);
                supplyUserDumpReport.setLoadsFulfilledToday(loadsFulfilledToday);
                supplyUserDumpReport.setLoadsFulfilledMtd(loadsFulfilledMtd);
                supplyUserDumpReport.setLoadsFulfilledYtd(loadsFulfilledYtd);
                supplyUserDumpReport.setReferredViaCode(userMapping.getReferredViaCode() == null ? "" : userMapping.getReferredViaCode());
                supplyUserDumpReport.setReferredViaPhoneNumber(userMapping.getReferredViaPhoneNumber() == null ? "" : userMapping.getReferredViaPhoneNumber());

                supplyUserDumpReportList.add(supplyUserDumpReport);
            }
        }

        // Logs the size of the report list only, so no personal data reaches the log.
        log.info("supplyUserDumpReportList {} indexForSheet {}", supplyUserDumpReportList.size(), indexForSheet);

        // Called even for an empty list, so the sheet at this index is always handed to the
        // writer.
        supplyUserDumpReportExcel.createExcel(supplyUserDumpReportList, workbook, indexForSheet);
    }

    /**
     * Builds a map from user id to trip details with one query over the whole id list. Empty or
     * null input returns an empty map without querying. If two rows share a user id, the later one
     * in the result list wins.
     */
    private Map<Integer, SupplyUserTripDetails> getIdToSupplyUserTripDetailsMap(List<Integer> supplyUserIdList) {
        Map<Integer, SupplyUserTripDetails> resultantMap = new HashMap<>();
        if (CollectionUtils.isEmpty(supplyUserIdList) == false) {
            List<SupplyUserTripDetails> supplyUserTripDetailsList = supplyUserTripDetailsMySqlRepository.findByUserIdIn(supplyUserIdList);
            if (CollectionUtils.isEmpty(supplyUserTripDetailsList) == false) {
                for (SupplyUserTripDetails supplyUserTripDetails : supplyUserTripDetailsList) {
                    Integer userId = supplyUserTripDetails.getUserId();
                    resultantMap.put(userId, supplyUserTripDetails);
                }
            }
        }
        return resultantMap;
    }
}
