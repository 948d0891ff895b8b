/*
 * A Lombok-built row with getters, setters, a no-arg constructor, an all-args constructor and
 * toString; the no-arg constructor leaves every field null, including the boxed numbers.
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
public class DemandUserDumpReport {
    /**
     * Field order sets the parameter order of the all-args constructor, so moving a field changes
     * which value each positional argument fills.
     */
    private Integer id;
    private String userType;
    private Double rating;
    private Integer appVersion;
    private String joiningDate;
    private String name;
    private String phoneNumber;
    private String parentName;
    private String parentPhoneNumber;
    private String source;
    private String fosPhoneNumber;
    private String referredViaPhoneNumber;
    private String referredViaCode;
    private String tsmCode;
    private String rmCode;
    private String latitude;
    private String longitude;
    /**
     * Three Integer counts, today, Mtd and Ytd, hold loads posted for each period.
     */
    private Integer loadsPostedToday;
    private Integer loadsPostedMtd;
    private Integer loadsPostedYtd;

}
