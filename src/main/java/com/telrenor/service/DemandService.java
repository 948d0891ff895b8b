package com.telrenor.service;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;

/**
 * Demand-side counters; each update takes the end of its time window.
 */
public interface DemandService {
    Map<BigInteger, Integer> getDemandIdToVyomRateMap(List<BigInteger> demandIdList);
    void updateLastNDaysTripCount(Long currentTimestamp);
    void updateLoadsPostedToday(Long currentTimestamp);
    void updateLoadsPostedMtd(Long endTime);
    void updateLoadsPostedYtd(Long endTime);
    void updateFirstTripCompletedForUsers();
}
