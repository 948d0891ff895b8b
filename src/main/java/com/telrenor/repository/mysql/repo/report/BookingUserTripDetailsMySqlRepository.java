package com.telrenor.repository.mysql.repo.report;

import com.telrenor.repository.mysql.entity.BookingUserTripDetails;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface BookingUserTripDetailsMySqlRepository extends CrudRepository<BookingUserTripDetails, Integer> {

    /**
     * The list form of save that the callers use; it saves every entity of the list.
     */
    default Iterable<BookingUserTripDetails> save(List<BookingUserTripDetails> detailsList) {
        // The userId is not generated, so each entity is inserted or updated under its own userId.
        return saveAll(detailsList);
    }

    /**
     * Ids with no counters row are absent from the list.
     */
    List<BookingUserTripDetails> findByUserIdIn(List<Integer> userIdList);
}
