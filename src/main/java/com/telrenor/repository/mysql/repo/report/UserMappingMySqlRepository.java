package com.telrenor.repository.mysql.repo.report;

import com.telrenor.repository.mysql.entity.UserMapping;

import java.util.List;
import java.util.Set;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface UserMappingMySqlRepository extends CrudRepository<UserMapping, Integer> {

    /**
     * The list form of save that the callers use; it saves every entity of the list.
     */
    default Iterable<UserMapping> save(List<UserMapping> userMappingList) {
        return saveAll(userMappingList);
    }

    List<UserMapping> findBySystem(String system);

    /**
     * User ids are matched only within the given system.
     */
    List<UserMapping> findBySystemAndUserIdIn(String system, Set<Integer> userIdSet);

    /**
     * Returns ids only, so no mapping entity is loaded per user.
     */
    @Query("select u.userId from UserMapping u where u.system = ?1")
    List<Integer> findUserIdListBySystem(String system);
}
