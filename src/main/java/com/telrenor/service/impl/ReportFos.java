/*
 * Builds the FOS sheet of a shared workbook, one row per entry in the FOS map returned by
 * FosService. It first loads lookup maps for TSM, RM, FOS and phone-to-referral-code, then runs
 * repository queries that each return a per-FOS count map for three windows: the given range,
 * month-to-date and year-to-date, all ending at endTime. The loop joins each FOS to its TSM and
 * that TSM's RM, turns absent counts into 0, and fills the report DTOs. The finished list goes to
 * FosReportExcel, which writes it into the caller's workbook at the given sheet index. The class
 * holds only injected collaborators and keeps no per-call state between calls.
 */
package com.telrenor.service.impl;

import com.telrenor.repository.mysql.entity.FOS;
import com.telrenor.repository.mysql.entity.RM;
import com.telrenor.repository.mysql.entity.TSM;
import com.telrenor.repository.mysql.repo.dto.UniqueTripDto;
import com.telrenor.repository.mysql.repo.report.custom.CompletedTripCustomMySqlRepository;
import com.telrenor.repository.mysql.repo.report.custom.DemandUserCustomMySqlRepository;
import com.telrenor.repository.mysql.repo.report.custom.SupplyUserCustomMySqlRepository;
import com.telrenor.repository.mysql.repo.report.custom.UserMappingCustomMySqlRepository;
import com.telrenor.repository.mysql.repo.report.enums.DemandColumnEnum;
import com.telrenor.repository.mysql.repo.report.enums.HeadType;
import com.telrenor.repository.mysql.repo.report.enums.UserMappingColumnEnum;
import com.telrenor.service.FosReportExcel;
import com.telrenor.service.FosService;
import com.telrenor.service.ReportService;
import com.telrenor.service.RmService;
import com.telrenor.service.TsmService;
import com.telrenor.service.dto.report.FirstTripCompletedVyomDemand;
import com.telrenor.service.dto.report.FosReport;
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

@Service("reportFos")
public class ReportFos implements ReportService {

	private static final Logger log = LoggerFactory.getLogger(ReportFos.class);

	@Autowired
	private TsmService tsmService;

	@Autowired
	private RmService rmService;

	@Autowired
	private FosService fosService;

	@Autowired
	private UserMappingCustomMySqlRepository userMappingCustomMySqlRepository;

	@Autowired
	private SupplyUserCustomMySqlRepository supplyUserCustomMySqlRepository;

	@Autowired
	private DemandUserCustomMySqlRepository demandUserCustomMySqlRepository;

	@Autowired
	private FosReportExcel fosReportExcel;
	
	@Autowired
	private CompletedTripCustomMySqlRepository completedTripCustomMySqlRepository;

	/**
	 * This overload does no work; the sheet is produced only by the four-argument form, which
	 * ReportGenerationServiceImpl calls through the "reportFos" qualifier.
	 */
	@Override
	public void getReport(Long startTime, Long endTime) {

	}

	/**
	 * Runs every query before the loop, so each count map is fetched once per call rather than
	 * once per FOS. The loop then only does map lookups. startTime and endTime bound the "today"
	 * columns, and endTime also anchors the MTD and YTD windows.
	 */
	@Override
	public void getReport(Long startTime, Long endTime, Workbook workbook, int indexForSheet) {
		// Both starts are derived from endTime, not startTime, so the MTD and YTD windows end
		// exactly where the today window ends and differ only in where they begin.
		Long mtdStartTimeStamp = Utility.getMonthStartTimeStamp(endTime);
		Long ytdStartTimeStamp = Utility.getYearStartTimeStamp(endTime);
		Map<Integer, TSM> idToTsmMap = tsmService.getIdToTsmMap();
		Map<String, RM> codeToRmMap = rmService.getCodeToRmMap();
		Map<Integer, FOS> idToFosMap = fosService.getIdToFosMap();
		Map<String, String> phoneNumberToReferralCode = fosService.getPhoneNumberToReferralCodeMap();
		// The same five referral channels go to every query, so each count covers users referred
		// through any of these channels, not just via FOS.
		List<String> allReferredViaList = Arrays.asList("SELF", "FOS", "TSM", "RM", "OTHERS");
		// SUPPLY users counted by creation date give the supply-download columns. The next two
		// calls repeat this with the MTD and YTD starts.
		Map<Integer, Integer> fosIdToDownloadCountAllToday = userMappingCustomMySqlRepository.downloadsMap("SUPPLY",
				startTime, endTime, allReferredViaList, UserMappingColumnEnum.CREATED_DATE, HeadType.FOS);
		Map<Integer, Integer> fosIdToDownloadCountMtd = userMappingCustomMySqlRepository.downloadsMap("SUPPLY",
				mtdStartTimeStamp, endTime, allReferredViaList, UserMappingColumnEnum.CREATED_DATE, HeadType.FOS);
		Map<Integer, Integer> fosIdToDownloadCountYtd = userMappingCustomMySqlRepository.downloadsMap("SUPPLY",
				ytdStartTimeStamp, endTime, allReferredViaList, UserMappingColumnEnum.CREATED_DATE, HeadType.FOS);
		// The same query keyed on VERIFICATION_DATE instead of CREATED_DATE counts supply users
		// verified in each window rather than created in it.
		Map<Integer, Integer> fosIdToVerificationCountAllToday = userMappingCustomMySqlRepository.downloadsMap(
				"SUPPLY", startTime, endTime, allReferredViaList, UserMappingColumnEnum.VERIFICATION_DATE,
				HeadType.FOS);
		Map<Integer, Integer> fosIdToVerificationCountMtd = userMappingCustomMySqlRepository.downloadsMap("SUPPLY",
				mtdStartTimeStamp, endTime, allReferredViaList, UserMappingColumnEnum.VERIFICATION_DATE, HeadType.FOS);
		Map<Integer, Integer> fosIdToVerificationCountYtd = userMappingCustomMySqlRepository.downloadsMap("SUPPLY",
				ytdStartTimeStamp, endTime, allReferredViaList, UserMappingColumnEnum.VERIFICATION_DATE, HeadType.FOS);
		// First-trip completions on the supply side come from a different repository than the
		// demand-side completions fetched below. Both are grouped by FOS as head.
		Map<Integer, Integer> fosIdToSupplyTripCompletionCountAllToday = supplyUserCustomMySqlRepository
				.headIdToFirstTripCompletionCountMap(startTime, endTime, allReferredViaList, HeadType.FOS);
		Map<Integer, Integer> fosIdToSupplyTripCompletionCountMtd = supplyUserCustomMySqlRepository
				.headIdToFirstTripCompletionCountMap(mtdStartTimeStamp, endTime, allReferredViaList, HeadType.FOS);
		Map<Integer, Integer> fosIdToSupplyTripCompletionCountYtd = supplyUserCustomMySqlRepository
				.headIdToFirstTripCompletionCountMap(ytdStartTimeStamp, endTime, allReferredViaList, HeadType.FOS);
		Map<Integer, Integer> fosIdToDemandTripCompletionCountAllToday = demandUserCustomMySqlRepository
				.headIdToFirstTripCompletionCountMap(startTime, endTime, allReferredViaList, HeadType.FOS);
		Map<Integer, Integer> fosIdToDemandTripCompletionCountMtd = demandUserCustomMySqlRepository
				.headIdToFirstTripCompletionCountMap(mtdStartTimeStamp, endTime, allReferredViaList, HeadType.FOS);
		Map<Integer, Integer> fosIdToDemandTripCompletionCountYtd = demandUserCustomMySqlRepository
				.headIdToFirstTripCompletionCountMap(ytdStartTimeStamp, endTime, allReferredViaList, HeadType.FOS);
		// DEMAND users counted by creation date feed the booking-download columns, mirroring the
		// SUPPLY download queries above.
		Map<Integer, Integer> fosIdToBookingDownloadCountAllToday = userMappingCustomMySqlRepository.downloadsMap(
				"DEMAND", startTime, endTime, allReferredViaList, UserMappingColumnEnum.CREATED_DATE, HeadType.FOS);
		Map<Integer, Integer> fosIdToBookingDownloadCountMtd = userMappingCustomMySqlRepository.downloadsMap("DEMAND",
				mtdStartTimeStamp, endTime, allReferredViaList, UserMappingColumnEnum.CREATED_DATE, HeadType.FOS);
		Map<Integer, Integer> fosIdToBookingDownloadCountYtd = userMappingCustomMySqlRepository.downloadsMap("DEMAND",
				ytdStartTimeStamp, endTime, allReferredViaList, UserMappingColumnEnum.CREATED_DATE, HeadType.FOS);
		// These load-count queries take no timestamps; the window comes from the DemandColumnEnum
		// value. They therefore do not follow startTime or endTime. The 0 argument is passed
		// unchanged to all three.
		Map<Integer, Integer> loadsBookingMapToday = demandUserCustomMySqlRepository
				.headIdToLoadsCountMap(DemandColumnEnum.TODAY, 0, HeadType.FOS);
		Map<Integer, Integer> loadsBookingMapMtd = demandUserCustomMySqlRepository
				.headIdToLoadsCountMap(DemandColumnEnum.MTD, 0, HeadType.FOS);
		Map<Integer, Integer> loadsBookingMapYtd = demandUserCustomMySqlRepository
				.headIdToLoadsCountMap(DemandColumnEnum.YTD, 0, HeadType.FOS);
		// Each UniqueTripDto carries both a count and a value, which become the "fulfilled" and
		// "INR" columns for the same window.
		Map<Integer, UniqueTripDto> headIdToUniqueTripsTodayCountMap = completedTripCustomMySqlRepository
				.headIdToUniqueTripsCountMap(startTime, endTime, allReferredViaList, HeadType.FOS);
		Map<Integer, UniqueTripDto> headIdToUniqueTripsMtdCountMap = completedTripCustomMySqlRepository
				.headIdToUniqueTripsCountMap(mtdStartTimeStamp, endTime, allReferredViaList, HeadType.FOS);
		Map<Integer, UniqueTripDto> headIdToUniqueTripsYtdCountMap = completedTripCustomMySqlRepository
				.headIdToUniqueTripsCountMap(ytdStartTimeStamp, endTime, allReferredViaList, HeadType.FOS);
		List<FosReport> fosReportList = new ArrayList<FosReport>();
		// Rows come only from FOS ids in idToFosMap; a count keyed by an id absent from that map
		// appears in no row. Row order follows the map's iteration order.
		for (Integer fosId : idToFosMap.keySet()) {
			FOS fos               = idToFosMap.get(fosId);
			// The phone number is trimmed before the lookup, so it matches the keys of
			// phoneNumberToReferralCode only if they are stored trimmed. getPhoneNumber must be
			// non-null here, since trim() is called on it.
			String  fosPhoneNumber      = fos.getPhoneNumber().trim();
			String  referralCode        = phoneNumberToReferralCode.get(fosPhoneNumber);
			Integer tsmId               = fos.getTsmId();
			// The FOS's TSM must be present in idToTsmMap; a null here would throw on getCode and
			// stop the whole sheet, not just this row.
			TSM  tsm               = idToTsmMap.get(tsmId);
			String  tsmCode             = tsm.getCode();
			String  tsmName             = tsm.getName();
			// The RM is found through the TSM's rmCode, so an FOS reaches its RM only via its TSM.
			// The RM must also exist, because getName is called on it below.
			RM rm         = codeToRmMap.get(tsm.getRmCode());
			String  rmCode              = tsm.getRmCode();
			String  rmName              = rm.getName();
			TsmRmSupplyDownloads tsmRmSupplyDownloads = new TsmRmSupplyDownloads();
			// Each count map holds only FOS ids that had at least one match, so a missing key
			// means zero. For example, an FOS with id 7 and no supply downloads today has no key
			// 7, and the cell gets 0 instead of null.
			tsmRmSupplyDownloads
					.setToday(fosIdToDownloadCountAllToday.get(fosId) == null ? 0 : fosIdToDownloadCountAllToday.get(fosId));
			tsmRmSupplyDownloads.setMtd(fosIdToDownloadCountMtd.get(fosId) == null ? 0 : fosIdToDownloadCountMtd.get(fosId));
			tsmRmSupplyDownloads.setYtd(fosIdToDownloadCountYtd.get(fosId) == null ? 0 : fosIdToDownloadCountYtd.get(fosId));
			TsmRmSupplyVerified tsmRmSupplyVerified = new TsmRmSupplyVerified();
			tsmRmSupplyVerified.setToday(
					fosIdToVerificationCountAllToday.get(fosId) == null ? 0 : fosIdToVerificationCountAllToday.get(fosId));
			tsmRmSupplyVerified
					.setMtd(fosIdToVerificationCountMtd.get(fosId) == null ? 0 : fosIdToVerificationCountMtd.get(fosId));
			tsmRmSupplyVerified
					.setYtd(fosIdToVerificationCountYtd.get(fosId) == null ? 0 : fosIdToVerificationCountYtd.get(fosId));
			TsmRmFirstTripCompleted tsmRmFirstTripCompleted = new TsmRmFirstTripCompleted();
			tsmRmFirstTripCompleted.setToday(fosIdToSupplyTripCompletionCountAllToday.get(fosId) == null ? 0
					: fosIdToSupplyTripCompletionCountAllToday.get(fosId));
			tsmRmFirstTripCompleted.setMtd(
					fosIdToSupplyTripCompletionCountMtd.get(fosId) == null ? 0 : fosIdToSupplyTripCompletionCountMtd.get(fosId));
			tsmRmFirstTripCompleted.setYtd(
					fosIdToSupplyTripCompletionCountYtd.get(fosId) == null ? 0 : fosIdToSupplyTripCompletionCountYtd.get(fosId));
			FirstTripCompletedVyomDemand firstTripCompletedVyomDemand = new FirstTripCompletedVyomDemand();
			firstTripCompletedVyomDemand.setToday(fosIdToDemandTripCompletionCountAllToday.get(fosId) == null ? 0
					: fosIdToDemandTripCompletionCountAllToday.get(fosId));
			firstTripCompletedVyomDemand.setMtd(fosIdToDemandTripCompletionCountMtd.get(fosId) == null ? 0
					: fosIdToDemandTripCompletionCountMtd.get(fosId));
			firstTripCompletedVyomDemand.setYtd(fosIdToDemandTripCompletionCountYtd.get(fosId) == null ? 0
					: fosIdToDemandTripCompletionCountYtd.get(fosId));
			TsmRmVyomBookingDownloads tsmRmVyomBookingDownloads = new TsmRmVyomBookingDownloads();
			tsmRmVyomBookingDownloads.setToday(
					fosIdToBookingDownloadCountAllToday.get(fosId) == null ? 0 : fosIdToBookingDownloadCountAllToday.get(fosId));
			tsmRmVyomBookingDownloads
					.setMtd(fosIdToBookingDownloadCountMtd.get(fosId) == null ? 0 : fosIdToBookingDownloadCountMtd.get(fosId));
			tsmRmVyomBookingDownloads
					.setYtd(fosIdToBookingDownloadCountYtd.get(fosId) == null ? 0 : fosIdToBookingDownloadCountYtd.get(fosId));
			// Same null-to-zero rule for load counts. These Integers are never null after this
			// line.
			Integer loadsBookingToday = loadsBookingMapToday.get(fosId) == null ? 0 : loadsBookingMapToday.get(fosId);
			Integer loadsBookingMtd = loadsBookingMapMtd.get(fosId) == null ? 0 : loadsBookingMapMtd.get(fosId);
			Integer loadsBookingYtd = loadsBookingMapYtd.get(fosId) == null ? 0 : loadsBookingMapYtd.get(fosId);
			UniqueTripDto dailyUniqueTripDto = headIdToUniqueTripsTodayCountMap.get(fosId);
			Integer uniqueLoadsFulfilledToday = dailyUniqueTripDto == null ? 0 : dailyUniqueTripDto.getCount() == null ? 0 : dailyUniqueTripDto.getCount().intValue();
			Integer uniqueLoadsInrToday = dailyUniqueTripDto == null ? 0 : dailyUniqueTripDto.getValue() == null ? 0 : dailyUniqueTripDto.getValue().intValue();
			// The MTD and YTD DTOs follow the same two-level null check as the today DTO above.
			UniqueTripDto mtdUniqueTripDto = headIdToUniqueTripsMtdCountMap.get(fosId);
			Integer uniqueLoadsFulfilledMtd = mtdUniqueTripDto == null ? 0 : mtdUniqueTripDto.getCount() == null ? 0 : mtdUniqueTripDto.getCount().intValue();
			Integer uniqueLoadsInrMtd = mtdUniqueTripDto == null ? 0 : mtdUniqueTripDto.getValue() == null ? 0 : mtdUniqueTripDto.getValue().intValue();
			UniqueTripDto ytdUniqueTripDto = headIdToUniqueTripsYtdCountMap.get(fosId);
			Integer uniqueLoadsFulfilledYtd = ytdUniqueTripDto == null ? 0 : ytdUniqueTripDto.getCount() == null ? 0 : ytdUniqueTripDto.getCount().intValue();
			Integer uniqueLoadsInrYtd = ytdUniqueTripDto == null ? 0 : ytdUniqueTripDto.getValue() == null ? 0 : ytdUniqueTripDto.getValue().intValue();
			FosReport fosReport = new FosReport();
			fosReport.setFosId(fosId);
			// Absent text fields are written as empty strings so the sheet gets blank cells rather
			// than nulls. A FOS with no referral-code entry, for example, shows "".
			fosReport.setFosReferralCode(referralCode == null ? "" : referralCode);
			fosReport.setFosMobileNumber(fosPhoneNumber == null ? "" : fosPhoneNumber);
			fosReport.setTsmCode(tsmCode == null ? "" : tsmCode);
			fosReport.setTsmName(tsmName == null ? "" : tsmName);
			fosReport.setRmCode(rmCode == null ? "" : rmCode);
			fosReport.setRmName(rmName == null ? "" : rmName);
			// The five window DTOs are attached as separate objects, each holding today, MTD and
			// YTD for one metric.
			fosReport.setTsmRmSupplyDownloads(tsmRmSupplyDownloads);
			fosReport.setTsmRmSupplyVerified(tsmRmSupplyVerified);
			fosReport.setTsmRmFirstTripCompleted(tsmRmFirstTripCompleted);
			fosReport.setFirstTripCompletedVyomDemand(firstTripCompletedVyomDemand);
			fosReport.setTsmRmVyomBookingDownloads(tsmRmVyomBookingDownloads);
			fosReport.setLoadsBookingToday(loadsBookingToday == null ? 0 : loadsBookingToday.intValue());
			fosReport.setLoadsBookingMtd(loadsBookingMtd == null ? 0 : loadsBookingMtd.intValue());
			fosReport.setLoadsBookingYtd(loadsBookingYtd == null ? 0 : loadsBookingYtd.intValue());
			fosReport.setUniqueLoadsFulfilledToday(uniqueLoadsFulfilledToday == null ? 0 : uniqueLoadsFulfilledToday.intValue());
			fosReport.setUniqueLoadsFulfilledMtd(uniqueLoadsFulfilledMtd == null ? 0 : uniqueLoadsFulfilledMtd.intValue());
			fosReport.setUniqueLoadsFulfilledYtd(uniqueLoadsFulfilledYtd == null ? 0 : uniqueLoadsFulfilledYtd.intValue());
			fosReport.setUniqueLoadsInrToday(uniqueLoadsInrToday == null ? 0 : uniqueLoadsInrToday.intValue());
			fosReport.setUniqueLoadsInrMtd(uniqueLoadsInrMtd == null ? 0 : uniqueLoadsInrMtd.intValue());
			fosReport.setUniqueLoadsInrYtd(uniqueLoadsInrYtd == null ? 0 : uniqueLoadsInrYtd.intValue());
			fosReportList.add(fosReport);
		}
		// Logs the number of rows only, so no mobile number reaches the log.
		log.info("fosReportList {} indexForSheet {}", fosReportList.size(), indexForSheet);
		// Writes into the workbook the caller passed in; nothing is saved or sent here. The sheet
		// position is whatever indexForSheet the caller chose.
		fosReportExcel.createExcel(fosReportList, workbook, indexForSheet);

	}

}
