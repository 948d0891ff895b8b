/*
 * A Lombok-built report row that combines identity and code fields with nested count objects and
 * flat Integer counts; the no-arg constructor leaves them all null.
 */
package com.telrenor.service.dto.report;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class FosReport {
    private Integer fosId;
    private String fosReferralCode;
    private String fosMobileNumber;
    private String tsmCode;
    private String tsmName;
    private String rmCode;
    private String rmName;
    /**
     * The nested objects are held by reference, so a setter replaces the whole object and does not
     * merge its counts.
     */
    private TsmRmSupplyDownloads tsmRmSupplyDownloads;
    private TsmRmSupplyVerified tsmRmSupplyVerified;
    private TsmRmFirstTripCompleted tsmRmFirstTripCompleted;
    private FirstTripCompletedVyomDemand firstTripCompletedVyomDemand;
    private TsmRmVyomBookingDownloads tsmRmVyomBookingDownloads;
    /**
     * Each metric uses three Integer fields, for today, Mtd and Ytd, in that order, which is also
     * their order in the all-args constructor.
     */
    private Integer loadsBookingToday;
    private Integer loadsBookingMtd;
    private Integer loadsBookingYtd;
    private Integer uniqueLoadsFulfilledToday;
    private Integer uniqueLoadsFulfilledMtd;
    private Integer uniqueLoadsFulfilledYtd;
    private Integer uniqueLoadsInrToday;
    private Integer uniqueLoadsInrMtd;
    private Integer uniqueLoadsInrYtd;
}
