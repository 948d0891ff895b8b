/*
 * Declares TSM lookups by phone number or id; one id overload takes an existing phone-number map.
 */
package com.telrenor.service;

import com.telrenor.repository.mysql.entity.TSM;

import java.util.Map;

public interface TsmService {
    Map<String, TSM> getPhoneNumberToTsmMap();
    Map<Integer, TSM> getIdToTsmMap(Map<String, TSM> phoneNumberToTsmMap);

    Map<Integer, TSM> getIdToTsmMap();

}
