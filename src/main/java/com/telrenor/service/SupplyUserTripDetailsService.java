/*
 * Declares per-user trip statistics updates for supply users, keyed by integer user id. The
 * signatures let a caller fetch an id-to-details map once with getIdToSupplyUserTripDetailsMap and
 * pass it, together with an id list and a per-user value map, to each update method. Counters come
 * in Today, Mtd and Ytd forms for loads accepted, loads fulfilled and fulfilled value, plus a
 * last-N-days trip count and first-trip completion details.
 */
package com.telrenor.service;

import com.telrenor.repository.mysql.entity.SupplyUserTripDetails;
import com.telrenor.repository.mysql.repo.dto.TripCompletionDto;

import java.util.List;
import java.util.Map;

public interface SupplyUserTripDetailsService {
    Map<Integer, SupplyUserTripDetails> getIdToSupplyUserTripDetailsMap(List<Integer> userIdList);
    /**
     * Unlike the count updates, this one takes a map from user id to TripCompletionDto instead of
     * an integer count.
     */
    void updateFirstTripCompletionDetails(List<Integer> userIdList, Map<Integer,TripCompletionDto> userIdToFirstTripCompletedTimeMap,
                                          Map<Integer, SupplyUserTripDetails> supplyUserTripDetailsMap);
    void updateLastNDaysTrips(List<Integer> userIdList, Map<Integer, Integer> userIdToTripCntMap,
                              Map<Integer, SupplyUserTripDetails> supplyUserTripDetailsMap);
    void updateLoadsAcceptedToday(List<Integer> userIdList, Map<Integer, Integer> userIdToAccpLoadMap,
                                  Map<Integer, SupplyUserTripDetails> supplyUserTripDetailsMap);
    /**
     * From here on the parameters are named for truck users, but the types match the other
     * updates.
     */
    void updateLoadsFulfilledToday(List<Integer> truckUserIdList, Map<Integer, Integer> truckUserIdToCompLoadMap,
                                   Map<Integer, SupplyUserTripDetails> supplyUserTripDetailsMap);
    void updateLoadsFulfilledMtd(List<Integer> truckUserIdList, Map<Integer, Integer> truckUserIdToCompLoadMap,
                                 Map<Integer, SupplyUserTripDetails> truckUserTripDetailsMap);

    void updateLoadsFulfilledYtd(List<Integer> truckUserIdList, Map<Integer, Integer> truckUserIdToCompLoadMap,
                                 Map<Integer, SupplyUserTripDetails> truckUserTripDetailsMap);
    /**
     * The value updates take one integer value per user, the same Map<Integer, Integer> shape as
     * the count updates.
     */
    void updateLoadsFulfilledValueToday(List<Integer> truckUserIdList, Map<Integer, Integer> truckUserIdToValueMap,
                                        Map<Integer, SupplyUserTripDetails> truckUserTripDetailsMap);

    void updateLoadsFulfilledValueMtd(List<Integer> truckUserIdList, Map<Integer, Integer> truckUserIdToValueMap,
                                      Map<Integer, SupplyUserTripDetails> truckUserTripDetailsMap);

    void updateLoadsFulfilledValueYtd(List<Integer> truckUserIdList, Map<Integer, Integer> truckUserIdToValueMap,
                                      Map<Integer, SupplyUserTripDetails> truckUserTripDetailsMap);

    void updateLoadsAcceptedMtd(List<Integer> truckUserIdList, Map<Integer, Integer> truckUserIdToLoadsAcceptedMap,
                                  Map<Integer, SupplyUserTripDetails> truckUserTripDetailsMap);

    void updateLoadsAcceptedYtd(List<Integer> truckUserIdList, Map<Integer, Integer> truckUserIdToLoadsAcceptedMap,
                                  Map<Integer, SupplyUserTripDetails> truckUserTripDetailsMap);
}
