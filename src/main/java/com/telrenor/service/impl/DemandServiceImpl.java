/*
 * Refreshes per-user posting statistics and first-trip completion data for users mapped to the
 * DEMAND system. Each counter update lists those users, works out a time window ending at the
 * given timestamp, asks the demand repository for per-user post counts in that window, loads the
 * users' existing tracking rows and hands all three to BookingUserTripDetailsService, which does
 * the writing. The windows are a rolling 24 hours, a rolling N days taken from configuration, and
 * month-to-date and year-to-date measured from midnight at UTC+05:30. The first-trip update
 * instead fills completion data only for users that still lack it.
 */
package com.telrenor.service.impl;

import com.telrenor.repository.mysql.entity.BookingUserTripDetails;
import com.telrenor.repository.mysql.repo.demand.DemandCustomMySqlRepository;
import com.telrenor.repository.mysql.repo.dto.TripCompletionDto;
import com.telrenor.repository.mysql.repo.report.UserMappingMySqlRepository;
import com.telrenor.repository.mysql.repo.report.custom.UserMappingCustomMySqlRepository;
import com.telrenor.service.BookingUserTripDetailsService;
import com.telrenor.service.ConfigurationService;
import com.telrenor.service.DemandService;
import com.telrenor.service.constants.ConfigurationConstant;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class DemandServiceImpl implements DemandService {

	private static final Logger log = LoggerFactory.getLogger(DemandServiceImpl.class);

	@Autowired
	private DemandCustomMySqlRepository demandCustomMySqlRepository;

	@Autowired
	private UserMappingMySqlRepository userMappingMySqlRepository;

	@Autowired
	private BookingUserTripDetailsService bookingUserTripDetailsService;

	@Autowired
	private ConfigurationService configurationService;

	@Autowired
	private UserMappingCustomMySqlRepository userMappingCustomMySqlRepository;

	@Override
	public Map<BigInteger, Integer> getDemandIdToVyomRateMap(List<BigInteger> demandIdList) {
		// Passes the id list straight to the demand repository; no filtering happens here.
		return demandCustomMySqlRepository.getDemandIdToVyomRateMap(demandIdList);
	}


	@Override
	public void updateFirstTripCompletedForUsers() {
		// Only users without a stored first-trip date are examined, so once the value is filled it
		// is not recomputed.
		List<Integer> emptyFirstTripCompletedDemandUserList = userMappingCustomMySqlRepository.findDemandUsersWithNoFirstTripCompletedDate();
		if(!CollectionUtils.isEmpty(emptyFirstTripCompletedDemandUserList)) {
			Map<Integer, TripCompletionDto> userIdToCompletedTripTimeMap = getFirstTripCompletedTimeMap(emptyFirstTripCompletedDemandUserList);
			if(userIdToCompletedTripTimeMap != null && userIdToCompletedTripTimeMap.size() > 0) {

				// Existing rows are loaded only for users that have a completion record, which is
				// enough because updateFirstTripCompletionDetails skips every other user in the
				// full list passed alongside.
				Set<Integer> userIdSet = userIdToCompletedTripTimeMap.keySet();
				List<Integer> userIdList = new ArrayList<>(userIdSet.size());
				userIdList.addAll(userIdSet);

				Map<Integer, BookingUserTripDetails> idToDemandUserTripDetailsMap = bookingUserTripDetailsService.getIdToBookingUserTripDetailsMap(userIdList);
				bookingUserTripDetailsService.updateFirstTripCompletionDetails(emptyFirstTripCompletedDemandUserList, userIdToCompletedTripTimeMap, idToDemandUserTripDetailsMap);
			}
		}
	}

	private Map<Integer, TripCompletionDto> getFirstTripCompletedTimeMap(List<Integer> userIdList) {
		return demandCustomMySqlRepository.getFirstTripCompletionMap(userIdList);
	}

	@Override
	public void updateLoadsPostedToday(Long currentTimestamp) {
		List<Integer> demandUserIdList = userMappingMySqlRepository.findUserIdListBySystem("DEMAND");
		// A rolling window of 86,400,000 ms ending at currentTimestamp, not a calendar day: a run
		// at 10:00 counts posts since 10:00 the previous day. The int product fits well below
		// 2^31.
		long millisecsInADay = 24*60*60*1000;
		Long startTimestamp = currentTimestamp - millisecsInADay;
		log.info("startTimestamp {} endTimestamp {}", startTimestamp, currentTimestamp);
		if(!CollectionUtils.isEmpty(demandUserIdList)) {
			Map<Integer, Integer> userIdToLoadsPostedTodayCountMap = demandCustomMySqlRepository.getUserIdToLoadsPostedCountMap(startTimestamp, currentTimestamp, demandUserIdList);
			Map<Integer, BookingUserTripDetails> idToBookingUserTripDetailsMap = bookingUserTripDetailsService.getIdToBookingUserTripDetailsMap(demandUserIdList);
			bookingUserTripDetailsService.updateLoadsPostedToday(demandUserIdList, userIdToLoadsPostedTodayCountMap, idToBookingUserTripDetailsMap);
		}
	}

	@Override
	public void updateLoadsPostedMtd(Long endTime) {
		// One millisecond earlier, so an endTime falling exactly on midnight of the 1st at
		// UTC+05:30 lands in the previous month; the window then covers that whole month instead
		// of starting at endTime itself.
		Long endTimestampToBeUsed = endTime - 1;
		// start of the month at UTC+05:30
		DateTime dateTimeStartOfMonth = (new DateTime(endTimestampToBeUsed)).withZone(DateTimeZone.forOffsetHoursMinutes(5,30))
				.dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
		log.info("dateTimeStartOfMonth {}", dateTimeStartOfMonth.toString());

		List<Integer> demandUserIdList = userMappingMySqlRepository.findUserIdListBySystem("DEMAND");
		log.info("startTimestamp {} endTimestamp {}", dateTimeStartOfMonth, endTime);

		if(!CollectionUtils.isEmpty(demandUserIdList)) {
			// The start is the month's first midnight at UTC+05:30 in epoch millis; the end is the
			// original endTime, not the shifted one.
			Map<Integer, Integer> userIdToLoadsPostedMtdCountMap = demandCustomMySqlRepository.getUserIdToLoadsPostedCountMap(dateTimeStartOfMonth.getMillis(), endTime, demandUserIdList);
			Map<Integer, BookingUserTripDetails> idToBookingUserTripDetailsMap = bookingUserTripDetailsService.getIdToBookingUserTripDetailsMap(demandUserIdList);
			bookingUserTripDetailsService.updateLoadsPostedMtd(demandUserIdList, userIdToLoadsPostedMtdCountMap, idToBookingUserTripDetailsMap);
		}
	}

	@Override
	public void updateLoadsPostedYtd(Long endTime) {
		// Shifted back 1 ms for the same reason as in updateLoadsPostedMtd, so an endTime at the
		// exact start of a year yields the previous year's full window. The month is set to
		// January before the day is set to 1, and since January has 31 days the day of month is
		// never clamped on the way.
		Long endTimestampToBeUsed = endTime - 1;
		// start of the year at UTC+05:30
		DateTime dateTimeStartOfYear = (new DateTime(endTimestampToBeUsed)).withZone(DateTimeZone.forOffsetHoursMinutes(5,30))
				.monthOfYear().withMinimumValue().dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
		log.info("dateTimeStartOfMonth {}", dateTimeStartOfYear.toString());

		List<Integer> demandUserIdList = userMappingMySqlRepository.findUserIdListBySystem("DEMAND");
		log.info("startTimestamp {} endTimestamp {}", dateTimeStartOfYear, endTime);
		if(!CollectionUtils.isEmpty(demandUserIdList)) {
			Map<Integer, Integer> userIdToLoadsPostedYtdCountMap = demandCustomMySqlRepository.getUserIdToLoadsPostedCountMap(dateTimeStartOfYear.getMillis(), endTime, demandUserIdList);
			Map<Integer, BookingUserTripDetails> idToBookingUserTripDetailsMap = bookingUserTripDetailsService.getIdToBookingUserTripDetailsMap(demandUserIdList);
			bookingUserTripDetailsService.updateLoadsPostedYtd(demandUserIdList, userIdToLoadsPostedYtdCountMap, idToBookingUserTripDetailsMap);
		}
	}

	@Override
	public void updateLastNDaysTripCount(Long currentTimestamp) {
		List<Integer> bookingUserIdList = userMappingMySqlRepository.findUserIdListBySystem("DEMAND");
		// N is read from configuration on every run and falls back to the constant default if the
		// key is missing or not an integer.
		Integer nDays = configurationService.getIntegerValueForKey(ConfigurationConstant.PRO_ACTIVE_BOOKING_DAYS_TO_ANALYSE, ConfigurationConstant.PRO_ACTIVE_BOOKING_DAYS_TO_ANALYSE_FALLBACK);
		log.info("nDays {}", nDays);
		// The 24L forces long arithmetic: with nDays = 30 the product is 2,592,000,000 ms, which
		// would overflow int.
		long millisecsInNDays = nDays*24L*60*60*1000;
		Long startTimestamp = currentTimestamp - millisecsInNDays;
		log.info("startTimestamp {} endTimestamp {}", startTimestamp, currentTimestamp);
		// With no demand users nothing is queried or written, though the window is still computed
		// and logged.
		if(!CollectionUtils.isEmpty(bookingUserIdList)) {
			Map<Integer, Integer> userIdToTripsInNDaysCountMap = demandCustomMySqlRepository.getUserIdToLoadsPostedCountMap(startTimestamp, currentTimestamp, bookingUserIdList);
			Map<Integer, BookingUserTripDetails> idToBookingUserTripDetailsMap = bookingUserTripDetailsService.getIdToBookingUserTripDetailsMap(bookingUserIdList);
			bookingUserTripDetailsService.updateLoadsPostedNDays(bookingUserIdList, userIdToTripsInNDaysCountMap, idToBookingUserTripDetailsMap);
		}
	}
}
