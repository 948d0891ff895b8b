package com.telrenor.repository.mysql.repo.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * The first completed trip of a user: its completion time (epoch ms) and demand id.
 */
@Getter
@ToString
@AllArgsConstructor
public class TripCompletionDto {
    /**
     * Epoch ms despite the name.
     */
    private Long tripCompletionDate;
    private Long demandId;
}
