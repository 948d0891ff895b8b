/*
 * Spring Data CRUD access to RM rows, keyed by Integer id.
 */
package com.telrenor.repository.mysql.repo.report;

import com.telrenor.repository.mysql.entity.RM;

import org.springframework.data.repository.CrudRepository;

public interface RmMySqlRepository extends CrudRepository<RM, Integer> {
}
