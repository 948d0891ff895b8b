/*
 * Refreshes per-supplier trip, load and value statistics, plus first-trip and KYC verification
 * timestamps, for users of the "SUPPLY" system. Most methods follow one path: load supply user
 * ids, compute a time window, ask SupplyCustomMySqlRepository for per-user counts or values in
 * that window, load the existing SupplyUserTripDetails keyed by id, and pass all three to
 * SupplyUserTripDetailsService to apply and persist. Windows are either a rolling span ending at
 * the given timestamp (24 hours, or a configured number of days) or a calendar month or year start
 * in a fixed +05:30 offset. The KYC update instead edits UserMapping entities and saves them here.
 * The methods share no mutable state beyond the injected collaborators and can be called in any
 * order.
 */
package com.telrenor.service.impl;

import com.telrenor.repository.mysql.entity.SupplyUserTripDetails;
import com.telrenor.repository.mysql.entity.UserMapping;
import com.telrenor.repository.mysql.repo.dto.TripCompletionDto;
import com.telrenor.repository.mysql.repo.report.UserMappingMySqlRepository;
import com.telrenor.repository.mysql.repo.report.custom.UserMappingCustomMySqlRepository;
import com.telrenor.repository.mysql.repo.supply.SupplyCustomMySqlRepository;
import com.telrenor.service.ConfigurationService;
import com.telrenor.service.SupplyService;
import com.telrenor.service.SupplyUserTripDetailsService;
import com.telrenor.service.constants.ConfigurationConstant;

import java.util.ArrayList;
import java.util.HashMap;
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

/**
 * Spring service bean whose collaborators are field-injected, so it must be obtained from the
 * container rather than constructed directly.
 */
@Service
public class SupplyServiceImpl implements SupplyService {
    private static final Logger log = LoggerFactory.getLogger(SupplyServiceImpl.class);

    @Autowired
    private UserMappingCustomMySqlRepository userMappingCustomMySqlRepository;

    @Autowired
    private SupplyCustomMySqlRepository supplyCustomMySqlRepository;

    @Autowired
    private SupplyUserTripDetailsService supplyUserTripDetailsService;

    @Autowired
    private ConfigurationService configurationService;

    @Autowired
    private UserMappingMySqlRepository userMappingMySqlRepository;

    /**
     * Thin delegate; the returned map is keyed by user id and used below to decide which users get
     * first-trip details written.
     */
    @Override
    public Map<Integer, TripCompletionDto> getFirstTripCompletedTimeMap(List<Integer> userIdList){
        return supplyCustomMySqlRepository.getFirstTripCompletionMap(userIdList);
    }

    @Override
    public void updateFirstTripCompletedForUsers() {
        // Only users whose first-trip-completed date is still unset are considered, so users
        // already filled in are not recomputed on later runs.
        List<Integer> emptyFirstTripCompletedSupplyUserList = userMappingCustomMySqlRepository.findSupplyUsersWithNoFirstTripCompletedDate();
        if(!CollectionUtils.isEmpty(emptyFirstTripCompletedSupplyUserList)){
            Map<Integer, TripCompletionDto> userIdToCompletedTripTimeMap = getFirstTripCompletedTimeMap(emptyFirstTripCompletedSupplyUserList);
            // A null or empty result means none of the candidates has a completed trip yet, and
            // nothing is written.
            if(userIdToCompletedTripTimeMap != null && userIdToCompletedTripTimeMap.size() > 0) {
                // The key set is copied into a list because the details lookup takes a List; only
                // users with a known completion time get their detail records loaded.
                Set<Integer> userIdSet = userIdToCompletedTripTimeMap.keySet();
                List<Integer> userIdList = new ArrayList<Integer>(userIdSet.size());
                userIdList.addAll(userIdSet);
                Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap = supplyUserTripDetailsService.getIdToSupplyUserTripDetailsMap(userIdList);
                // The full candidate list is passed, not just the users found, together with the
                // completion times and the loaded details, so the service decides per user what to
                // write.
                supplyUserTripDetailsService.updateFirstTripCompletionDetails(emptyFirstTripCompletedSupplyUserList, userIdToCompletedTripTimeMap, idToSupplyUserTripDetailsMap);
            }
        }
    }

    @Override
    public void updateLastNDaysTripCount(Long currentTimestamp) {
        // Supply user ids are loaded before the emptiness check, so the configuration read and
        // logging below still happen when there are no users.
        List<Integer> supplyUserIdList = userMappingMySqlRepository.findUserIdListBySystem("SUPPLY");
        // Window length in days comes from configuration, with a fallback value when the key is
        // not set.
        Integer nDays = configurationService.getIntegerValueForKey(ConfigurationConstant.PRO_ACTIVE_SUPPLIERS_DAYS_TO_ANALYSE, ConfigurationConstant.PRO_ACTIVE_SUPPLIERS_DAYS_TO_ANALYSE_FALLBACK);
        log.info("nDays {}", nDays);
        // longValue() makes the multiplication run in long arithmetic, so large day counts cannot
        // overflow int; for example, nDays = 7 gives 7 * 86,400,000 = 604,800,000 ms.
        long millisecsInNDays = nDays.longValue() * 24 * 60 * 60 * 1000;
        // Unboxing currentTimestamp throws NullPointerException if it is null; the window is the
        // rolling span ending at currentTimestamp, not whole calendar days.
        Long startTimestamp = currentTimestamp - millisecsInNDays;
        log.info("startTimestamp {} endTimestamp {}", startTimestamp, currentTimestamp);
        if(!CollectionUtils.isEmpty(supplyUserIdList)) {
            // The counts map may lack users with no completed trips in the window; the service
            // receives the full user list so it can handle those users too.
            Map<Integer, Integer> userIdToTripsCompletedCountMap = supplyCustomMySqlRepository.getUserIdToTripsCompletedCountMap(startTimestamp, currentTimestamp, supplyUserIdList);
            Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap = supplyUserTripDetailsService.getIdToSupplyUserTripDetailsMap(supplyUserIdList);
            supplyUserTripDetailsService.updateLastNDaysTrips(supplyUserIdList, userIdToTripsCompletedCountMap, idToSupplyUserTripDetailsMap);
        }
    }

    @Override
    public void updateLoadsAcceptedToday(Long currentTimestamp) {
        List<Integer> supplyUserIdList = userMappingMySqlRepository.findUserIdListBySystem("SUPPLY");
        // 24 * 60 * 60 * 1000 = 86,400,000 is computed in int, which fits below Integer.MAX_VALUE,
        // and is then widened to long; "today" here means the last 24 hours before
        // currentTimestamp.
        long millisecsInNDays = 24 * 60 * 60 * 1000;
        Long startTimestamp = currentTimestamp - millisecsInNDays;
        log.info("startTimestamp {} endTimestamp {}", startTimestamp, currentTimestamp);
        if(!CollectionUtils.isEmpty(supplyUserIdList)) {
            // Same rolling 24-hour window as above, but counting accepted loads instead of
            // completed trips.
            Map<Integer, Integer> userIdToLoadsAcceptedTodayCountMap = supplyCustomMySqlRepository.getUserIdToLoadsAcceptedCountMap(startTimestamp, currentTimestamp, supplyUserIdList);
            Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap = supplyUserTripDetailsService.getIdToSupplyUserTripDetailsMap(supplyUserIdList);
            supplyUserTripDetailsService.updateLoadsAcceptedToday(supplyUserIdList, userIdToLoadsAcceptedTodayCountMap, idToSupplyUserTripDetailsMap);
        }
    }

    @Override
    public void updateLoadsFulfilledToday(Long currentTimestamp) {
        List<Integer> supplyUserIdList = userMappingMySqlRepository.findUserIdListBySystem("SUPPLY");
        long millisecsInNDays = 24 * 60 * 60 * 1000;
        Long startTimestamp = currentTimestamp - millisecsInNDays;
        log.info("startTimestamp {} endTimestamp {}", startTimestamp, currentTimestamp);
        if(!CollectionUtils.isEmpty(supplyUserIdList)) {
            // The fulfilled-count query is shared with the MTD and YTD variants; only the window
            // start differs.
            Map<Integer, Integer> userIdToLoadsFulfilledTodayCountMap = supplyCustomMySqlRepository.getUserIdToLoadsFulfilledCountMap(startTimestamp, currentTimestamp, supplyUserIdList);
            Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap = supplyUserTripDetailsService.getIdToSupplyUserTripDetailsMap(supplyUserIdList);
            supplyUserTripDetailsService.updateLoadsFulfilledToday(supplyUserIdList, userIdToLoadsFulfilledTodayCountMap, idToSupplyUserTripDetailsMap);
        }
    }

    @Override
    public void updateKycVerificationTime() {
        // Only users not yet verified are fetched, so a verification date once set is not
        // revisited on later runs.
        List<Integer> nonVerifiedSupplyUserList = userMappingCustomMySqlRepository.findNonVerifiedUserId("SUPPLY");
        if(!CollectionUtils.isEmpty(nonVerifiedSupplyUserList)){
            Map<Integer, Long> userIdToKycVerifiedTimeMap = supplyCustomMySqlRepository.getUserIdToKycVerifiedTimeMap(nonVerifiedSupplyUserList);
            // Users without a KYC verified time in the supply data are left untouched.
            if(userIdToKycVerifiedTimeMap != null && userIdToKycVerifiedTimeMap.size() > 0) {
                Set<Integer> userIdSet = userIdToKycVerifiedTimeMap.keySet();
                // UserMapping rows are loaded only for users that have a verified time.
                Map<Integer, UserMapping> idToUserMappingMap = getIdToUserMappingMap(userIdSet);
                List<UserMapping> userMappingListToBeSaved = new ArrayList<>();
                if(idToUserMappingMap != null && idToUserMappingMap.size() > 0) {
                    // Ids with a verified time but no matching UserMapping row are skipped
                    // silently, since iteration runs over the loaded mappings.
                    for(Integer userId : idToUserMappingMap.keySet()) {
                        UserMapping userMapping = idToUserMappingMap.get(userId);
                        Long verifiedTime = userIdToKycVerifiedTimeMap.get(userId);
                        // A null time leaves that mapping unchanged and keeps it out of the save
                        // list.
                        if(verifiedTime != null) {
                            userMapping.setVerificationDate(verifiedTime);
                            userMappingListToBeSaved.add(userMapping);
                        }
                    }
                }
                if(!CollectionUtils.isEmpty(userMappingListToBeSaved)) {
                    // All modified mappings are saved in one repository call; when nothing
                    // changed, no save is issued.
                    userMappingMySqlRepository.save(userMappingListToBeSaved);
                }
            }
        }
    }

    @Override
    public void updateLoadsFulfilledMtd(Long endTime) {
        // Subtracting one millisecond picks the month of the last instant before endTime. For an
        // endTime exactly at 00:00 +05:30 on the first of a month, the window then covers the
        // whole previous month instead of collapsing to an empty span starting at endTime.
        Long endTimestampToBeUsed = endTime - 1;
        // Converts to a fixed +05:30 offset, sets the day of month to 1 and truncates to midnight,
        // giving the first instant of that month in that offset regardless of server time zone.
        DateTime dateTimeStartOfMonth = new DateTime(endTimestampToBeUsed).withZone(DateTimeZone.forOffsetHoursMinutes(5, 30)).dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
        log.info("dateTimeStartOfMonth {}", dateTimeStartOfMonth.toString());
        List<Integer> supplyUserIdList = userMappingMySqlRepository.findUserIdListBySystem("SUPPLY");
        log.info("startTimestamp {} endTimestamp {}", dateTimeStartOfMonth, endTime);
        if(!CollectionUtils.isEmpty(supplyUserIdList)) {
            // The lower bound is the month start in epoch millis; the upper bound is the original
            // endTime, not endTime - 1.
            Map<Integer, Integer> userIdToLoadsFulfilledMtdCountMap = supplyCustomMySqlRepository.getUserIdToLoadsFulfilledCountMap(dateTimeStartOfMonth.getMillis(), endTime, supplyUserIdList);
            Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap = supplyUserTripDetailsService.getIdToSupplyUserTripDetailsMap(supplyUserIdList);
            supplyUserTripDetailsService.updateLoadsFulfilledMtd(supplyUserIdList, userIdToLoadsFulfilledMtdCountMap, idToSupplyUserTripDetailsMap);
        }
    }

    @Override
    public void updateLoadsFulfilledYtd(Long endTime) {
        Long endTimestampToBeUsed = endTime - 1;
        // Same construction as the monthly start, but also sets the month to its minimum, yielding
        // 00:00 +05:30 on the first day of the year containing endTime - 1.
        DateTime dateTimeStartOfYear = new DateTime(endTimestampToBeUsed).withZone(DateTimeZone.forOffsetHoursMinutes(5, 30)).monthOfYear().withMinimumValue().dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
        log.info("dateTimeStartOfMonth {}", dateTimeStartOfYear.toString());
        List<Integer> supplyUserIdList = userMappingMySqlRepository.findUserIdListBySystem("SUPPLY");
        log.info("startTimestamp {} endTimestamp {}", dateTimeStartOfYear, endTime);
        if(!CollectionUtils.isEmpty(supplyUserIdList)) {
            // Year-to-date fulfilled counts reuse the fulfilled-count query with the year start as
            // lower bound.
            Map<Integer, Integer> userIdToLoadsFulfilledYtdCountMap = supplyCustomMySqlRepository.getUserIdToLoadsFulfilledCountMap(dateTimeStartOfYear.getMillis(), endTime, supplyUserIdList);
            Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap = supplyUserTripDetailsService.getIdToSupplyUserTripDetailsMap(supplyUserIdList);
            supplyUserTripDetailsService.updateLoadsFulfilledYtd(supplyUserIdList, userIdToLoadsFulfilledYtdCountMap, idToSupplyUserTripDetailsMap);
        }
    }

    @Override
    public void updateValueToday(Long currentTimestamp) {
        List<Integer> supplyUserIdList = userMappingMySqlRepository.findUserIdListBySystem("SUPPLY");
        // Rolling 24 hours again, 86,400,000 ms in int arithmetic.
        long millisecsInNDays = 24 * 60 * 60 * 1000;
        Long startTimestamp = currentTimestamp - millisecsInNDays;
        log.info("startTimestamp {} endTimestamp {}", startTimestamp, currentTimestamp);
        if(!CollectionUtils.isEmpty(supplyUserIdList)) {
            // The values query returns Integer per user, so whatever it sums is held as int.
            Map<Integer, Integer> userIdToLoadsFulfilledTodayValueMap = supplyCustomMySqlRepository.getUserIdToLoadsFulfilledValueCountMap(startTimestamp, currentTimestamp, supplyUserIdList);
            Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap = supplyUserTripDetailsService.getIdToSupplyUserTripDetailsMap(supplyUserIdList);
            supplyUserTripDetailsService.updateLoadsFulfilledValueToday(supplyUserIdList, userIdToLoadsFulfilledTodayValueMap, idToSupplyUserTripDetailsMap);
        }
    }

    @Override
    public void updateValueMtd(Long endTime) {
        Long endTimestampToBeUsed = endTime - 1;
        // Month start in +05:30, derived from endTime - 1 as in the MTD count method.
        DateTime dateTimeStartOfMonth = new DateTime(endTimestampToBeUsed).withZone(DateTimeZone.forOffsetHoursMinutes(5, 30)).dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
        log.info("dateTimeStartOfMonth {}", dateTimeStartOfMonth.toString());
        List<Integer> supplyUserIdList = userMappingMySqlRepository.findUserIdListBySystem("SUPPLY");
        log.info("startTimestamp {} endTimestamp {}", dateTimeStartOfMonth, endTime);
        if(!CollectionUtils.isEmpty(supplyUserIdList)) {
            // Same window as the fulfilled MTD count, but querying fulfilled value rather than
            // fulfilled count.
            Map<Integer, Integer> userIdToLoadsFulfilledMtdValueMap = supplyCustomMySqlRepository.getUserIdToLoadsFulfilledValueCountMap(dateTimeStartOfMonth.getMillis(), endTime, supplyUserIdList);
            Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap = supplyUserTripDetailsService.getIdToSupplyUserTripDetailsMap(supplyUserIdList);
            supplyUserTripDetailsService.updateLoadsFulfilledValueMtd(supplyUserIdList, userIdToLoadsFulfilledMtdValueMap, idToSupplyUserTripDetailsMap);
        }
    }

    @Override
    public void updateValueYtd(Long endTime) {
        Long endTimestampToBeUsed = endTime - 1;
        // Year start in +05:30, derived from endTime - 1.
        DateTime dateTimeStartOfYear = new DateTime(endTimestampToBeUsed).withZone(DateTimeZone.forOffsetHoursMinutes(5, 30)).monthOfYear().withMinimumValue().dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
        log.info("dateTimeStartOfMonth {}", dateTimeStartOfYear.toString());
        List<Integer> supplyUserIdList = userMappingMySqlRepository.findUserIdListBySystem("SUPPLY");
        log.info("startTimestamp {} endTimestamp {}", dateTimeStartOfYear, endTime);
        if(!CollectionUtils.isEmpty(supplyUserIdList)) {
            // Year-to-date fulfilled value uses the same value query with the year start as lower
            // bound.
            Map<Integer, Integer> userIdToLoadsFulfilledYtdValueMap = supplyCustomMySqlRepository.getUserIdToLoadsFulfilledValueCountMap(dateTimeStartOfYear.getMillis(), endTime, supplyUserIdList);
            Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap = supplyUserTripDetailsService.getIdToSupplyUserTripDetailsMap(supplyUserIdList);
            supplyUserTripDetailsService.updateLoadsFulfilledValueYtd(supplyUserIdList, userIdToLoadsFulfilledYtdValueMap, idToSupplyUserTripDetailsMap);
        }
    }

    @Override
    public void updateLoadsAcceptedMtd(Long endTime) {
        Long endTimestampToBeUsed = endTime - 1;
        // Month start in +05:30 from endTime - 1, shared with the other MTD methods.
        DateTime dateTimeStartOfMonth = new DateTime(endTimestampToBeUsed).withZone(DateTimeZone.forOffsetHoursMinutes(5, 30)).dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
        log.info("dateTimeStartOfMonth {}", dateTimeStartOfMonth.toString());
        List<Integer> supplyUserIdList = userMappingMySqlRepository.findUserIdListBySystem("SUPPLY");
        log.info("startTimestamp {} endTimestamp {}", dateTimeStartOfMonth, endTime);
        if(!CollectionUtils.isEmpty(supplyUserIdList)) {
            // Accepted-load counts from the start of the month up to endTime.
            Map<Integer, Integer> userIdToLoadsAcceptedMtdCountMap = supplyCustomMySqlRepository.getUserIdToLoadsAcceptedCountMap(dateTimeStartOfMonth.getMillis(), endTime, supplyUserIdList);
            Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap = supplyUserTripDetailsService.getIdToSupplyUserTripDetailsMap(supplyUserIdList);
            supplyUserTripDetailsService.updateLoadsAcceptedMtd(supplyUserIdList, userIdToLoadsAcceptedMtdCountMap, idToSupplyUserTripDetailsMap);
        }
    }

    @Override
    public void updateLoadsAcceptedYtd(Long endTime) {
        Long endTimestampToBeUsed = endTime - 1;
        // Year start in +05:30 from endTime - 1, shared with the other YTD methods.
        DateTime dateTimeStartOfYear = new DateTime(endTimestampToBeUsed).withZone(DateTimeZone.forOffsetHoursMinutes(5, 30)).monthOfYear().withMinimumValue().dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
        log.info("dateTimeStartOfMonth {}", dateTimeStartOfYear.toString());
        List<Integer> supplyUserIdList = userMappingMySqlRepository.findUserIdListBySystem("SUPPLY");
        log.info("startTimestamp {} endTimestamp {}", dateTimeStartOfYear, endTime);
        if(!CollectionUtils.isEmpty(supplyUserIdList)) {
            // Accepted-load counts from the start of the year up to endTime.
            Map<Integer, Integer> userIdToLoadsAcceptedYtdCountMap = supplyCustomMySqlRepository.getUserIdToLoadsAcceptedCountMap(dateTimeStartOfYear.getMillis(), endTime, supplyUserIdList);
            Map<Integer, SupplyUserTripDetails> idToSupplyUserTripDetailsMap = supplyUserTripDetailsService.getIdToSupplyUserTripDetailsMap(supplyUserIdList);
            supplyUserTripDetailsService.updateLoadsAcceptedYtd(supplyUserIdList, userIdToLoadsAcceptedYtdCountMap, idToSupplyUserTripDetailsMap);
        }
    }

    /**
     * Builds a userId to UserMapping map for the "SUPPLY" system; an empty or null id set returns
     * an empty map without querying, and the caller never receives null.
     */
    private Map<Integer, UserMapping> getIdToUserMappingMap(Set<Integer> userIdSet){
        Map<Integer, UserMapping> resultantMap = new HashMap<>();
        if(!CollectionUtils.isEmpty(userIdSet)) {
            List<UserMapping> userMappingList = userMappingMySqlRepository.findBySystemAndUserIdIn("SUPPLY", userIdSet);
            if(!CollectionUtils.isEmpty(userIdSet)){
                for(UserMapping userMapping: userMappingList){
                    // If several mappings share a user id, the last one returned overwrites
                    // earlier ones in the map.
                    resultantMap.put(userMapping.getUserId(), userMapping);
                }
            }
        }
        return resultantMap;
    }
}
