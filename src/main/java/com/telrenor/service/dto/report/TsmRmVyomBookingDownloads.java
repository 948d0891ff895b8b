/*
 * Adds five per-channel Integer counts for the current day to FirstTripCompletedVyomSupply's
 * state, the same shape as TsmRmFirstTripCompleted.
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
public class TsmRmVyomBookingDownloads extends FirstTripCompletedVyomSupply {
    /**
     * The generated toString prints only these fields and leaves out anything inherited.
     */
    private Integer selfRmToday;
    private Integer fosToday;
    private Integer networkPartnerToday;
    private Integer marketingToday;
    private Integer otherToday;

}
