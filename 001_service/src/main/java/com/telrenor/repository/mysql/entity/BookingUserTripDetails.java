package com.telrenor.repository.mysql.entity;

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
    private Integer tripsLastNDays;
    private Long firstTripCompletionTime;
    private Long firstTripDemandId;
}
