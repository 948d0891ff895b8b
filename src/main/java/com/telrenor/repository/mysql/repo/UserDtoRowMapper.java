package com.telrenor.repository.mysql.repo;

import com.telrenor.repository.mysql.repo.dto.UserDto;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Maps a row of a users table, selected with USER_COLUMNS, to a UserDto of the given system.
 */
public class UserDtoRowMapper implements RowMapper<UserDto> {

    /**
     * Must name every column that mapRow reads by name.
     */
    public static final String USER_COLUMNS = "id, name, phone_number, latitude, longitude, created_date";

    private final String system;

    public UserDtoRowMapper(String system) {
        this.system = system;
    }

    @Override
    public UserDto mapRow(ResultSet rs, int rowNum) throws SQLException {
        // A NULL latitude or longitude stays null, but a NULL created_date reads as 0.
        return new UserDto(rs.getInt("id"), rs.getString("name"), rs.getString("phone_number"),
                rs.getObject("latitude", Double.class), rs.getObject("longitude", Double.class), system,
                rs.getLong("created_date"));
    }
}
