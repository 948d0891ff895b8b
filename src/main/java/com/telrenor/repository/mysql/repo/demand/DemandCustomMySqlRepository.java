/*
 * Each method takes a batch of ids or a time window and returns either UserDto lists tagged
 * "DEMAND" or maps keyed by user or demand id. The user-keyed maps go through IdKeyedQuery, which
 * puts one entry per row into a HashMap, so a later row with the same key replaces an earlier one.
 * A key missing from any map means no row matched. NamedParameterJdbcTemplate expands each list
 * parameter into the IN clause.
 */
package com.telrenor.repository.mysql.repo.demand;

import com.telrenor.repository.mysql.repo.IdKeyedQuery;
import com.telrenor.repository.mysql.repo.UserDtoRowMapper;
import com.telrenor.repository.mysql.repo.dto.DemandUserDumpDto;
import com.telrenor.repository.mysql.repo.dto.TripCompletionDto;
import com.telrenor.repository.mysql.repo.dto.UserDto;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * Reads the booking (demand) store: its users (demand_user), the loads they post (demand) and
 * the trips that carry those loads (trip). Times are epoch milliseconds.
 */
@Repository
public class DemandCustomMySqlRepository {

    /**
     * One shared mapper serves both user queries; it holds only the fixed system value, so sharing
     * it across calls is fine.
     */
    private static final UserDtoRowMapper USER_DTO = new UserDtoRowMapper("DEMAND");

    @Autowired
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    @Autowired
    private IdKeyedQuery idKeyedQuery;

    public List<UserDto> getUserCreated(Long from, Long to) {
        // BETWEEN includes both ends, so a user created exactly at from or at to is returned.
        return namedParameterJdbcTemplate.query("SELECT " + UserDtoRowMapper.USER_COLUMNS
                + " FROM demand_user WHERE created_date BETWEEN :from AND :to", Map.of("from", from, "to", to), USER_DTO);
    }

    public List<UserDto> getUserFromIdList(List<Integer> userIdList) {
        return namedParameterJdbcTemplate.query("SELECT " + UserDtoRowMapper.USER_COLUMNS
                + " FROM demand_user WHERE id IN (:userIds)", Map.of("userIds", userIdList), USER_DTO);
    }

    /**
     * The earliest completed trip of each booking user's loads; users with none are absent.
     */
    public Map<Integer, TripCompletionDto> getFirstTripCompletionMap(List<Integer> userIdList) {
        // The correlated subquery takes each user's minimum completed_time over all trips of all
        // their loads. If two trips share that minimum, both rows match, and the map keeps
        // whichever row the driver returns last.
        return idKeyedQuery.toMap("SELECT d.user_id, t.completed_time, t.demand_id FROM trip t JOIN demand d ON d.id = t.demand_id"
                        + " WHERE d.user_id IN (:userIds) AND t.completed_time = (SELECT MIN(f.completed_time) FROM trip f"
                        + " JOIN demand fd ON fd.id = f.demand_id WHERE fd.user_id = d.user_id)",
                Map.of("userIds", userIdList), (rs, rowNum) -> new TripCompletionDto(rs.getLong(2), rs.getLong(3)));
    }

    /**
     * Loads posted per user in [from, to].
     */
    public Map<Integer, Integer> getUserIdToLoadsPostedCountMap(Long from, Long to, List<Integer> userIdList) {
        // Users with no load in the window return no row, so they are absent from the map, not
        // mapped to 0. For example, three loads of user 7 inside [from, to] give 7 -> 3.
        return idKeyedQuery.toMap("SELECT user_id, COUNT(*) FROM demand WHERE user_id IN (:userIds)"
                        + " AND created_date BETWEEN :from AND :to GROUP BY user_id",
                Map.of("userIds", userIdList, "from", from, "to", to), IdKeyedQuery.SECOND_COLUMN_INT);
    }

    /**
     * Demand ids are keyed as BigInteger built from the long column value, so lookups must use
     * BigInteger keys of equal value.
     */
    public Map<BigInteger, Integer> getDemandIdToVyomRateMap(List<BigInteger> demandIdList) {
        Map<BigInteger, Integer> resultantMap = new HashMap<>();
        // Reading vyom_rate with getObject as Integer keeps a NULL as null, so a present key can
        // still map to null.
        namedParameterJdbcTemplate.query("SELECT id, vyom_rate FROM demand WHERE id IN (:demandIds)",
                Map.of("demandIds", demandIdList), (RowCallbackHandler) rs ->
                        resultantMap.put(BigInteger.valueOf(rs.getLong(1)), rs.getObject(2, Integer.class)));
        return resultantMap;
    }

    /**
     * Keyed by user id; the finance user is the user's parent user, if any.
     */
    public Map<Integer, DemandUserDumpDto> userIdToFinancialUserDtoMap(List<Integer> userIdList) {
        // LEFT JOIN keeps users without a parent; for them the finance name and phone are null.
        // Location, app version and rating are always the user's own, and each is null where
        // stored as NULL.
        return idKeyedQuery.toMap("SELECT u.id, p.name, p.phone_number, u.latitude, u.longitude, u.app_version, u.rating"
                        + " FROM demand_user u LEFT JOIN demand_user p ON p.id = u.parent_user_id WHERE u.id IN (:userIds)",
                Map.of("userIds", userIdList), (rs, rowNum) -> new DemandUserDumpDto(rs.getString(2), rs.getString(3),
                        rs.getObject(4, Double.class), rs.getObject(5, Double.class), rs.getObject(6, Integer.class),
                        rs.getObject(7, Double.class)));
    }
}
