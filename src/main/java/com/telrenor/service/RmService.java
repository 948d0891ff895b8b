/*
 * Declares lookups of RM records by phone number, code or id.
 */
package com.telrenor.service;

import com.telrenor.repository.mysql.entity.RM;

import java.util.Map;

public interface RmService {
    Map<String, RM> getPhoneNumberToRmMap();
    Map<String, RM> getCodeToRmMap();
    Map<Integer, RM> getIdToRmMap();
}
