/*
 * Declares creating and updating user mappings from user DTOs plus referrer, referral code, FOS,
 * TSM and RM maps, and reading mappings back. updateMapping takes the same inputs as addMapping
 * plus an existing id-to-mapping map, such as one from getMapForUserListAndSystem, which selects
 * by a set of user ids and a system name.
 */
package com.telrenor.service;

import com.telrenor.repository.mysql.entity.FOS;
import com.telrenor.repository.mysql.entity.RM;
import com.telrenor.repository.mysql.entity.TSM;
import com.telrenor.repository.mysql.entity.UserMapping;
import com.telrenor.repository.mysql.repo.dto.UserDto;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface UserMappingService {
    /**
     * The referrer, referral code, FOS, TSM and RM maps are all keyed by phone number.
     */
    void addMapping(List<UserDto> userDtoList, Map<String, String> userPhoneToReferringPhoneNumberMap, Map<String, String> phoneNumberToReferralCodeMap, Map<String, FOS> phoneNoToFosMap, Map<String, TSM> phoneNoToTsmMap, Map<String, RM> phoneNoToRmMap);
    Map<Integer, UserMapping> getMapForUserListAndSystem(Set<Integer> userIdSet, String systemName);
    /**
     * Declares turning a list of mappings into a list of user ids; getUserPhoneNumberList below
     * does the same for phone numbers.
     */
    List<Integer> getUserIdList(List<UserMapping> userMappingList);
    void updateMapping(List<UserDto> userDtoList, Map<String, String> userPhoneToReferringPhoneNumberMap,
                                                     Map<String, String> phoneNumberToReferralCodeMap,
                                                     Map<String, FOS> userPhoneNoToFosMap,
                                                     Map<String, TSM> userPhoneNoToTsmMap,
                                                     Map<String, RM> userPhoneNoToRMMap,
                                                     Map<Integer, UserMapping> userIdToUserMappingMap);
    List<String> getUserPhoneNumberList(List<UserMapping> userMappingList);

}
