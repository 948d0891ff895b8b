package com.telrenor.service;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;

/**
 * Demand-side counters; each update takes the last processed WMS booking id.
 */
public interface DemandService {
    Map<BigInteger, Integer> getDemandIdToVyomRateMap(List<BigInteger> demandIdList);
    void updateLastNDaysTripCount(Long lastEntryWmsBookingId);
    void updateLoadsPostedToday(Long lastEntryWmsBookingId);
    void updateLoadsPostedMtd(Long lastEntryWmsBookingId);
    void updateLoadsPostedYtd(Long lastEntryWmsBookingId);
    void updateFirstTripCompletedForUsers();
}
