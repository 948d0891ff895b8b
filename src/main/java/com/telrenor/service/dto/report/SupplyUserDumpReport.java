/*
 * Carries one row of a supply user dump: identity and profile text, referral and assignment codes,
 * coordinates, and six nullable load counts split into Today, Mtd and Ytd for accepted and
 * fulfilled loads. An instance is filled either by the 23-argument constructor or by the empty
 * constructor plus setters, and every value is stored as given without parsing or validation.
 * toString reads each property through its getter and prints all of them, including name, phone
 * numbers and coordinates.
 */
package com.telrenor.service.dto.report;

import java.beans.ConstructorProperties;

/**
 * @fileName: SupplyUserDumpReport.java
 * @description: This model is responsible for storing all the data required for the entire supply-dump, including field-related information.
 */
public class SupplyUserDumpReport {
    /**
     * The id is a boxed Integer, so it stays null on an instance built with the empty constructor
     * and never set.
     */
    private Integer id;
    private String userType;
    private String name;
    /**
     * Rating is a Double, so it can be null and, once set, can hold fractional values, NaN or
     * infinities without any check here.
     */
    private Double rating;
    /**
     * appVersion is an Integer, so a version written with dots or letters cannot be stored here
     * unless the producer converts it first.
     */
    private Integer appVersion;
    /**
     * Dates are kept as plain strings in whatever format the producer writes. Comparing them as
     * strings orders them correctly only when that format sorts lexically.
     */
    private String joiningDate;
    private String phoneNumber;
    private String kycStatus;
    private String source;
    private String fosPhoneNumber;
    private String tsmCode;
    /**
     * Latitude and longitude are strings, so a caller doing distance math must parse them and
     * handle null or malformed text.
     */
    private String latitude;
    private String longitude;
    private String rmCode;
    private String verificationDate;
    /**
     * The two referral fields are independent; nothing here requires that they be set together or
     * both left null.
     */
    private String referredViaPhoneNumber;
    private String referredViaCode;
    /**
     * Six load counts cover accepted and fulfilled loads for each of Today, Mtd and Ytd. Nothing
     * checks that fulfilled stays at or below accepted, or that Today is at most Mtd.
     */
    private Integer loadsAcceptedToday;
    private Integer loadsAcceptedMtd;
    private Integer loadsAcceptedYtd;
    private Integer loadsFulfilledToday;
    private Integer loadsFulfilledMtd;
    private Integer loadsFulfilledYtd;

    public Integer getId() {
        return this.id;
    }

    public String getUserType() {
        return this.userType;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the boxed value, so assigning it to a double throws NullPointerException when no
     * rating was set.
     */
    public Double getRating() {
        return this.rating;
    }

    public Integer getAppVersion() {
        return this.appVersion;
    }

    public String getJoiningDate() {
        return this.joiningDate;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getKycStatus() {
        return this.kycStatus;
    }

    public String getSource() {
        return this.source;
    }

    public String getFosPhoneNumber() {
        return this.fosPhoneNumber;
    }

    public String getTsmCode() {
        return this.tsmCode;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getRmCode() {
        return this.rmCode;
    }

    public String getVerificationDate() {
        return this.verificationDate;
    }

    public String getReferredViaPhoneNumber() {
        return this.referredViaPhoneNumber;
    }

    public String getReferredViaCode() {
        return this.referredViaCode;
    }

    public Integer getLoadsAcceptedToday() {
        return this.loadsAcceptedToday;
    }

    public Integer getLoadsAcceptedMtd() {
        return this.loadsAcceptedMtd;
    }

    public Integer getLoadsAcceptedYtd() {
        return this.loadsAcceptedYtd;
    }

    public Integer getLoadsFulfilledToday() {
        return this.loadsFulfilledToday;
    }

    public Integer getLoadsFulfilledMtd() {
        return this.loadsFulfilledMtd;
    }

    public Integer getLoadsFulfilledYtd() {
        return this.loadsFulfilledYtd;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setUserType(final String userType) {
        this.userType = userType;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setRating(final Double rating) {
        this.rating = rating;
    }

    public void setAppVersion(final Integer appVersion) {
        this.appVersion = appVersion;
    }

    public void setJoiningDate(final String joiningDate) {
        this.joiningDate = joiningDate;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setKycStatus(final String kycStatus) {
        this.kycStatus = kycStatus;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public void setFosPhoneNumber(final String fosPhoneNumber) {
        this.fosPhoneNumber = fosPhoneNumber;
    }

    public void setTsmCode(final String tsmCode) {
        this.tsmCode = tsmCode;
    }

    public void setLatitude(final String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(final String longitude) {
        this.longitude = longitude;
    }

    public void setRmCode(final String rmCode) {
        this.rmCode = rmCode;
    }

    public void setVerificationDate(final String verificationDate) {
        this.verificationDate = verificationDate;
    }

    public void setReferredViaPhoneNumber(final String referredViaPhoneNumber) {
        this.referredViaPhoneNumber = referredViaPhoneNumber;
    }

    public void setReferredViaCode(final String referredViaCode) {
        this.referredViaCode = referredViaCode;
    }

    public void setLoadsAcceptedToday(final Integer loadsAcceptedToday) {
        this.loadsAcceptedToday = loadsAcceptedToday;
    }

    public void setLoadsAcceptedMtd(final Integer loadsAcceptedMtd) {
        this.loadsAcceptedMtd = loadsAcceptedMtd;
    }

    public void setLoadsAcceptedYtd(final Integer loadsAcceptedYtd) {
        this.loadsAcceptedYtd = loadsAcceptedYtd;
    }

    public void setLoadsFulfilledToday(final Integer loadsFulfilledToday) {
        this.loadsFulfilledToday = loadsFulfilledToday;
    }

    public void setLoadsFulfilledMtd(final Integer loadsFulfilledMtd) {
        this.loadsFulfilledMtd = loadsFulfilledMtd;
    }

    public void setLoadsFulfilledYtd(final Integer loadsFulfilledYtd) {
        this.loadsFulfilledYtd = loadsFulfilledYtd;
    }

    /**
     * The 23 names must stay in parameter order. Many neighbouring parameters share the String or
     * Integer type, so swapping two of them in the constructor, its callers or this list compiles
     * cleanly yet fills the wrong fields, for example phoneNumber with fosPhoneNumber.
     */
    @ConstructorProperties({ "id", "userType", "name", "rating", "appVersion", "joiningDate", "phoneNumber", "kycStatus", "source", "fosPhoneNumber", "tsmCode", "latitude", "longitude", "rmCode", "verificationDate", "referredViaPhoneNumber", "referredViaCode", "loadsAcceptedToday", "loadsAcceptedMtd", "loadsAcceptedYtd", "loadsFulfilledToday", "loadsFulfilledMtd", "loadsFulfilledYtd" })
    public SupplyUserDumpReport(final Integer id, final String userType, final String name, final Double rating, final Integer appVersion, final String joiningDate, final String phoneNumber, final String kycStatus, final String source, final String fosPhoneNumber, final String tsmCode, final String latitude, final String longitude, final String rmCode, final String verificationDate, final String referredViaPhoneNumber, final String referredViaCode, final Integer loadsAcceptedToday, final Integer loadsAcceptedMtd, final Integer loadsAcceptedYtd, final Integer loadsFulfilledToday, final Integer loadsFulfilledMtd, final Integer loadsFulfilledYtd) {
        // Each argument is stored as given, with nulls kept and no trimming, parsing or copying.
        this.id = id;
        this.userType = userType;
        this.name = name;
        this.rating = rating;
        this.appVersion = appVersion;
        this.joiningDate = joiningDate;
        this.phoneNumber = phoneNumber;
        this.kycStatus = kycStatus;
        this.source = source;
        this.fosPhoneNumber = fosPhoneNumber;
        this.tsmCode = tsmCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.rmCode = rmCode;
        this.verificationDate = verificationDate;
        this.referredViaPhoneNumber = referredViaPhoneNumber;
        this.referredViaCode = referredViaCode;
        this.loadsAcceptedToday = loadsAcceptedToday;
        this.loadsAcceptedMtd = loadsAcceptedMtd;
        this.loadsAcceptedYtd = loadsAcceptedYtd;
        this.loadsFulfilledToday = loadsFulfilledToday;
        this.loadsFulfilledMtd = loadsFulfilledMtd;
        this.loadsFulfilledYtd = loadsFulfilledYtd;
    }

    /**
     * Leaves all 23 properties null. equals and hashCode are not overridden, so two rows holding
     * identical values are still distinct objects to collections.
     */
    public SupplyUserDumpReport() {
    }

    @Override
    public String toString() {
        // Concatenates every property through its getter, so unset fields print as null. With only
        // id 7 and rating 4.5 set, the output begins SupplyUserDumpReport(id=7, userType=null,
        // name=null, rating=4.5, and continues with null for the rest.
        return "SupplyUserDumpReport(id=" + this.getId() + ", userType=" + this.getUserType() + ", name=" + this.getName() + ", rating=" + this.getRating() + ", appVersion=" + this.getAppVersion() + ", joiningDate=" + this.getJoiningDate() + ", phoneNumber=" + this.getPhoneNumber() + ", kycStatus=" + this.getKycStatus() + ", source=" + this.getSource() + ", fosPhoneNumber=" + this.getFosPhoneNumber() + ", tsmCode=" + this.getTsmCode() + ", latitude=" + this.getLatitude() + ", longitude=" + this.getLongitude() + ", rmCode=" + this.getRmCode() + ", verificationDate=" + this.getVerificationDate() + ", referredViaPhoneNumber=" + this.getReferredViaPhoneNumber() + ", referredViaCode=" + this.getReferredViaCode() + ", loadsAcceptedToday=" + this.getLoadsAcceptedToday() + ", loadsAcceptedMtd=" + this.getLoadsAcceptedMtd() + ", loadsAcceptedYtd=" + this.getLoadsAcceptedYtd() + ", loadsFulfilledToday=" + this.getLoadsFulfilledToday() + ", loadsFulfilledMtd=" + this.getLoadsFulfilledMtd() + ", loadsFulfilledYtd=" + this.getLoadsFulfilledYtd() + ")";
    }
}
