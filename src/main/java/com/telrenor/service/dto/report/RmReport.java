/*
 * Collects one report row made of rmId, rmCode and rmName, four nested sub-report objects, one
 * OverallLoadsFulfilled, and flat nullable Integer counts split into Today, Mtd and Ytd variants.
 * Instances are built either in one call through the 25-argument constructor or by the empty
 * constructor followed by setters, and no step depends on the order of those setters. Nested
 * objects are held by reference, so a caller that mutates them after handing them over also
 * changes this report. toString walks every property through its getter and folds in the nested
 * objects' own toString output.
 */
package com.telrenor.service.dto.report;

import java.beans.ConstructorProperties;

/**
 * @fileName: RmReport.java
 * @description: Report of an RM; groups sub report objects such as tsmRmFirstTripCompleted and
 *   overallLoadsFulfilled, which are model classes in the report package.
 */
public class RmReport {
    /**
     * The row's identity comes from these three fields. All three start null under the empty
     * constructor, and nothing here enforces that the code and name agree with the id.
     */
    private Integer rmId;
    private String rmCode;
    private String rmName;
    /**
     * Four nested sub-report objects whose contents are defined by their own classes; this class
     * only stores and returns the references.
     */
    private TsmRmSupplyDownloads tsmRmSupplyDownloads;
    private TsmRmSupplyVerified tsmRmSupplyVerified;
    private TsmRmFirstTripCompleted tsmRmFirstTripCompleted;
    private TsmRmVyomBookingDownloads tsmRmVyomBookingDownloads;
    /**
     * Booking loads are kept only for Today and Mtd, unlike the later groups, which also carry a
     * Ytd value.
     */
    private Integer loadsBookingToday;
    private Integer loadsBookingMtd;
    /**
     * The today, mtd and ytd fulfilled counts are held as one nested object, while the fulfilled
     * supply counts below are three separate flat fields, so the two shapes are filled and read
     * differently.
     */
    private OverallLoadsFulfilled overallLoadsFulfilled;
    private Integer loadsFulfilledSupplyToday;
    private Integer loadsFulfilledSupplyMtd;
    private Integer loadsFulfilledSupplyYtd;
    /**
     * Stored as Integer, so the producer must round any fractional amount before setting it.
     * Totals above Integer.MAX_VALUE (2147483647) cannot be represented.
     */
    private Integer valueInrBookingToday;
    private Integer valueInrBookingMtd;
    private Integer valueInrBookingYtd;
    /**
     * Three more period-split counts. Like every Integer field here, they may stay null, and
     * unboxing a null into an int throws NullPointerException.
     */
    private Integer marginSupplyPlusBookingToday;
    private Integer marginSupplyPlusBookingMtd;
    private Integer marginSupplyPlusBookingYtd;
    /**
     * Only Today variants exist for the active and super-active booking counts, and
     * proActiveBooking carries no period suffix at all.
     */
    private Integer activeBookingToday;
    private Integer superActiveBookingToday;
    private Integer proActiveBooking;
    /**
     * Supplier activity counts follow the same pattern: two Today values and one unsuffixed
     * proActiveSupplier.
     */
    private Integer activeSuppliersLoadsAcceptedToday;
    private Integer activeSuppliersLoadsFulfilledToday;
    private Integer proActiveSupplier;

    public Integer getRmId() {
        return this.rmId;
    }

    public String getRmCode() {
        return this.rmCode;
    }

    public String getRmName() {
        return this.rmName;
    }

    /**
     * Returns the stored reference itself, not a copy, so edits made through the returned object
     * show up in this report.
     */
    public TsmRmSupplyDownloads getTsmRmSupplyDownloads() {
        return this.tsmRmSupplyDownloads;
    }

    public TsmRmSupplyVerified getTsmRmSupplyVerified() {
        return this.tsmRmSupplyVerified;
    }

    public TsmRmFirstTripCompleted getTsmRmFirstTripCompleted() {
        return this.tsmRmFirstTripCompleted;
    }

    public TsmRmVyomBookingDownloads getTsmRmVyomBookingDownloads() {
        return this.tsmRmVyomBookingDownloads;
    }

    public Integer getLoadsBookingToday() {
        return this.loadsBookingToday;
    }

    public Integer getLoadsBookingMtd() {
        return this.loadsBookingMtd;
    }

    /**
     * Returns null when neither the constructor nor setOverallLoadsFulfilled supplied a value, so
     * callers reading today, mtd or ytd must check for null first.
     */
    public OverallLoadsFulfilled getOverallLoadsFulfilled() {
        return this.overallLoadsFulfilled;
    }

    public Integer getLoadsFulfilledSupplyToday() {
        return this.loadsFulfilledSupplyToday;
    }

    public Integer getLoadsFulfilledSupplyMtd() {
        return this.loadsFulfilledSupplyMtd;
    }

    public Integer getLoadsFulfilledSupplyYtd() {
        return this.loadsFulfilledSupplyYtd;
    }

    public Integer getValueInrBookingToday() {
        return this.valueInrBookingToday;
    }

    public Integer getValueInrBookingMtd() {
        return this.valueInrBookingMtd;
    }

    public Integer getValueInrBookingYtd() {
        return this.valueInrBookingYtd;
    }

    public Integer getMarginSupplyPlusBookingToday() {
        return this.marginSupplyPlusBookingToday;
    }

    public Integer getMarginSupplyPlusBookingMtd() {
        return this.marginSupplyPlusBookingMtd;
    }

    public Integer getMarginSupplyPlusBookingYtd() {
        return this.marginSupplyPlusBookingYtd;
    }

    public Integer getActiveBookingToday() {
        return this.activeBookingToday;
    }

    public Integer getSuperActiveBookingToday() {
        return this.superActiveBookingToday;
    }

    public Integer getProActiveBooking() {
        return this.proActiveBooking;
    }

    public Integer getActiveSuppliersLoadsAcceptedToday() {
        return this.activeSuppliersLoadsAcceptedToday;
    }

    public Integer getActiveSuppliersLoadsFulfilledToday() {
        return this.activeSuppliersLoadsFulfilledToday;
    }

    public Integer getProActiveSupplier() {
        return this.proActiveSupplier;
    }

    /**
     * Setters assign directly with no validation, so negative, null or repeated values are kept
     * exactly as given.
     */
    public void setRmId(final Integer rmId) {
        this.rmId = rmId;
    }

    public void setRmCode(final String rmCode) {
        this.rmCode = rmCode;
    }

    public void setRmName(final String rmName) {
        this.rmName = rmName;
    }

    /**
     * Stores the caller's object by reference; later changes the caller makes to it are visible
     * through this report.
     */
    public void setTsmRmSupplyDownloads(final TsmRmSupplyDownloads tsmRmSupplyDownloads) {
        this.tsmRmSupplyDownloads = tsmRmSupplyDownloads;
    }

    public void setTsmRmSupplyVerified(final TsmRmSupplyVerified tsmRmSupplyVerified) {
        this.tsmRmSupplyVerified = tsmRmSupplyVerified;
    }

    public void setTsmRmFirstTripCompleted(final TsmRmFirstTripCompleted tsmRmFirstTripCompleted) {
        this.tsmRmFirstTripCompleted = tsmRmFirstTripCompleted;
    }

    public void setTsmRmVyomBookingDownloads(final TsmRmVyomBookingDownloads tsmRmVyomBookingDownloads) {
        this.tsmRmVyomBookingDownloads = tsmRmVyomBookingDownloads;
    }

    public void setLoadsBookingToday(final Integer loadsBookingToday) {
        this.loadsBookingToday = loadsBookingToday;
    }

    public void setLoadsBookingMtd(final Integer loadsBookingMtd) {
        this.loadsBookingMtd = loadsBookingMtd;
    }

    public void setOverallLoadsFulfilled(final OverallLoadsFulfilled overallLoadsFulfilled) {
        this.overallLoadsFulfilled = overallLoadsFulfilled;
    }

    public void setLoadsFulfilledSupplyToday(final Integer loadsFulfilledSupplyToday) {
        this.loadsFulfilledSupplyToday = loadsFulfilledSupplyToday;
    }

    public void setLoadsFulfilledSupplyMtd(final Integer loadsFulfilledSupplyMtd) {
        this.loadsFulfilledSupplyMtd = loadsFulfilledSupplyMtd;
    }

    public void setLoadsFulfilledSupplyYtd(final Integer loadsFulfilledSupplyYtd) {
        this.loadsFulfilledSupplyYtd = loadsFulfilledSupplyYtd;
    }

    public void setValueInrBookingToday(final Integer valueInrBookingToday) {
        this.valueInrBookingToday = valueInrBookingToday;
    }

    public void setValueInrBookingMtd(final Integer valueInrBookingMtd) {
        this.valueInrBookingMtd = valueInrBookingMtd;
    }

    public void setValueInrBookingYtd(final Integer valueInrBookingYtd) {
        this.valueInrBookingYtd = valueInrBookingYtd;
    }

    public void setMarginSupplyPlusBookingToday(final Integer marginSupplyPlusBookingToday) {
        this.marginSupplyPlusBookingToday = marginSupplyPlusBookingToday;
    }

    public void setMarginSupplyPlusBookingMtd(final Integer marginSupplyPlusBookingMtd) {
        this.marginSupplyPlusBookingMtd = marginSupplyPlusBookingMtd;
    }

    public void setMarginSupplyPlusBookingYtd(final Integer marginSupplyPlusBookingYtd) {
        this.marginSupplyPlusBookingYtd = marginSupplyPlusBookingYtd;
    }

    public void setActiveBookingToday(final Integer activeBookingToday) {
        this.activeBookingToday = activeBookingToday;
    }

    public void setSuperActiveBookingToday(final Integer superActiveBookingToday) {
        this.superActiveBookingToday = superActiveBookingToday;
    }

    public void setProActiveBooking(final Integer proActiveBooking) {
        this.proActiveBooking = proActiveBooking;
    }

    public void setActiveSuppliersLoadsAcceptedToday(final Integer activeSuppliersLoadsAcceptedToday) {
        this.activeSuppliersLoadsAcceptedToday = activeSuppliersLoadsAcceptedToday;
    }

    public void setActiveSuppliersLoadsFulfilledToday(final Integer activeSuppliersLoadsFulfilledToday) {
        this.activeSuppliersLoadsFulfilledToday = activeSuppliersLoadsFulfilledToday;
    }

    public void setProActiveSupplier(final Integer proActiveSupplier) {
        this.proActiveSupplier = proActiveSupplier;
    }

    /**
     * Leaves every one of the 25 properties null. Any property never set afterwards stays null and
     * prints as null in toString.
     */
    public RmReport() {
    }

    /**
     * Lists the 25 property names in the exact order of the constructor parameters so bean-aware
     * tools can bind by name. If a parameter is added, removed or moved, this list must change the
     * same way, or the many adjacent Integer parameters would bind to the wrong fields without any
     * compile error.
     */
    @ConstructorProperties({ "rmId", "rmCode", "rmName", "tsmRmSupplyDownloads", "tsmRmSupplyVerified", "tsmRmFirstTripCompleted", "tsmRmVyomBookingDownloads", "loadsBookingToday", "loadsBookingMtd", "overallLoadsFulfilled", "loadsFulfilledSupplyToday", "loadsFulfilledSupplyMtd", "loadsFulfilledSupplyYtd", "valueInrBookingToday", "valueInrBookingMtd", "valueInrBookingYtd", "marginSupplyPlusBookingToday", "marginSupplyPlusBookingMtd", "marginSupplyPlusBookingYtd", "activeBookingToday", "superActiveBookingToday", "proActiveBooking", "activeSuppliersLoadsAcceptedToday", "activeSuppliersLoadsFulfilledToday", "proActiveSupplier" })
    public RmReport(final Integer rmId, final String rmCode, final String rmName, final TsmRmSupplyDownloads tsmRmSupplyDownloads, final TsmRmSupplyVerified tsmRmSupplyVerified, final TsmRmFirstTripCompleted tsmRmFirstTripCompleted, final TsmRmVyomBookingDownloads tsmRmVyomBookingDownloads, final Integer loadsBookingToday, final Integer loadsBookingMtd, final OverallLoadsFulfilled overallLoadsFulfilled, final Integer loadsFulfilledSupplyToday, final Integer loadsFulfilledSupplyMtd, final Integer loadsFulfilledSupplyYtd, final Integer valueInrBookingToday, final Integer valueInrBookingMtd, final Integer valueInrBookingYtd, final Integer marginSupplyPlusBookingToday, final Integer marginSupplyPlusBookingMtd, final Integer marginSupplyPlusBookingYtd, final Integer activeBookingToday, final Integer superActiveBookingToday, final Integer proActiveBooking, final Integer activeSuppliersLoadsAcceptedToday, final Integer activeSuppliersLoadsFulfilledToday, final Integer proActiveSupplier) {
        // Each argument is stored as given, including nulls and nested references, with no copying
        // or range checks.
        this.rmId = rmId;
        this.rmCode = rmCode;
        this.rmName = rmName;
        this.tsmRmSupplyDownloads = tsmRmSupplyDownloads;
        this.tsmRmSupplyVerified = tsmRmSupplyVerified;
        this.tsmRmFirstTripCompleted = tsmRmFirstTripCompleted;
        this.tsmRmVyomBookingDownloads = tsmRmVyomBookingDownloads;
        this.loadsBookingToday = loadsBookingToday;
        this.loadsBookingMtd = loadsBookingMtd;
        this.overallLoadsFulfilled = overallLoadsFulfilled;
        this.loadsFulfilledSupplyToday = loadsFulfilledSupplyToday;
        this.loadsFulfilledSupplyMtd = loadsFulfilledSupplyMtd;
        this.loadsFulfilledSupplyYtd = loadsFulfilledSupplyYtd;
        this.valueInrBookingToday = valueInrBookingToday;
        this.valueInrBookingMtd = valueInrBookingMtd;
        this.valueInrBookingYtd = valueInrBookingYtd;
        this.marginSupplyPlusBookingToday = marginSupplyPlusBookingToday;
        this.marginSupplyPlusBookingMtd = marginSupplyPlusBookingMtd;
        this.marginSupplyPlusBookingYtd = marginSupplyPlusBookingYtd;
        this.activeBookingToday = activeBookingToday;
        this.superActiveBookingToday = superActiveBookingToday;
        this.proActiveBooking = proActiveBooking;
        this.activeSuppliersLoadsAcceptedToday = activeSuppliersLoadsAcceptedToday;
        this.activeSuppliersLoadsFulfilledToday = activeSuppliersLoadsFulfilledToday;
        this.proActiveSupplier = proActiveSupplier;
    }

    /**
     * equals and hashCode are not overridden, so two reports with the same values compare unequal
     * and act as distinct keys in hash-based collections.
     */
    @Override
    public String toString() {
        // Builds the text by concatenation through the getters, so a null field appears as the
        // word null and nested objects contribute their own toString. For example, with
        // overallLoadsFulfilled set to new OverallLoadsFulfilled(3, 40, null), the output contains
        // overallLoadsFulfilled=OverallLoadsFulfilled(today=3, mtd=40, ytd=null).
        return "RmReport(rmId=" + this.getRmId() + ", rmCode=" + this.getRmCode() + ", rmName=" + this.getRmName() + ", tsmRmSupplyDownloads=" + this.getTsmRmSupplyDownloads() + ", tsmRmSupplyVerified=" + this.getTsmRmSupplyVerified() + ", tsmRmFirstTripCompleted=" + this.getTsmRmFirstTripCompleted() + ", tsmRmVyomBookingDownloads=" + this.getTsmRmVyomBookingDownloads() + ", loadsBookingToday=" + this.getLoadsBookingToday() + ", loadsBookingMtd=" + this.getLoadsBookingMtd() + ", overallLoadsFulfilled=" + this.getOverallLoadsFulfilled() + ", loadsFulfilledSupplyToday=" + this.getLoadsFulfilledSupplyToday() + ", loadsFulfilledSupplyMtd=" + this.getLoadsFulfilledSupplyMtd() + ", loadsFulfilledSupplyYtd=" + this.getLoadsFulfilledSupplyYtd() + ", valueInrBookingToday=" + this.getValueInrBookingToday() + ", valueInrBookingMtd=" + this.getValueInrBookingMtd() + ", valueInrBookingYtd=" + this.getValueInrBookingYtd() + ", marginSupplyPlusBookingToday=" + this.getMarginSupplyPlusBookingToday() + ", marginSupplyPlusBookingMtd=" + this.getMarginSupplyPlusBookingMtd() + ", marginSupplyPlusBookingYtd=" + this.getMarginSupplyPlusBookingYtd() + ", activeBookingToday=" + this.getActiveBookingToday() + ", superActiveBookingToday=" + this.getSuperActiveBookingToday() + ", proActiveBooking=" + this.getProActiveBooking() + ", activeSuppliersLoadsAcceptedToday=" + this.getActiveSuppliersLoadsAcceptedToday() + ", activeSuppliersLoadsFulfilledToday=" + this.getActiveSuppliersLoadsFulfilledToday() + ", proActiveSupplier=" + this.getProActiveSupplier() + ")";
    }
}
