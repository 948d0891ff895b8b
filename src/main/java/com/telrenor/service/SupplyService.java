package com.telrenor.service;

import com.telrenor.repository.mysql.repo.dto.TripCompletionDto;

import java.util.List;
import java.util.Map;

/**
 * Supply-side counters; update methods take the end of their time window.
 */
public interface SupplyService {
    /**
     * Result is keyed by user id, matching the supplied id list.
     */
    Map<Integer, TripCompletionDto> getFirstTripCompletedTimeMap(List<Integer> userIdList);

    void updateFirstTripCompletedForUsers();

    void updateLastNDaysTripCount(Long currentTimestamp);

    void updateLoadsAcceptedToday(Long currentTimestamp);

    void updateLoadsFulfilledToday(Long currentTimestamp);

    /**
     * Unlike the counters below, this method takes no time window.
     */
    void updateKycVerificationTime();

    void updateLoadsFulfilledMtd(Long endTime);

    void updateLoadsFulfilledYtd(Long endTime);

    /**
     * Value updates are kept apart from the count updates for the same periods.
     */
    void updateValueToday(Long currentTimestamp);

    void updateValueMtd(Long endTime);

    void updateValueYtd(Long endTime);

    void updateLoadsAcceptedMtd(Long endTime);

    void updateLoadsAcceptedYtd(Long endTime);
}
