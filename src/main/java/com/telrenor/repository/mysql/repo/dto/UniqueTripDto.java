package com.telrenor.repository.mysql.repo.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Per head figures over completed trips: the number of distinct trips (or users, for pro-active
 * booking), their value in INR and the margin (booking value minus supply value).
 */
@Getter
@ToString
@AllArgsConstructor
public class UniqueTripDto {
    private Integer count;
    /**
     * Null in the pro-active booking figures, which carry only a count.
     */
    private Double value;
    private Double margin;
}
