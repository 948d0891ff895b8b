/*
 * Extends FirstTripCompletedVyomSupply with five per-channel Integer counts for the current day.
 */
package com.telrenor.service.dto.report;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class TsmRmFirstTripCompleted extends FirstTripCompletedVyomSupply {

    /**
     * Lombok's all-args constructor and toString cover only these five fields, not inherited
     * state.
     */
    private Integer selfRmToday;
    private Integer fosToday;
    private Integer networkPartnerToday;
    private Integer marketingToday;
    private Integer otherToday;
}
