package com.telrenor.repository.mysql.repo.report.custom;

import com.telrenor.repository.mysql.repo.report.enums.HeadType;
import com.telrenor.repository.mysql.repo.report.enums.SupplyColumnEnum;
import com.telrenor.repository.mysql.repo.report.enums.SupplyLoadType;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Per head figures over the supply users' counters in supply_user_trip_details.
 */
@Repository
public class SupplyUserCustomMySqlRepository {

    /**
     * Inner join: users without a counters row drop out of every figure here.
     */
    private static final String DETAILS = "supply_user_trip_details d ON d.user_id = um.user_id";

    @Autowired
    private HeadQuery headQuery;

    /**
     * Supply users referred via one of referredViaIn whose first trip was completed in [from, to].
     */
    public Map<Integer, Integer> headIdToFirstTripCompletionCountMap(Long from, Long to, List<String> referredViaIn, HeadType headType) {
        // Both ends of the window are inclusive; a NULL first trip time never matches.
        return headQuery.countPerHead("SUPPLY", DETAILS, "COUNT(*)",
                "um.referred_via IN (:referredVia) AND d.first_trip_completion_time BETWEEN :from AND :to", headType,
                Map.of("referredVia", referredViaIn, "from", from, "to", to));
    }

    public Map<Integer, Integer> getHeadIdToLoadsFulfilledCount(SupplyColumnEnum column, List<String> referredViaIn, HeadType headType) {
        // The column alone sets the period; no time window applies, and a NULL sum reads as 0.
        return headQuery.countPerHead("SUPPLY", DETAILS, "SUM(d." + column.getColumn() + ")",
                "um.referred_via IN (:referredVia)", headType, Map.of("referredVia", referredViaIn));
    }

    /**
     * Supply users with at least minCount loads of the type today.
     */
    public Map<Integer, Integer> headIdToActiveCountMap(SupplyLoadType supplyLoadType, Integer minCount, HeadType headType) {
        // Unlike the fulfilled counts, this applies no referral filter.
        return headQuery.countPerHead("SUPPLY", DETAILS, "COUNT(*)", "d." + supplyLoadType.getColumn() + " >= :minCount",
                headType, Map.of("minCount", minCount));
    }

    /**
     * Supply users with at least minTrips trips in the last N days counted by the daily job.
     */
    public Map<Integer, Integer> getProActiveUserMap(Integer minTrips, HeadType headType) {
        // With minTrips 3, users with 2, 3 and 7 trips give 2.
        return headQuery.countPerHead("SUPPLY", DETAILS, "COUNT(*)", "d.trips_last_n_days >= :minTrips", headType,
                Map.of("minTrips", minTrips));
    }
}
