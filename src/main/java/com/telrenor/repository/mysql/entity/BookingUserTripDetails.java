/*
 * JPA entity of per-user booking counters whose assigned user id is the primary key, so saving an
 * existing id overwrites that row.
 */
package com.telrenor.repository.mysql.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Per booking (demand) user counters, one row per user id.
 */
@Entity
@Getter
@Setter
@ToString
public class BookingUserTripDetails {
    @Id
    private Integer userId;
    private Integer loadsPostedToday;
    private Integer loadsPostedCurrentMonth;
    private Integer loadsPostedCurrentYear;
    /**
     * The explicit name pins the column to trips_last_n_days whatever the naming strategy does
     * with the single capital N.
     */
    @Column(name = "trips_last_n_days")
    private Integer tripsLastNDays;
    private Long firstTripCompletionTime;
    private Long firstTripDemandId;
}
