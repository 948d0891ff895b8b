package com.telrenor.repository.mysql.constant;

/**
 * Id of the fallback RM "OTHRM1" that the schema inserts, the RM of the fallback TSM.
 */
public class RmConstant {
    /**
     * Must stay equal to the id the schema gives OTHRM1.
     */
    public static final Integer OTHRM1_ID = 1;
}
