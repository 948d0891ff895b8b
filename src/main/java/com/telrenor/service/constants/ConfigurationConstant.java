/*
 * Holds configuration key names as String constants, each equal to its own constant name, and most
 * keys are paired with a boxed Integer fallback declared directly below them.
 */
package com.telrenor.service.constants;

public class ConfigurationConstant {

    public static final String PRO_ACTIVE_SUPPLIERS_DAYS_TO_ANALYSE = "PRO_ACTIVE_SUPPLIERS_DAYS_TO_ANALYSE";
    /**
     * Fallback constants are named after their key with a FALLBACK suffix; this one is 7, the same
     * as the booking days fallback.
     */
    public static final Integer PRO_ACTIVE_SUPPLIERS_DAYS_TO_ANALYSE_FALLBACK = 7;

    public static final String PRO_ACTIVE_BOOKING_DAYS_TO_ANALYSE = "PRO_ACTIVE_BOOKING_DAYS_TO_ANALYSE";
    public static final Integer PRO_ACTIVE_BOOKING_DAYS_TO_ANALYSE_FALLBACK = 7;

    public static final String ACTIVE_BOOKING_APP_COUNT_KEY = "ACTIVE_BOOKING_APP_COUNT_KEY";
    public static final Integer ACTIVE_BOOKING_APP_COUNT_FALLBACK_VALUE = 1;

    public static final String SUPER_ACTIVE_BOOKING_APP_COUNT_KEY = "SUPER_ACTIVE_BOOKING_APP_COUNT_KEY";
    /**
     * The super active count fallback is 10, compared with 1 for the plain active count above.
     */
    public static final Integer SUPER_ACTIVE_BOOKING_APP_COUNT_FALLBACK_VALUE = 10;

    public static final String ACTIVE_SUPPLIER_ACCEPTED_APP_COUNT_KEY = "ACTIVE_SUPPLIER_ACCEPTED_APP_COUNT_KEY";
    public static final Integer ACTIVE_SUPPLIER_ACCEPTED_APP_COUNT_FALLBACK_VALUE = 1;

    public static final String ACTIVE_SUPPLIER_FULFILLED_APP_COUNT_KEY = "ACTIVE_SUPPLIER_FULFILLED_APP_COUNT_KEY";
    public static final Integer ACTIVE_SUPPLIER_FULFILLED_APP_COUNT_FALLBACK_VALUE = 1;


    public static final String PRO_ACTIVE_SUPPLIERS_TRIPS_TO_ANALYSE = "PRO_ACTIVE_SUPPLIERS_TRIPS_TO_ANALYSE";
    /**
     * The suppliers trips fallback is 3, while the booking trips fallback below is 20.
     */
    public static final Integer PRO_ACTIVE_SUPPLIERS_TRIPS_TO_ANALYSE_FALLBACK = 3;


    public static final String PRO_ACTIVE_BOOKING_TRIPS_TO_ANALYSE = "PRO_ACTIVE_BOOKING_TRIPS_TO_ANALYSE";
    public static final Integer PRO_ACTIVE_BOOKING_TRIPS_TO_ANALYSE_FALLBACK = 20;

    /**
     * This key is the only one here without a paired fallback value.
     */
    public static final String VYOM_DISTRIBUTION_TO_MAIL_ADDRESS_LIST = "VYOM_DISTRIBUTION_TO_MAIL_ADDRESS_LIST";


}
