/*
 * Declares lookups of FOS records by phone number or id, and of referral codes by phone number.
 */
package com.telrenor.service;

import com.telrenor.repository.mysql.entity.FOS;

import java.util.Map;

public interface FosService {
    Map<String, FOS> getPhoneNumberToFosMap();
    Map<Integer, FOS> getIdToFosMap();
    Map<String, String> getPhoneNumberToReferralCodeMap();
}
