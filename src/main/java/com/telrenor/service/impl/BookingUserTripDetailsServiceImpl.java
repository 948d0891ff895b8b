/*
 * Keeps one tracking row per user up to date in MySQL, holding posting counters and first-trip
 * completion data. Callers first load the existing rows with getIdToBookingUserTripDetailsMap,
 * then pass that map, the user ids and a per-user value map to one of the update methods. Each
 * update method walks the user ids, reuses the loaded entity or builds a new one holding just the
 * user id, sets its field and saves the whole batch in one repository call. The four counter
 * updates differ only in which field they set; the first-trip update touches only users that have
 * a completion record.
 */
package com.telrenor.service.impl;

import com.telrenor.repository.mysql.entity.BookingUserTripDetails;
import com.telrenor.repository.mysql.repo.dto.TripCompletionDto;
import com.telrenor.repository.mysql.repo.report.BookingUserTripDetailsMySqlRepository;
import com.telrenor.service.BookingUserTripDetailsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BookingUserTripDetailsServiceImpl implements BookingUserTripDetailsService {

	private static final Logger log = LoggerFactory.getLogger(BookingUserTripDetailsServiceImpl.class);

	@Autowired
	private BookingUserTripDetailsMySqlRepository bookingUserTripDetailsMySqlRepository;

	@Override
	public void updateLoadsPostedToday(List<Integer> demandUserIdList, Map<Integer, Integer> userIdToLoadsPostedTodayCountMap, Map<Integer, BookingUserTripDetails> idToBookingUserTripDetailsMap) {
		List<BookingUserTripDetails> bookingUserTripDetailsListToSaveOrUpdate = new ArrayList<>();
		for(Integer userId : demandUserIdList) {
			// A user absent from the count map posted nothing in the window and gets 0, so an
			// older non-zero count is overwritten rather than left in place.
			Integer tripsCountToday = userIdToLoadsPostedTodayCountMap.get(userId);
			BookingUserTripDetails bookingUserTripDetails = idToBookingUserTripDetailsMap.get(userId);
			// No stored row for this user, so a fresh entity is built with only the user id set;
			// its other fields keep whatever defaults the entity gives them.
			if(bookingUserTripDetails == null) {
				bookingUserTripDetails = new BookingUserTripDetails();
				bookingUserTripDetails.setUserId(userId);
			}
			bookingUserTripDetails.setLoadsPostedToday(tripsCountToday == null ? 0 : tripsCountToday);
			bookingUserTripDetailsListToSaveOrUpdate.add(bookingUserTripDetails);
		}
		// Logged after the loop, so entries that already existed show the values just set, being
		// the same objects that were modified.
		log.info("UserBookingTripDetailsMap {}", idToBookingUserTripDetailsMap.toString());
		// Skips the repository call when no users were given; otherwise every listed user is
		// written, changed or not.
		if(!CollectionUtils.isEmpty(bookingUserTripDetailsListToSaveOrUpdate)) {
			bookingUserTripDetailsMySqlRepository.save(bookingUserTripDetailsListToSaveOrUpdate);
		}
	}

	@Override
	public Map<Integer, BookingUserTripDetails> getIdToBookingUserTripDetailsMap(List<Integer> userIdList) {
		// A null or empty id list returns an empty map without querying, so callers can always
		// call get on the result.
		Map<Integer, BookingUserTripDetails> resultantMap = new HashMap<>();
		if(!CollectionUtils.isEmpty(userIdList)) {
			List<BookingUserTripDetails> bookingUserTripDetailsList = bookingUserTripDetailsMySqlRepository.findByUserIdIn(userIdList);
			if(!CollectionUtils.isEmpty(bookingUserTripDetailsList)) {
				for(BookingUserTripDetails bookingUserTripDetails : bookingUserTripDetailsList) {
					// Keyed by user id; users with no stored row are simply missing, which the
					// update methods treat as create-new. If two rows come back for one user, the
					// later one wins.
					resultantMap.put(bookingUserTripDetails.getUserId(), bookingUserTripDetails);
				}
			}
		}
		return resultantMap;
	}

	@Override
	public void updateLoadsPostedNDays(List<Integer> bookingUserIdList, Map<Integer, Integer> userIdToTripsInNDaysCountMap, Map<Integer, BookingUserTripDetails> idToBookingUserTripDetailsMap) {
		List<BookingUserTripDetails> bookingUserTripDetailsListToSaveOrUpdate = new ArrayList<>();
		for(Integer userId : bookingUserIdList) {
			// Same steps as updateLoadsPostedToday, but the count goes to the last-N-days field,
			// with a missing count becoming 0.
			Integer tripsCountNDays = userIdToTripsInNDaysCountMap.get(userId);
			BookingUserTripDetails bookingUserTripDetails = idToBookingUserTripDetailsMap.get(userId);
			if(bookingUserTripDetails == null) {
				bookingUserTripDetails = new BookingUserTripDetails();
				bookingUserTripDetails.setUserId(userId);
			}
			bookingUserTripDetails.setTripsLastNDays(tripsCountNDays == null ? 0 : tripsCountNDays);
			bookingUserTripDetailsListToSaveOrUpdate.add(bookingUserTripDetails);
		}
		log.info("UserBookingTripDetailsMap {}", idToBookingUserTripDetailsMap.toString());
		if(!CollectionUtils.isEmpty(bookingUserTripDetailsListToSaveOrUpdate)) {
			bookingUserTripDetailsMySqlRepository.save(bookingUserTripDetailsListToSaveOrUpdate);
		}
	}

	@Override
	public void updateLoadsPostedMtd(List<Integer> demandUserIdList, Map<Integer, Integer> userIdToLoadsPostedMtdCountMap, Map<Integer, BookingUserTripDetails> idToBookingUserTripDetailsMap) {
		List<BookingUserTripDetails> bookingUserTripDetailsListToSaveOrUpdate = new ArrayList<>();
		for(Integer userId : demandUserIdList) {
			// Month-to-date variant: a missing count becomes 0 and only the current-month field is
			// written.
			Integer tripsCountMtd = userIdToLoadsPostedMtdCountMap.get(userId);
			BookingUserTripDetails bookingUserTripDetails = idToBookingUserTripDetailsMap.get(userId);
			if(bookingUserTripDetails == null) {
				bookingUserTripDetails = new BookingUserTripDetails();
				bookingUserTripDetails.setUserId(userId);
			}
			bookingUserTripDetails.setLoadsPostedCurrentMonth(tripsCountMtd == null ? 0 : tripsCountMtd);
			bookingUserTripDetailsListToSaveOrUpdate.add(bookingUserTripDetails);
		}
		log.info("UserBookingTripDetailsMap {}", idToBookingUserTripDetailsMap.toString());
		if(!CollectionUtils.isEmpty(bookingUserTripDetailsListToSaveOrUpdate)) {
			bookingUserTripDetailsMySqlRepository.save(bookingUserTripDetailsListToSaveOrUpdate);
		}
	}

	@Override
	public void updateLoadsPostedYtd(List<Integer> demandUserIdList, Map<Integer, Integer> userIdToLoadsPostedYtdCountMap, Map<Integer, BookingUserTripDetails> idToBookingUserTripDetailsMap) {
		List<BookingUserTripDetails> bookingUserTripDetailsListToSaveOrUpdate = new ArrayList<>();
		for(Integer userId : demandUserIdList) {
			// Year-to-date variant: a missing count becomes 0 and only the current-year field is
			// written.
			Integer tripsCountYtd = userIdToLoadsPostedYtdCountMap.get(userId);
			BookingUserTripDetails bookingUserTripDetails = idToBookingUserTripDetailsMap.get(userId);
			if(bookingUserTripDetails == null) {
				bookingUserTripDetails = new BookingUserTripDetails();
				bookingUserTripDetails.setUserId(userId);
			}
			bookingUserTripDetails.setLoadsPostedCurrentYear(tripsCountYtd == null ? 0 : tripsCountYtd);
			bookingUserTripDetailsListToSaveOrUpdate.add(bookingUserTripDetails);
		}
		log.info("UserBookingTripDetailsMap {}", idToBookingUserTripDetailsMap.toString());
		if(!CollectionUtils.isEmpty(bookingUserTripDetailsListToSaveOrUpdate)) {
			bookingUserTripDetailsMySqlRepository.save(bookingUserTripDetailsListToSaveOrUpdate);
		}
	}

	@Override
	public void updateFirstTripCompletionDetails(List<Integer> emptyFirstTripCompletedDemandUserList, Map<Integer, TripCompletionDto> userIdToCompletedTripTimeMap, Map<Integer, BookingUserTripDetails> idToDemandUserTripDetailsMap) {
		// A null or empty user list means nothing is read or written.
		if(!CollectionUtils.isEmpty(emptyFirstTripCompletedDemandUserList)) {
			List<BookingUserTripDetails> bookingUserTripDetailsListToSaveOrUpdate = new ArrayList<>();
			for(Integer userId : emptyFirstTripCompletedDemandUserList) {
				TripCompletionDto firstTripCompletedTimestamp = userIdToCompletedTripTimeMap.get(userId);
				// Users without a completion record are skipped entirely, so unlike the counter
				// updates no rows are created for them, and the detail map needs entries only for
				// users that have a record.
				if(firstTripCompletedTimestamp != null) {
					BookingUserTripDetails bookingUserTripDetails = idToDemandUserTripDetailsMap.get(userId);
					if(bookingUserTripDetails == null) {
						bookingUserTripDetails = new BookingUserTripDetails();
						bookingUserTripDetails.setUserId(userId);
					}
					// Time and demand id come from the same completion record, so the two fields
					// describe the same trip.
					bookingUserTripDetails.setFirstTripCompletionTime(firstTripCompletedTimestamp.getTripCompletionDate());
					bookingUserTripDetails.setFirstTripDemandId(firstTripCompletedTimestamp.getDemandId());
					bookingUserTripDetailsListToSaveOrUpdate.add(bookingUserTripDetails);
				}
			}
			log.info("UserSupplyTripDetailsMap {}", userIdToCompletedTripTimeMap.toString());
			// Saves only when at least one listed user had a completion record.
			if(!CollectionUtils.isEmpty(bookingUserTripDetailsListToSaveOrUpdate)) {
				bookingUserTripDetailsMySqlRepository.save(bookingUserTripDetailsListToSaveOrUpdate);
			}
		}
	}


}
