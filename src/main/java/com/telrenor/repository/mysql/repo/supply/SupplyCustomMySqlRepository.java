/*
 * Runs native SQL over supply_user and trip, and joins demand only for completed trips. List
 * results come from row mappers: an inline one for CompletedTrip and the shared USER_DTO for
 * users. Map results go through idKeyedQuery, whose key is the first column of each row. The four
 * per-user window counters all go through perUserInWindow, which changes only the aggregate and
 * the time column. Id lists are bound to IN (:userIds), which NamedParameterJdbcTemplate expands
 * into one placeholder per element.
 */
package com.telrenor.repository.mysql.repo.supply;

import com.telrenor.repository.mysql.entity.CompletedTrip;
import com.telrenor.repository.mysql.repo.IdKeyedQuery;
import com.telrenor.repository.mysql.repo.UserDtoRowMapper;
import com.telrenor.repository.mysql.repo.dto.SupplyUserDumpDto;
import com.telrenor.repository.mysql.repo.dto.TripCompletionDto;
import com.telrenor.repository.mysql.repo.dto.UserDto;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * Reads the supply store: its users with their KYC (supply_user) and the trips they accept and
 * complete (trip), each carrying one load of the demand store. Times are epoch milliseconds and
 * values INR.
 */
@Repository
public class SupplyCustomMySqlRepository {

    /**
     * Built once and reused by both supply_user queries, which select
     * UserDtoRowMapper.USER_COLUMNS to match it.
     */
    private static final UserDtoRowMapper USER_DTO = new UserDtoRowMapper("SUPPLY");

    @Autowired
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    @Autowired
    private IdKeyedQuery idKeyedQuery;

    /**
     * Trips completed in [from, to], with the booking user and the Vyom rate of their load as the
     * booking value.
     */
    public List<CompletedTrip> getCompletedTrips(Long from, Long to) {
        // The inner JOIN skips trips without a demand row, and BETWEEN drops trips whose
        // completed_time is NULL. The mapper reads columns by position, so the SELECT order must
        // stay in step with indexes 1 to 7.
        return namedParameterJdbcTemplate.query("SELECT t.id, t.demand_id, t.supply_user_id, d.user_id, t.completed_time,"
                + " t.supply_value, d.vyom_rate FROM trip t JOIN demand d ON d.id = t.demand_id"
                + " WHERE t.completed_time BETWEEN :from AND :to", Map.of("from", from, "to", to), (rs, rowNum) -> {
                    CompletedTrip completedTrip = new CompletedTrip();
                    completedTrip.setId(rs.getLong(1));
                    completedTrip.setDemandId(rs.getLong(2));
                    completedTrip.setSupplyUserId(rs.getInt(3));
                    // Column 4 is d.user_id, the booking user who posted the load; getInt turns a
                    // SQL NULL into 0.
                    completedTrip.setBookingUserId(rs.getInt(4));
                    completedTrip.setCompletionTime(rs.getLong(5));
                    completedTrip.setSupplyValue(rs.getBigDecimal(6));
                    completedTrip.setBookingValue(rs.getBigDecimal(7));
                    return completedTrip;
                });
    }

    public List<UserDto> getUserCreated(Long from, Long to) {
        return namedParameterJdbcTemplate.query("SELECT " + UserDtoRowMapper.USER_COLUMNS
                + " FROM supply_user WHERE created_date BETWEEN :from AND :to", Map.of("from", from, "to", to), USER_DTO);
    }

    public List<UserDto> getUserFromIdList(List<Integer> userIdList) {
        return namedParameterJdbcTemplate.query("SELECT " + UserDtoRowMapper.USER_COLUMNS
                + " FROM supply_user WHERE id IN (:userIds)", Map.of("userIds", userIdList), USER_DTO);
    }

    /**
     * The earliest completed trip of each supply user; users with none are absent.
     */
    public Map<Integer, TripCompletionDto> getFirstTripCompletionMap(List<Integer> userIdList) {
        // The correlated subquery finds the minimum completed_time of each user. A trip with a
        // NULL completed_time never equals it, and two trips of one user that share the minimum
        // both come back under the same key. The value holds the completed time, then the demand
        // id.
        return idKeyedQuery.toMap("SELECT t.supply_user_id, t.completed_time, t.demand_id FROM trip t"
                        + " WHERE t.supply_user_id IN (:userIds) AND t.completed_time = (SELECT MIN(f.completed_time)"
                        + " FROM trip f WHERE f.supply_user_id = t.supply_user_id)",
                Map.of("userIds", userIdList), (rs, rowNum) -> new TripCompletionDto(rs.getLong(2), rs.getLong(3)));
    }

    public Map<Integer, Integer> getUserIdToTripsCompletedCountMap(Long from, Long to, List<Integer> userIdList) {
        // COUNT(*) counts trips, while the loads counters count distinct demand_id values: two
        // trips of one user on load 5001 give 2 here but only 1 fulfilled load.
        return perUserInWindow("COUNT(*)", "completed_time", from, to, userIdList);
    }

    public Map<Integer, Integer> getUserIdToLoadsAcceptedCountMap(Long from, Long to, List<Integer> userIdList) {
        return perUserInWindow("COUNT(DISTINCT demand_id)", "accepted_time", from, to, userIdList);
    }

    public Map<Integer, Integer> getUserIdToLoadsFulfilledCountMap(Long from, Long to, List<Integer> userIdList) {
        return perUserInWindow("COUNT(DISTINCT demand_id)", "completed_time", from, to, userIdList);
    }

    /**
     * Supply value of the trips completed in the window, in whole INR.
     */
    public Map<Integer, Integer> getUserIdToLoadsFulfilledValueCountMap(Long from, Long to, List<Integer> userIdList) {
        return perUserInWindow("SUM(supply_value)", "completed_time", from, to, userIdList);
    }

    private Map<Integer, Integer> perUserInWindow(String aggregate, String timeColumn, Long from, Long to, List<Integer> userIdList) {
        // aggregate and timeColumn are spliced in as SQL text. A user with no row in [from, to]
        // gets no group, and so no key.
        return idKeyedQuery.toMap("SELECT supply_user_id, " + aggregate + " FROM trip WHERE supply_user_id IN (:userIds) AND "
                        + timeColumn + " BETWEEN :from AND :to GROUP BY supply_user_id",
                Map.of("userIds", userIdList, "from", from, "to", to), IdKeyedQuery.SECOND_COLUMN_INT);
    }

    /**
     * KYC verification time of the users verified so far.
     */
    public Map<Integer, Long> getUserIdToKycVerifiedTimeMap(List<Integer> userIdList) {
        // Because of the NOT NULL filter, a missing key means the user is not verified yet.
        return idKeyedQuery.toMap("SELECT id, kyc_verified_time FROM supply_user WHERE id IN (:userIds)"
                + " AND kyc_verified_time IS NOT NULL", Map.of("userIds", userIdList), (rs, rowNum) -> rs.getLong(2));
    }

    public Map<Integer, SupplyUserDumpDto> getUserIdToKycStatusMap(List<Integer> userIdList) {
        return idKeyedQuery.toMap("SELECT id, kyc_status, latitude, longitude, app_version, rating FROM supply_user"
                        + " WHERE id IN (:userIds)", Map.of("userIds", userIdList), (rs, rowNum) -> new SupplyUserDumpDto(
                        rs.getString(2), rs.getObject(3, Double.class), rs.getObject(4, Double.class),
                        rs.getObject(5, Integer.class), rs.getObject(6, Double.class)));
    }
}
