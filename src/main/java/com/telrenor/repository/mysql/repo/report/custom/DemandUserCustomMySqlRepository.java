package com.telrenor.repository.mysql.repo.report.custom;

import com.telrenor.repository.mysql.repo.report.enums.DemandColumnEnum;
import com.telrenor.repository.mysql.repo.report.enums.HeadType;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Per head figures over the booking users' counters in booking_user_trip_details.
 */
@Repository
public class DemandUserCustomMySqlRepository {

    /**
     * Inner join: users without a counters row drop out of every figure here.
     */
    private static final String DETAILS = "booking_user_trip_details d ON d.user_id = um.user_id";

    @Autowired
    private HeadQuery headQuery;

    /**
     * Sum of the loads posted in the column's period by booking users with at least minCount of
     * them.
     */
    public Map<Integer, Integer> headIdToLoadsCountMap(DemandColumnEnum column, Integer minCount, HeadType headType) {
        // With minCount 2, users with 1, 3 and 5 loads give 3 + 5 = 8.
        return headQuery.countPerHead("DEMAND", DETAILS, "SUM(d." + column.getColumn() + ")",
                "d." + column.getColumn() + " >= :minCount", headType, Map.of("minCount", minCount));
    }

    public Map<Integer, Integer> headIdToActiveCountMap(DemandColumnEnum column, Integer minCount, HeadType headType) {
        // Counts users, not loads: with minCount 2, users with 1, 3 and 5 loads give 2.
        return headQuery.countPerHead("DEMAND", DETAILS, "COUNT(*)", "d." + column.getColumn() + " >= :minCount",
                headType, Map.of("minCount", minCount));
    }

    /**
     * Booking users referred via one of referredViaIn whose first trip was completed in [from, to].
     */
    public Map<Integer, Integer> headIdToFirstTripCompletionCountMap(Long from, Long to, List<String> referredViaIn, HeadType headType) {
        // Both ends of the window are inclusive; users with no first trip have a NULL time and
        // never match.
        return headQuery.countPerHead("DEMAND", DETAILS, "COUNT(*)",
                "um.referred_via IN (:referredVia) AND d.first_trip_completion_time BETWEEN :from AND :to", headType,
                Map.of("referredVia", referredViaIn, "from", from, "to", to));
    }
}
