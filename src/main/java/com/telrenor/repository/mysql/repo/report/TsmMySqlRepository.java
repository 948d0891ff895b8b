/*
 * Spring Data CRUD access to TSM rows, keyed by Integer id.
 */
package com.telrenor.repository.mysql.repo.report;

import com.telrenor.repository.mysql.entity.TSM;

import org.springframework.data.repository.CrudRepository;

public interface TsmMySqlRepository extends CrudRepository<TSM, Integer> {
}
