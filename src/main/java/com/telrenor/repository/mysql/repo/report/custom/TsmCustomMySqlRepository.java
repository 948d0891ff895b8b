/*
 * Picks the single TSM phone number closest to a given point. It orders located TSM rows by MySQL
 * ST_Distance_Sphere great-circle distance and keeps the first.
 */
package com.telrenor.repository.mysql.repo.report.custom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class TsmCustomMySqlRepository {

    @Autowired
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    /**
     * Phone number of the located TSM nearest to the point, or null when the point or every TSM
     * location is missing.
     */
    public String getNearestTsm(Double latitude, Double longitude) {
        // A HashMap is used because Map.of rejects null values, and latitude or longitude may
        // arrive null.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("latitude", latitude);
        parameters.put("longitude", longitude);
        // POINT takes longitude first. A null parameter makes the WHERE clause reject every row,
        // giving an empty list. Rows at equal distance leave the pick to the database.
        List<String> phoneNumberList = namedParameterJdbcTemplate.queryForList("SELECT phone_number FROM tsm"
                + " WHERE latitude IS NOT NULL AND longitude IS NOT NULL AND :latitude IS NOT NULL AND :longitude IS NOT NULL"
                + " ORDER BY ST_Distance_Sphere(POINT(longitude, latitude), POINT(:longitude, :latitude)) LIMIT 1",
                parameters, String.class);
        return phoneNumberList.isEmpty() ? null : phoneNumberList.get(0);
    }
}
