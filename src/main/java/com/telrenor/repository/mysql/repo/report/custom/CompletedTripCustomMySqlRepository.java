package com.telrenor.repository.mysql.repo.report.custom;

import com.telrenor.repository.mysql.repo.IdKeyedQuery;
import com.telrenor.repository.mysql.repo.dto.UniqueTripDto;
import com.telrenor.repository.mysql.repo.report.enums.HeadType;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * Per head figures over the completed trips that the daily job copies, for trips completed in
 * [from, to] whose user was referred via one of referredViaIn. A trip counts under the head of
 * its supply user on the supply side and under the head of its booking user on the booking side.
 */
@Repository
public class CompletedTripCustomMySqlRepository {

    /**
     * A trip counts under the mapping of its supply user.
     */
    private static final String SUPPLY_TRIPS = "completed_trip ct ON ct.supply_user_id = um.user_id";
    /**
     * A trip counts under the mapping of its booking user.
     */
    private static final String BOOKING_TRIPS = "completed_trip ct ON ct.booking_user_id = um.user_id";
    /**
     * Both ends of the window are inclusive.
     */
    private static final String IN_WINDOW = "um.referred_via IN (:referredVia) AND ct.completion_time BETWEEN :from AND :to";
    /**
     * getDouble reads a NULL SUM as 0.0, so a head whose values are all NULL shows 0 value and 0
     * margin.
     */
    private static final RowMapper<UniqueTripDto> UNIQUE_TRIP = (rs, rowNum) ->
            new UniqueTripDto(rs.getInt(2), rs.getDouble(3), rs.getDouble(4));

    @Autowired
    private HeadQuery headQuery;

    @Autowired
    private IdKeyedQuery idKeyedQuery;

    /**
     * Distinct loads fulfilled and their supply value.
     */
    public Map<Integer, UniqueTripDto> headIdToUniqueTripsCountMap(Long from, Long to, List<String> referredViaIn, HeadType headType) {
        // The margin is taken from the same trips as on the booking side, but grouped under the
        // supply user's head.
        return headQuery.perHead("SUPPLY", SUPPLY_TRIPS,
                "COUNT(DISTINCT ct.demand_id), SUM(ct.supply_value), SUM(ct.booking_value - ct.supply_value)", IN_WINDOW,
                headType, Map.of("referredVia", referredViaIn, "from", from, "to", to), UNIQUE_TRIP);
    }

    /**
     * Distinct loads fulfilled, their booking value and the margin of booking value over supply
     * value.
     */
    public Map<Integer, UniqueTripDto> headIdToBookingUniqueTripsCountMap(Long from, Long to, List<String> referredViaIn, HeadType headType) {
        return headQuery.perHead("DEMAND", BOOKING_TRIPS,
                "COUNT(DISTINCT ct.demand_id), SUM(ct.booking_value), SUM(ct.booking_value - ct.supply_value)", IN_WINDOW,
                headType, Map.of("referredVia", referredViaIn, "from", from, "to", to), UNIQUE_TRIP);
    }

    /**
     * The same query as the booking counts; the margin is read from its margin field.
     */
    public Map<Integer, UniqueTripDto> headIdToMarginMap(Long from, Long to, List<String> referredViaIn, HeadType headType) {
        return headIdToBookingUniqueTripsCountMap(from, to, referredViaIn, headType);
    }

    /**
     * The count is the number of booking users with at least minTrips distinct loads fulfilled.
     */
    public Map<Integer, UniqueTripDto> headIdToProActiveBookingUniqueTripsCountMap(Long from, Long to, List<String> referredViaIn,
                                                                                   HeadType headType, Integer minTrips) {
        // The head column goes into the SQL text, so it must come from HeadType and never from
        // input.
        String head = "um." + headType.getColumn();
        // The inner query keeps one row per head and booking user with enough distinct loads, and
        // the outer query counts those users. With minTrips 2, users with 1, 2 and 5 loads under
        // one head give 2.
        String sql = "SELECT head_id, COUNT(*) FROM (SELECT " + head + " head_id FROM user_mapping um JOIN " + BOOKING_TRIPS
                + " WHERE um.system = 'DEMAND' AND " + IN_WINDOW + " GROUP BY " + head + ", um.user_id"
                + " HAVING COUNT(DISTINCT ct.demand_id) >= :minTrips) booking_users GROUP BY head_id";
        return idKeyedQuery.toMap(sql, Map.of("referredVia", referredViaIn, "from", from, "to", to, "minTrips", minTrips),
                (rs, rowNum) -> new UniqueTripDto(rs.getInt(2), null, null));
    }
}
