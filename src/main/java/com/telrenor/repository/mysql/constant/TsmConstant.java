package com.telrenor.repository.mysql.constant;

/**
 * Id of the fallback TSM "OTH1" that the schema inserts; users with no TSM of their own map to it.
 */
public class TsmConstant {
    /**
     * Must stay equal to the id the schema gives OTH1.
     */
    public static final Integer OTH1_ID = 1;
}
