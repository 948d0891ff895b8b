/*
 * Holds three nullable counts, today, mtd and ytd, in a mutable bean. Values arrive through the
 * all-arguments constructor or through setters after the empty one, and nothing checks that the
 * three values relate to each other.
 */
package com.telrenor.service.dto.report;

import java.beans.ConstructorProperties;

/**
 * @fileName: OverallLoadsFulfilled.java 
 * @description: This model is responsible for storing overall count of fulfilled offers
 */

public class OverallLoadsFulfilled {
    private Integer today;
    private Integer mtd;
    private Integer ytd;
    public Integer getToday() {
        return this.today;
    }

    public Integer getMtd() {
        return this.mtd;
    }

    public Integer getYtd() {
        return this.ytd;
    }

    public void setToday(final Integer today) {
        this.today = today;
    }

    public void setMtd(final Integer mtd) {
        this.mtd = mtd;
    }

    public void setYtd(final Integer ytd) {
        this.ytd = ytd;
    }

    /**
     * The name order must match the three parameters; since all three are Integer, a mismatch
     * would bind silently to the wrong property.
     */
    @ConstructorProperties({ "today", "mtd", "ytd" })
    public OverallLoadsFulfilled(final Integer today, final Integer mtd, final Integer ytd) {
        this.today = today;
        this.mtd = mtd;
        this.ytd = ytd;
    }

    public OverallLoadsFulfilled() {
    }

    @Override
    public String toString() {
        return "OverallLoadsFulfilled(today=" + this.getToday() + ", mtd=" + this.getMtd() + ", ytd=" + this.getYtd() + ")";
    }
}
