package com.telrenor.repository.mysql.entity;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Getter;
import lombok.Setter;

/**
 * A stored setting; the keys are the names in ConfigurationConstant.
 */
@Entity
@Getter
@Setter
public class Configuration {
    /**
     * The key is the primary key, so each key holds one value.
     */
    @Id
    private String configKey;
    private String configValue;
}
