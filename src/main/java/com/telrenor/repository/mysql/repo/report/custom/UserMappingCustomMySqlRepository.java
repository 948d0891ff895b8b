/*
 * Reads user_mapping for reports in three ways: plain SQL on namedParameterJdbcTemplate for id
 * lists, a JPQL query on the entityManager for whole UserMapping entities, and idKeyedQuery for
 * grouped counts keyed by their first column. The demand and supply first-trip lookups share one
 * LEFT JOIN query, which differs only in the system value and the details table. downloadsMap
 * takes its column names from enum getters and splices them into the SQL text, while every value
 * is bound as a named parameter.
 */
package com.telrenor.repository.mysql.repo.report.custom;

import com.telrenor.repository.mysql.entity.UserMapping;
import com.telrenor.repository.mysql.repo.IdKeyedQuery;
import com.telrenor.repository.mysql.repo.report.enums.HeadType;
import com.telrenor.repository.mysql.repo.report.enums.UserMappingColumnEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class UserMappingCustomMySqlRepository {

    @Autowired
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    @Autowired
    private IdKeyedQuery idKeyedQuery;

    @PersistenceContext
    private EntityManager entityManager;

    public List<Integer> findDemandUsersWithNoFirstTripCompletedDate() {
        // DEMAND mappings pair with booking_user_trip_details, and the SUPPLY ones below pair with
        // supply_user_trip_details.
        return findUsersWithNoFirstTripCompletedDate("DEMAND", "booking_user_trip_details");
    }

    public List<Integer> findSupplyUsersWithNoFirstTripCompletedDate() {
        return findUsersWithNoFirstTripCompletedDate("SUPPLY", "supply_user_trip_details");
    }

    /**
     * Users with no details row count as having no first-trip date too.
     */
    private List<Integer> findUsersWithNoFirstTripCompletedDate(String system, String detailsTable) {
        // The table name is concatenated because JDBC parameters bind values, not identifiers. The
        // LEFT JOIN gives an unmatched mapping NULL d columns, and the IS NULL test then keeps it.
        return namedParameterJdbcTemplate.queryForList("SELECT um.user_id FROM user_mapping um LEFT JOIN " + detailsTable
                + " d ON d.user_id = um.user_id WHERE um.system = :system AND d.first_trip_completion_time IS NULL",
                Map.of("system", system), Integer.class);
    }

    public List<Integer> findNonVerifiedUserId(String system) {
        return namedParameterJdbcTemplate.queryForList(
                "SELECT user_id FROM user_mapping WHERE system = :system AND verification_date IS NULL",
                Map.of("system", system), Integer.class);
    }

    /**
     * Mappings of the system and user type whose name is null or blank, keyed by user id.
     */
    public Map<Integer, UserMapping> findEmptyNameBySystemAndUserTypeSystemIdToUserMappingMap(String system, String userType) {
        // trim(u.name) = '' also catches names made only of spaces, so '  ' counts as empty just
        // like null.
        List<UserMapping> userMappingList = entityManager.createQuery("select u from UserMapping u where u.system = :system"
                        + " and u.userType = :userType and (u.name is null or trim(u.name) = '')", UserMapping.class)
                .setParameter("system", system).setParameter("userType", userType).getResultList();
        Map<Integer, UserMapping> resultantMap = new HashMap<>();
        for (UserMapping userMapping : userMappingList) {
            // A later row with the same user id replaces the earlier one in the map.
            resultantMap.put(userMapping.getUserId(), userMapping);
        }
        return resultantMap;
    }

    /**
     * Counts the mappings of the system referred via one of referredViaIn whose column time lies in
     * [from, to], per head.
     */
    public Map<Integer, Integer> downloadsMap(String system, Long from, Long to, List<String> referredViaIn,
                                              UserMappingColumnEnum column, HeadType headType) {
        String head = headType.getColumn();
        // Example: headType RM and column CREATED_DATE give SELECT rm_id, COUNT(*) ... AND
        // created_date BETWEEN :from AND :to GROUP BY rm_id. BETWEEN includes both ends, and the
        // head column must appear in both SELECT and GROUP BY so that it is the first column,
        // which becomes the map key.
        String sql = "SELECT " + head + ", COUNT(*) FROM user_mapping WHERE system = :system AND referred_via IN (:referredVia)"
                + " AND " + column.getColumn() + " BETWEEN :from AND :to GROUP BY " + head;
        return idKeyedQuery.toMap(sql, Map.of("system", system, "referredVia", referredViaIn, "from", from, "to", to),
                IdKeyedQuery.SECOND_COLUMN_INT);
    }
}
