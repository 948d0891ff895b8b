package com.telrenor.repository.mysql.repo.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Dump data of a booking user: the parent (finance) user's name and phone, location, app version
 * and rating.
 */
@Getter
@ToString
@AllArgsConstructor
public class DemandUserDumpDto {
    /**
     * Null when the user has no parent user.
     */
    private String financeUserName;
    private String financeUserPhoneNumber;
    private Double latitude;
    private Double longitude;
    private Integer appVersion;
    private Double rating;
}
