package com.telrenor.repository.mysql.repo.report.custom;

import com.telrenor.repository.mysql.repo.IdKeyedQuery;
import com.telrenor.repository.mysql.repo.report.enums.HeadType;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Component;

/**
 * Aggregates the rows joined to the user mappings of one system, grouped by the head column of
 * headType, so the result is keyed by head id.
 */
@Component
class HeadQuery {

    @Autowired
    private IdKeyedQuery idKeyedQuery;

    /**
     * join is joined to user_mapping um; condition may use the given parameters.
     */
    <V> Map<Integer, V> perHead(String system, String join, String aggregates, String condition, HeadType headType,
                                Map<String, ?> parameters, RowMapper<V> valueMapper) {
        // Column names from HeadType and the callers' SQL pieces become SQL text; only values
        // travel as parameters.
        String head = "um." + headType.getColumn();
        String sql = "SELECT " + head + ", " + aggregates + " FROM user_mapping um JOIN " + join
                + " WHERE um.system = :system AND " + condition + " GROUP BY " + head;
        // Callers pass Map.of maps, which cannot be changed, so "system" goes into a copy. Any
        // "system" key a caller gives is replaced.
        Map<String, Object> allParameters = new HashMap<>(parameters);
        allParameters.put("system", system);
        return idKeyedQuery.toMap(sql, allParameters, valueMapper);
    }

    Map<Integer, Integer> countPerHead(String system, String join, String aggregate, String condition, HeadType headType,
                                       Map<String, ?> parameters) {
        // A NULL SUM for a head reads as 0.
        return perHead(system, join, aggregate, condition, headType, parameters, IdKeyedQuery.SECOND_COLUMN_INT);
    }
}
