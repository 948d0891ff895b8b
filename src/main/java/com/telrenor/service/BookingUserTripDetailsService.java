/*
 * Declares per-user trip statistics for booking users, all keyed by integer user id. The
 * signatures let a caller fetch an id-to-details map once with getIdToBookingUserTripDetailsMap
 * and pass it, with the id list and a per-user value map, to each update method.
 */
package com.telrenor.service;

import com.telrenor.repository.mysql.entity.BookingUserTripDetails;
import com.telrenor.repository.mysql.repo.dto.TripCompletionDto;

import java.util.List;
import java.util.Map;

public interface BookingUserTripDetailsService {
    /**
     * The four load-count updates share one shape: the user ids, a map from user id to loads
     * posted, and the details map from getIdToBookingUserTripDetailsMap.
     */
    void updateLoadsPostedToday (List<Integer> bookingUserIdList, Map<Integer, Integer> bookingUserToLoadsPostedMap, Map<Integer, BookingUserTripDetails> bookingUserTripDetailsMap);
    Map<Integer, BookingUserTripDetails> getIdToBookingUserTripDetailsMap(List<Integer> bookingUserIdList);
    void updateLoadsPostedNDays (List<Integer> bookingUserIdList, Map<Integer, Integer> bookingUserToLoadsPostedMap, Map<Integer, BookingUserTripDetails> bookingUserTripDetailsMap);
    void updateLoadsPostedMtd (List<Integer> bookingUserIdList, Map<Integer, Integer> bookingUserToLoadsPostedMap, Map<Integer, BookingUserTripDetails> bookingUserTripDetailsMap);
    void updateLoadsPostedYtd (List<Integer> bookingUserIdList, Map<Integer, Integer> bookingUserToLoadsPostedMap, Map<Integer, BookingUserTripDetails> bookingUserTripDetailsMap);
    void updateFirstTripCompletionDetails (List<Integer> bookingUserIdList, Map<Integer, TripCompletionDto> userIdToFirstTripCompletedTimeMap, Map<Integer, BookingUserTripDetails> bookingUserTripDetailsMap);
}
