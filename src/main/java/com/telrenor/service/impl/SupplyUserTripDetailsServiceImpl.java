/*
 * Keeps per-user supply trip statistics in step with computed counts and totals, persisting them
 * through SupplyUserTripDetailsMySqlRepository. getIdToSupplyUserTripDetailsMap loads the stored
 * rows for a set of users and keys them by userId. Each update method takes that map, looks up a
 * user's record or creates one holding only the userId, sets one field from a per-user source map,
 * and saves the batch in one repository call. Because stored records are changed in place, several
 * update calls that share one map keep building on the same objects. Records created for missing
 * users are never put into the map.
 */
package com.telrenor.service.impl;

import com.telrenor.repository.mysql.entity.SupplyUserTripDetails;
import com.telrenor.repository.mysql.repo.dto.TripCompletionDto;
import com.telrenor.repository.mysql.repo.report.SupplyUserTripDetailsMySqlRepository;
import com.telrenor.service.SupplyUserTripDetailsService;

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
public class SupplyUserTripDetailsServiceImpl implements SupplyUserTripDetailsService {

    private static final Logger log = LoggerFactory.getLogger(SupplyUserTripDetailsServiceImpl.class);

    @Autowired
    private SupplyUserTripDetailsMySqlRepository supplyUserTripDetailsMySqlRepository;

    /**
     * Builds the lookup that every update method expects as idToSupplyUserTripDetailsMap. A null
     * or empty userIdList returns an empty, mutable map without querying the repository.
     */
    @Override
    public Map<Integer, SupplyUserTripDetails> getIdToSupplyUserTripDetailsMap(List<Integer> userIdList) {
        Map<Integer, SupplyUserTripDetails> resultantMap = new HashMap<>();

        if(!CollectionUtils.isEmpty(userIdList)){
            List<SupplyUserTripDetails> supplyUserTripDetailsList = supplyUserTripDetailsMySqlRepository.findByUserIdIn(userIdList);
            if(!CollectionUtils.isEmpty(supplyUserTripDetailsList)){
                for(SupplyUserTripDetails supplyUserTripDetails:supplyUserTripDetailsList){
                    // Keys by the record's own userId, so if the query returns two rows for one
                    // user, the later row in list order replaces the earlier one.
                    resultantMap.put(supplyUserTripDetails.getUserId(), supplyUserTripDetails);
                }
            }
        }
        return resultantMap;
    }

    /**
     * Sets the first completed trip only for users that have an entry in
     * userIdToCompletedTripTimeMap. Users without one are skipped entirely rather than written
     * with empty values, so their records stay unsaved.
     */
    @Override
    public void updateFirstTripCompletionDetails(List<Integer> emptyFirstTripCompletedSupplyUserList,
                                                 Map<Integer, TripCompletionDto> userIdToCompletedTripTimeMap,
                                                 Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap) {

        if(!CollectionUtils.isEmpty(emptyFirstTripCompletedSupplyUserList)) {
            List<SupplyUserTripDetails> supplyUserTripDetailsListToSaveOrUpdate = new ArrayList<>();
            for (Integer userId : emptyFirstTripCompletedSupplyUserList) {
                TripCompletionDto firstTripCompletionDto = userIdToCompletedTripTimeMap.get(userId);
                // Example: list [4, 8] with completions only for 4 saves one record, for user 4.
                if(firstTripCompletionDto!=null){
                    SupplyUserTripDetails supplyUserTripDetails = idToSupplyUserTripDetailsMap.get(userId);
                    if(supplyUserTripDetails==null){
                        // The new object carries only userId and the two first-trip fields. It is
                        // not added to idToSupplyUserTripDetailsMap, so a later call with the same
                        // map creates another fresh object for this user.
                        supplyUserTripDetails = new SupplyUserTripDetails();
                        supplyUserTripDetails.setUserId(userId);
                    }
                    supplyUserTripDetails.setFirstTripCompletionTime(firstTripCompletionDto.getTripCompletionDate());
                    supplyUserTripDetails.setFirstTripDemandId(firstTripCompletionDto.getDemandId());
                    supplyUserTripDetailsListToSaveOrUpdate.add(supplyUserTripDetails);
                }
            }

            // Logged after the loop, so stored records already show the new first-trip values, but
            // records created above are absent from the output.
            log.info("UserSupplyTripDetailsMap {}", idToSupplyUserTripDetailsMap.toString());

            // Needed here because every listed user may lack a completion entry, leaving nothing
            // to save even though the input list was non-empty.
            if (!CollectionUtils.isEmpty(supplyUserTripDetailsListToSaveOrUpdate)) {
                supplyUserTripDetailsMySqlRepository.save(supplyUserTripDetailsListToSaveOrUpdate);
            }
        }
    }

    /**
     * Unlike the first-trip update, every listed user is written, and a missing count becomes 0. A
     * null or empty supplyUserIdList does nothing.
     */
    @Override
    public void updateLastNDaysTrips(List<Integer> supplyUserIdList,
                                     Map<Integer, Integer> userIdToTripsCompletedCountMap,
                                     Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap) {

        if(!CollectionUtils.isEmpty(supplyUserIdList)) {
            List<SupplyUserTripDetails> supplyUserTripDetailsListToSaveOrUpdate = new ArrayList<>();
            for (Integer userId : supplyUserIdList) {
                Integer tripsCountLastNDays = userIdToTripsCompletedCountMap.get(userId);
                SupplyUserTripDetails supplyUserTripDetails = idToSupplyUserTripDetailsMap.get(userId);
                if(supplyUserTripDetails==null){
                    supplyUserTripDetails = new SupplyUserTripDetails();
                    supplyUserTripDetails.setUserId(userId);
                }
                // Example: users [7, 9] with counts {7: 3} give user 7 a value of 3 and user 9 a
                // value of 0. Both records are saved.
                supplyUserTripDetails.setTripsLastNDays(tripsCountLastNDays==null?0:tripsCountLastNDays);
                // A userId listed twice adds the same stored object twice, or two separate new
                // objects if the user has no stored record.
                supplyUserTripDetailsListToSaveOrUpdate.add(supplyUserTripDetails);
            }

            log.info("UserSupplyTripDetailsMap {}", idToSupplyUserTripDetailsMap.toString());

            // Every iteration adds one record, so this only confirms that the guarded list was
            // non-empty.
            if (!CollectionUtils.isEmpty(supplyUserTripDetailsListToSaveOrUpdate)) {
                supplyUserTripDetailsMySqlRepository.save(supplyUserTripDetailsListToSaveOrUpdate);
            }
        }
    }

    /**
     * From here on, the update methods have no guard on supplyUserIdList. A null list throws
     * NullPointerException at the loop, and an empty list reaches the isEmpty check below and
     * saves nothing.
     */
    @Override
    public void updateLoadsAcceptedToday(List<Integer> supplyUserIdList,
                                     Map<Integer, Integer> userIdToLoadsAcceptedTodayCountMap,
                                     Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap) {

        List<SupplyUserTripDetails> supplyUserTripDetailsListToSaveOrUpdate = new ArrayList<>();
        for (Integer userId : supplyUserIdList) {
            Integer tripsCountToday = userIdToLoadsAcceptedTodayCountMap.get(userId);
            SupplyUserTripDetails supplyUserTripDetails = idToSupplyUserTripDetailsMap.get(userId);
            if(supplyUserTripDetails==null){
                supplyUserTripDetails = new SupplyUserTripDetails();
                supplyUserTripDetails.setUserId(userId);
            }
            // Users absent from the count map are reset to 0 instead of keeping their previous
            // stored value.
            supplyUserTripDetails.setLoadsAcceptedToday(tripsCountToday==null?0:tripsCountToday);
            supplyUserTripDetailsListToSaveOrUpdate.add(supplyUserTripDetails);
        }

        log.info("UserSupplyTripDetailsMap {}", idToSupplyUserTripDetailsMap.toString());

        // This is the only empty-input guard in this method. It stops an empty batch from reaching
        // the repository.
        if (!CollectionUtils.isEmpty(supplyUserTripDetailsListToSaveOrUpdate)) {
            supplyUserTripDetailsMySqlRepository.save(supplyUserTripDetailsListToSaveOrUpdate);
        }
    }

    /**
     * Same flow as updateLoadsAcceptedToday, writing the month-to-date accepted count, with 0 for
     * users missing from the map.
     */
    @Override
    public void updateLoadsAcceptedMtd(List<Integer> supplyUserIdList,
                                         Map<Integer, Integer> userIdToLoadsAcceptedMtdCountMap,
                                         Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap) {

        List<SupplyUserTripDetails> supplyUserTripDetailsListToSaveOrUpdate = new ArrayList<>();
        for (Integer userId : supplyUserIdList) {
            Integer tripsCountMtd = userIdToLoadsAcceptedMtdCountMap.get(userId);
            SupplyUserTripDetails supplyUserTripDetails = idToSupplyUserTripDetailsMap.get(userId);
            if(supplyUserTripDetails==null){
                supplyUserTripDetails = new SupplyUserTripDetails();
                supplyUserTripDetails.setUserId(userId);
            }
            // The stored object is changed in place, so the shared map also carries this
            // month-to-date value into any later update call.
            supplyUserTripDetails.setLoadsAcceptedMtd(tripsCountMtd==null?0:tripsCountMtd);
            supplyUserTripDetailsListToSaveOrUpdate.add(supplyUserTripDetails);
        }

        log.info("UserSupplyTripDetailsMap {}", idToSupplyUserTripDetailsMap.toString());

        if (!CollectionUtils.isEmpty(supplyUserTripDetailsListToSaveOrUpdate)) {
            supplyUserTripDetailsMySqlRepository.save(supplyUserTripDetailsListToSaveOrUpdate);
        }
    }

    /**
     * Same flow, writing the year-to-date accepted count. Each listed user is saved, even one
     * whose count is absent.
     */
    @Override
    public void updateLoadsAcceptedYtd(List<Integer> supplyUserIdList,
                                       Map<Integer, Integer> userIdToLoadsAcceptedYtdCountMap,
                                       Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap) {

        List<SupplyUserTripDetails> supplyUserTripDetailsListToSaveOrUpdate = new ArrayList<>();
        for (Integer userId : supplyUserIdList) {
            Integer tripsCountYtd = userIdToLoadsAcceptedYtdCountMap.get(userId);
            SupplyUserTripDetails supplyUserTripDetails = idToSupplyUserTripDetailsMap.get(userId);
            if(supplyUserTripDetails==null){
                supplyUserTripDetails = new SupplyUserTripDetails();
                supplyUserTripDetails.setUserId(userId);
            }
            // Example: a user missing from userIdToLoadsAcceptedYtdCountMap with a stored value of
            // 12 is saved with 0.
            supplyUserTripDetails.setLoadsAcceptedYtd(tripsCountYtd==null?0:tripsCountYtd);
            supplyUserTripDetailsListToSaveOrUpdate.add(supplyUserTripDetails);
        }

        log.info("UserSupplyTripDetailsMap {}", idToSupplyUserTripDetailsMap.toString());

        if (!CollectionUtils.isEmpty(supplyUserTripDetailsListToSaveOrUpdate)) {
            supplyUserTripDetailsMySqlRepository.save(supplyUserTripDetailsListToSaveOrUpdate);
        }
    }

    /**
     * Same flow, writing the count of loads fulfilled today from
     * userIdToLoadsFulfilledTodayCountMap.
     */
    @Override
    public void updateLoadsFulfilledToday(List<Integer> supplyUserIdList,
                                         Map<Integer, Integer> userIdToLoadsFulfilledTodayCountMap,
                                         Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap) {

        List<SupplyUserTripDetails> supplyUserTripDetailsListToSaveOrUpdate = new ArrayList<>();
        for (Integer userId : supplyUserIdList) {
            Integer tripsCountToday = userIdToLoadsFulfilledTodayCountMap.get(userId);
            SupplyUserTripDetails supplyUserTripDetails = idToSupplyUserTripDetailsMap.get(userId);
            if(supplyUserTripDetails==null){
                supplyUserTripDetails = new SupplyUserTripDetails();
                supplyUserTripDetails.setUserId(userId);
            }
            // A missing entry resets the stored field to 0. Callers must therefore include every
            // user that actually has fulfilled loads today.
            supplyUserTripDetails.setLoadsFulfilledToday(tripsCountToday==null?0:tripsCountToday);
            supplyUserTripDetailsListToSaveOrUpdate.add(supplyUserTripDetails);
        }

        log.info("UserSupplyTripDetailsMap {}", idToSupplyUserTripDetailsMap.toString());

        if (!CollectionUtils.isEmpty(supplyUserTripDetailsListToSaveOrUpdate)) {
            supplyUserTripDetailsMySqlRepository.save(supplyUserTripDetailsListToSaveOrUpdate);
        }
    }

    /**
     * Same flow, writing the month-to-date fulfilled count. A null supplyUserIdList throws, while
     * an empty one does nothing.
     */
    @Override
    public void updateLoadsFulfilledMtd(List<Integer> supplyUserIdList,
                                       Map<Integer, Integer> userIdToLoadsFulfilledMtdCountMap,
                                       Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap) {

        List<SupplyUserTripDetails> supplyUserTripDetailsListToSaveOrUpdate = new ArrayList<>();
        for (Integer userId : supplyUserIdList) {
            Integer tripsCountMtd = userIdToLoadsFulfilledMtdCountMap.get(userId);
            SupplyUserTripDetails supplyUserTripDetails = idToSupplyUserTripDetailsMap.get(userId);
            if(supplyUserTripDetails==null){
                supplyUserTripDetails = new SupplyUserTripDetails();
                supplyUserTripDetails.setUserId(userId);
            }
            // Missing map entries become 0, overwriting any earlier month-to-date value on stored
            // records.
            supplyUserTripDetails.setLoadsFulfilledMtd(tripsCountMtd==null?0:tripsCountMtd);
            supplyUserTripDetailsListToSaveOrUpdate.add(supplyUserTripDetails);
        }

        log.info("UserSupplyTripDetailsMap {}", idToSupplyUserTripDetailsMap.toString());

        if (!CollectionUtils.isEmpty(supplyUserTripDetailsListToSaveOrUpdate)) {
            supplyUserTripDetailsMySqlRepository.save(supplyUserTripDetailsListToSaveOrUpdate);
        }
    }

    /**
     * Same flow, writing the year-to-date fulfilled count, with 0 for users absent from the map.
     */
    @Override
    public void updateLoadsFulfilledYtd(List<Integer> supplyUserIdList,
                                       Map<Integer, Integer> userIdToLoadsFulfilledYtdCountMap,
                                       Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap) {

        List<SupplyUserTripDetails> supplyUserTripDetailsListToSaveOrUpdate = new ArrayList<>();
        for (Integer userId : supplyUserIdList) {
            Integer tripsCountYtd = userIdToLoadsFulfilledYtdCountMap.get(userId);
            SupplyUserTripDetails supplyUserTripDetails = idToSupplyUserTripDetailsMap.get(userId);
            if(supplyUserTripDetails==null){
                supplyUserTripDetails = new SupplyUserTripDetails();
                supplyUserTripDetails.setUserId(userId);
            }
            // Shares the pattern of the other counters: the value is set on the object from
            // idToSupplyUserTripDetailsMap when one exists, otherwise on a new record keyed only
            // by userId.
            supplyUserTripDetails.setLoadsFulfilledYtd(tripsCountYtd==null?0:tripsCountYtd);
            supplyUserTripDetailsListToSaveOrUpdate.add(supplyUserTripDetails);
        }

        log.info("UserSupplyTripDetailsMap {}", idToSupplyUserTripDetailsMap.toString());

        if (!CollectionUtils.isEmpty(supplyUserTripDetailsListToSaveOrUpdate)) {
            supplyUserTripDetailsMySqlRepository.save(supplyUserTripDetailsListToSaveOrUpdate);
        }
    }

    /**
     * Same flow, but the source map holds a per-user fulfilled value rather than a count. The
     * result goes into valueToday.
     */
    @Override
    public void updateLoadsFulfilledValueToday(List<Integer> supplyUserIdList,
                                               Map<Integer, Integer> userIdToLoadsFulfilledTodayValueMap,
                                               Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap) {

        List<SupplyUserTripDetails> supplyUserTripDetailsListToSaveOrUpdate = new ArrayList<>();
        for (Integer userId : supplyUserIdList) {
            // Holds the integer from userIdToLoadsFulfilledTodayValueMap, and null becomes 0
            // below.
            Integer tripsCountToday = userIdToLoadsFulfilledTodayValueMap.get(userId);
            SupplyUserTripDetails supplyUserTripDetails = idToSupplyUserTripDetailsMap.get(userId);
            if(supplyUserTripDetails==null){
                supplyUserTripDetails = new SupplyUserTripDetails();
                supplyUserTripDetails.setUserId(userId);
            }
            supplyUserTripDetails.setValueToday(tripsCountToday==null?0:tripsCountToday);
            supplyUserTripDetailsListToSaveOrUpdate.add(supplyUserTripDetails);
        }

        log.info("UserSupplyTripDetailsMap {}", idToSupplyUserTripDetailsMap.toString());

        if (!CollectionUtils.isEmpty(supplyUserTripDetailsListToSaveOrUpdate)) {
            supplyUserTripDetailsMySqlRepository.save(supplyUserTripDetailsListToSaveOrUpdate);
        }
    }

    /**
     * Same flow, writing the month-to-date fulfilled value from userIdToLoadsFulfilledMtdValueMap
     * into valueMtd.
     */
    @Override
    public void updateLoadsFulfilledValueMtd(List<Integer> supplyUserIdList,
                                             Map<Integer, Integer> userIdToLoadsFulfilledMtdValueMap,
                                             Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap) {

        List<SupplyUserTripDetails> supplyUserTripDetailsListToSaveOrUpdate = new ArrayList<>();
        for (Integer userId : supplyUserIdList) {
            Integer tripsCountMtd = userIdToLoadsFulfilledMtdValueMap.get(userId);
            SupplyUserTripDetails supplyUserTripDetails = idToSupplyUserTripDetailsMap.get(userId);
            if(supplyUserTripDetails==null){
                supplyUserTripDetails = new SupplyUserTripDetails();
                supplyUserTripDetails.setUserId(userId);
            }
            // Example: values {5: 1200} with users [5, 6] set valueMtd to 1200 for user 5 and 0
            // for user 6.
            supplyUserTripDetails.setValueMtd(tripsCountMtd==null?0:tripsCountMtd);
            supplyUserTripDetailsListToSaveOrUpdate.add(supplyUserTripDetails);
        }

        log.info("UserSupplyTripDetailsMap {}", idToSupplyUserTripDetailsMap.toString());

        if (!CollectionUtils.isEmpty(supplyUserTripDetailsListToSaveOrUpdate)) {
            supplyUserTripDetailsMySqlRepository.save(supplyUserTripDetailsListToSaveOrUpdate);
        }
    }

    /**
     * Same flow, writing the year-to-date fulfilled value into valueYtd, with 0 for users missing
     * from the map.
     */
    @Override
    public void updateLoadsFulfilledValueYtd(List<Integer> supplyUserIdList,
                                             Map<Integer, Integer> userIdToLoadsFulfilledYtdValueMap,
                                             Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap) {

        List<SupplyUserTripDetails> supplyUserTripDetailsListToSaveOrUpdate = new ArrayList<>();
        for (Integer userId : supplyUserIdList) {
            Integer tripsCountYtd = userIdToLoadsFulfilledYtdValueMap.get(userId);
            SupplyUserTripDetails supplyUserTripDetails = idToSupplyUserTripDetailsMap.get(userId);
            if(supplyUserTripDetails==null){
                supplyUserTripDetails = new SupplyUserTripDetails();
                supplyUserTripDetails.setUserId(userId);
            }
            supplyUserTripDetails.setValueYtd(tripsCountYtd==null?0:tripsCountYtd);
            supplyUserTripDetailsListToSaveOrUpdate.add(supplyUserTripDetails);
        }

        // Logs the whole map on each call, so output grows with the number of users passed in.
        log.info("UserSupplyTripDetailsMap {}", idToSupplyUserTripDetailsMap.toString());

        if (!CollectionUtils.isEmpty(supplyUserTripDetailsListToSaveOrUpdate)) {
            supplyUserTripDetailsMySqlRepository.save(supplyUserTripDetailsListToSaveOrUpdate);
        }
    }
}
