package com.telrenor.repository.mysql.repo.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * A referral: the referred user's phone number and the phone number of the one who referred them.
 */
@Getter
@ToString
@AllArgsConstructor
public class ReferAndEarnDto {
    /**
     * Both fields are phone numbers.
     */
    private String userPhoneNumber;
    private String referralPhoneNumber;
}
