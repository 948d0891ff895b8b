/*
 * Spring Data CRUD access to completed trips, keyed by the Long trip id.
 */
package com.telrenor.repository.mysql.repo.report;

import com.telrenor.repository.mysql.entity.CompletedTrip;

import org.springframework.data.repository.CrudRepository;

public interface CompletedTripMySqlRepository extends CrudRepository<CompletedTrip, Long> {
}
