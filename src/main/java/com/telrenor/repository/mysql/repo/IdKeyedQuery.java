package com.telrenor.repository.mysql.repo;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Runs a query whose first column is an integer id and maps each row to a value keyed by that id;
 * no rows give an empty map.
 */
@Component
public class IdKeyedQuery {

    /**
     * SQL NULL reads as 0, so a NULL SUM becomes 0.
     */
    public static final RowMapper<Integer> SECOND_COLUMN_INT = (rs, rowNum) -> rs.getInt(2);

    @Autowired
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    public <V> Map<Integer, V> toMap(String sql, Map<String, ?> parameters, RowMapper<V> valueMapper) {
        Map<Integer, V> resultantMap = new HashMap<>();
        // A later row with the same id replaces the earlier one, and a NULL id becomes the null
        // key.
        namedParameterJdbcTemplate.query(sql, parameters, (RowCallbackHandler) rs ->
                resultantMap.put(rs.getObject(1, Integer.class), valueMapper.mapRow(rs, rs.getRow())));
        return resultantMap;
    }
}
