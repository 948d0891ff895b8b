/*
 * Spring Data CRUD access to FOS rows, keyed by Integer id.
 */
package com.telrenor.repository.mysql.repo.report;

import com.telrenor.repository.mysql.entity.FOS;

import org.springframework.data.repository.CrudRepository;

public interface FosMySqlRepository extends CrudRepository<FOS, Integer> {
}
