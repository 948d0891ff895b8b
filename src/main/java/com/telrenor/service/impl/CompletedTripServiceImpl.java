/*
 * Copies completed trips for a time window from the supply database into the completed-trip table,
 * one row at a time.
 */
package com.telrenor.service.impl;

import com.telrenor.repository.mysql.entity.CompletedTrip;
import com.telrenor.repository.mysql.repo.report.CompletedTripMySqlRepository;
import com.telrenor.repository.mysql.repo.supply.SupplyCustomMySqlRepository;
import com.telrenor.service.CompletedTripService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class CompletedTripServiceImpl implements CompletedTripService {

	private static final Logger log = LoggerFactory.getLogger(CompletedTripServiceImpl.class);

	@Autowired
	private CompletedTripMySqlRepository completedTripMySqlRepository;

	@Autowired
	private SupplyCustomMySqlRepository supplyCustomMySqlRepository;

	@Override
	public void addCompletedTrips(Long startTime, Long endTime) {
		// The window bounds are passed through as given; whether they are inclusive is decided by
		// the repository query.
		List<CompletedTrip> completedTripList = supplyCustomMySqlRepository.getCompletedTrips(startTime, endTime);
		if(!CollectionUtils.isEmpty(completedTripList)) {
			for(CompletedTrip completedTrip : completedTripList) {
				// Each trip is saved in its own call and a failure is only logged, so one bad row
				// does not stop the rest; failed trips are not retried here.
				try{
					completedTripMySqlRepository.save(completedTrip);
				} catch(Exception ex) {
					ex.printStackTrace();
					log.error("Error while saving completed trip {}", ex.getMessage());
				}
			}
		}
	}

}
