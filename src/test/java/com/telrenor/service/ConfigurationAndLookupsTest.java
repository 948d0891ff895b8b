/*
 * Covers the integer and string configuration getters with stored, missing and non-numeric values,
 * and the lookup of user mappings by a set of ids within one system.
 */
package com.telrenor.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrenor.ReportStoreTest;
import com.telrenor.repository.mysql.entity.UserMapping;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ConfigurationAndLookupsTest extends ReportStoreTest {

    @Autowired
    private ConfigurationService configurationService;

    @Autowired
    private UserMappingService userMappingService;

    @Test
    void configurationFallsBackForAMissingKeyAndForAValueThatIsNoInteger() {
        configure("PRO_ACTIVE_SUPPLIERS_DAYS_TO_ANALYSE", 12);
        // '12a' is not an integer, so the getter below returns its default of 7.
        configure("PRO_ACTIVE_BOOKING_DAYS_TO_ANALYSE", "12a");
        configure("VYOM_DISTRIBUTION_TO_MAIL_ADDRESS_LIST", "mis@localhost");

        assertEquals(12, configurationService.getIntegerValueForKey("PRO_ACTIVE_SUPPLIERS_DAYS_TO_ANALYSE", 7));
        assertEquals(7, configurationService.getIntegerValueForKey("PRO_ACTIVE_BOOKING_DAYS_TO_ANALYSE", 7));
        // No row exists for this key, so the default of 3 comes back.
        assertEquals(3, configurationService.getIntegerValueForKey("PRO_ACTIVE_SUPPLIERS_TRIPS_TO_ANALYSE", 3));
        assertEquals("mis@localhost", configurationService.getStringValueForKey("VYOM_DISTRIBUTION_TO_MAIL_ADDRESS_LIST", "x@localhost"));
        assertEquals("x@localhost", configurationService.getStringValueForKey("ACTIVE_BOOKING_APP_COUNT_KEY", "x@localhost"));
    }

    @Test
    void userMappingsAreLookedUpWithinTheirSystem() {
        // User 7 exists in both systems, and its SUPPLY phone number has spaces on both sides.
        jdbcTemplate.update("INSERT INTO user_mapping (system, user_id, phone_number) VALUES ('SUPPLY', 7, ' 8000000007 '),"
                + " ('DEMAND', 7, '7000000007'), ('SUPPLY', 8, '8000000008')");

        Map<Integer, UserMapping> supplyMappings = userMappingService.getMapForUserListAndSystem(Set.of(7, 9), "SUPPLY");

        // Only 7 is found: id 9 has no mapping, 8 was not asked for, and the DEMAND row of 7 lies
        // outside the requested system.
        assertEquals(Set.of(7), supplyMappings.keySet());
        // The phone number comes back without its spaces.
        assertEquals("[8000000007]", userMappingService.getUserPhoneNumberList(new ArrayList<>(supplyMappings.values())).toString());
        // An empty id set gives an empty map.
        assertTrue(userMappingService.getMapForUserListAndSystem(Set.of(), "SUPPLY").isEmpty());
    }
}
