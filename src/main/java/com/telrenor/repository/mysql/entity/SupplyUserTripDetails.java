/*
 * JPA entity of per-supply-user counters keyed by the assigned user id: accepted, fulfilled and
 * value counters, each for three periods, plus first-trip data.
 */
package com.telrenor.repository.mysql.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Per supply user counters, one row per user id.
 */
@Entity
@Getter
@Setter
@ToString
public class SupplyUserTripDetails {
    @Id
    private Integer userId;
    /**
     * SupplyUserCustomMySqlRepository.getProActiveUserMap filters on this exact column,
     * d.trips_last_n_days, so the name must not change.
     */
    @Column(name = "trips_last_n_days")
    private Integer tripsLastNDays;
    private Integer loadsAcceptedToday;
    private Integer loadsAcceptedMtd;
    private Integer loadsAcceptedYtd;
    private Integer loadsFulfilledToday;
    private Integer loadsFulfilledMtd;
    private Integer loadsFulfilledYtd;
    private Integer valueToday;
    private Integer valueMtd;
    private Integer valueYtd;
    private Long firstTripCompletionTime;
    private Long firstTripDemandId;
}
