package com.telrenor.repository.mysql.repo.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Dump data of a supply user: KYC status, location, app version and rating.
 */
@Getter
@ToString
@AllArgsConstructor
public class SupplyUserDumpDto {
    private String kycStatus;
    /**
     * Boxed, so a missing location can be null.
     */
    private Double latitude;
    private Double longitude;
    private Integer appVersion;
    private Double rating;
}
