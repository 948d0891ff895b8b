package com.telrenor.service;

/**
 * Adds the trips completed between startTime and endTime.
 */
public interface CompletedTripService {
    public void addCompletedTrips(Long startTime,Long endTime);
}
