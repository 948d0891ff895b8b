package com.telrenor.repository.mysql.repo.report;

import com.telrenor.repository.mysql.entity.Configuration;

import org.springframework.data.repository.CrudRepository;

/**
 * Keyed by configKey, so each key holds one value.
 */
public interface ConfigurationMySqlRepository extends CrudRepository<Configuration, String> {

    /**
     * Null when the key is not stored.
     */
    Configuration findByConfigKey(String configKey);
}
