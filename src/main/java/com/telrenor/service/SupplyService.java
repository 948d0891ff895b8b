package com.telrenor.service;

import com.telrenor.repository.mysql.repo.dto.TripCompletionDto;

import java.util.List;
import java.util.Map;

/**
 * Supply-side counters; update methods take the last fetched WMS booking id as their starting
 * point.
 */
public interface SupplyService {
    /**
     * Result is keyed by user id, matching the supplied id list.
     */
    Map<Integer, TripCompletionDto> getFirstTripCompletedTimeMap(List<Integer> userIdList);

    void updateFirstTripCompletedForUsers();

    void updateLastNDaysTripCount(Long lastFetchedWmsBookingId);

    void updateLoadsAcceptedToday(Long lastEntryWmsBookingId);

    void updateLoadsFulfilledToday(Long lastFetchedWmsBookingId);

    /**
     * Unlike the counters below, this method takes no booking id.
     */
    void updateKycVerificationTime();

    void updateLoadsFulfilledMtd(Long lastFetchedWmsBookingId);

    void updateLoadsFulfilledYtd(Long lastFetchedWmsBookingId);

    /**
     * Value updates are kept apart from the count updates for the same periods.
     */
    void updateValueToday(Long lastFetchedWmsBookingId);

    void updateValueMtd(Long lastFetchedWmsBookingId);

    void updateValueYtd(Long lastFetchedWmsBookingId);

    void updateLoadsAcceptedMtd(Long lastEntryWmsBookingId);

    void updateLoadsAcceptedYtd(Long lastEntryWmsBookingId);
}
