package com.telrenor.service;

/**
 * Adds completed trips for the id range given by fromId and toId.
 */
public interface CompletedTripService {
    public void addCompletedTrips(Long fromId,Long toId);
}
