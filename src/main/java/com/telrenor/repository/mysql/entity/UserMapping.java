package com.telrenor.repository.mysql.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * One row per user of a system ("SUPPLY" or "DEMAND"), with the heads the user is mapped to and
 * how the user was referred. Times are epoch milliseconds.
 */
@Entity
@Getter
@Setter
@ToString
public class UserMapping {
    /**
     * The row's own id, not the user's; a user is found by system plus userId.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String system;
    private Integer userId;
    /**
     * Name and phone numbers are left out of toString so that logged mappings do not carry them.
     */
    @ToString.Exclude
    private String name;
    @ToString.Exclude
    private String phoneNumber;
    private Integer fosId;
    private Integer tsmId;
    private String tsmCode;
    private Integer rmId;
    private String rmCode;
    private String referredVia;
    private Integer referredViaId;
    @ToString.Exclude
    private String referredViaPhoneNumber;
    private String referredViaCode;
    /**
     * Epoch ms, like the other times here.
     */
    private Long created_date;
    private String userType;
    private Long verificationDate;
}
