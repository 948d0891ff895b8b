/*
 * Holds one report row keyed by tsmId, with the TSM and RM codes and names, nested per-channel
 * breakdown objects, and flat Integer counters for the Today, Mtd and Ytd windows. Lombok
 * generates accessors, toString and both constructors. The all-args constructor follows the field
 * declaration order, so inserting a field changes its signature for every caller.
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
public class TsmReport {
    private Integer tsmId;
    private String tsmCode;
    private String tsmName;
    private String rmCode;
    private String rmName;
    private TsmRmSupplyDownloads tsmRmSupplyDownloads;
    private TsmRmSupplyVerified tsmRmSupplyVerified;
    private TsmRmFirstTripCompleted tsmRmFirstTripCompleted;
    private TsmRmVyomBookingDownloads tsmRmVyomBookingDownloads;
    /**
     * Every counter is a boxed Integer, so a report built with the no-args constructor leaves each
     * one null until it is set, and readers must not treat null as zero.
     */
    private Integer loadsBookingToday;
    private Integer loadsBookingMtd;


    private LoadsFulfilledSupply loadsFulfilledSupplyToday;
    private LoadsFulfilledSupply loadsFulfilledSupplyMtd;

    private ValueInr valueInrToday;
    private ValueInr valueInrMtd;
    private ValueInr valueInrYtd;

    private Integer activeBookingToday;
    private Integer superActiveBookingToday;
    private Integer activeSuppliersLoadsAcceptedToday;
    private Integer activeSuppliersLoadsFulfilledToday;

    private Integer proActiveSupplier;
    private Integer proActiveBooking;

}
