package com.telrenor.repository.mysql.repo.report;

import com.telrenor.repository.mysql.entity.SupplyUserTripDetails;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface SupplyUserTripDetailsMySqlRepository extends CrudRepository<SupplyUserTripDetails, Integer> {

    /**
     * The list form of save that the callers use; it saves every entity of the list.
     */
    default Iterable<SupplyUserTripDetails> save(List<SupplyUserTripDetails> detailsList) {
        // The userId is not generated, so each entity is inserted or updated under its own userId.
        return saveAll(detailsList);
    }

    List<SupplyUserTripDetails> findByUserIdIn(List<Integer> userIdList);
}
