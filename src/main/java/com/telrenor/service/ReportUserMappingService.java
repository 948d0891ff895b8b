/*
 * Declares adding users for a time window and updating mappings for users without a name from FOS,
 * TSM and RM maps.
 */
package com.telrenor.service;

import com.telrenor.repository.mysql.entity.FOS;
import com.telrenor.repository.mysql.entity.RM;
import com.telrenor.repository.mysql.entity.TSM;

import java.util.Map;

public interface ReportUserMappingService {
    public void addUsers(Long startDateTime, Long endDateTime);
    /**
     * Each of the three maps is keyed by phone number.
     */
    public void updateMappingForUsersWithoutName(Map<String, FOS> phoneNoToFosMap,Map<String,TSM> phoneNoToTsmMap,
                                                 Map<String, RM> phoneNoToRmMap);
}
