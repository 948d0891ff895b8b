/*
 * Declares integer and string configuration lookups by key, each with a default.
 */
package com.telrenor.service;

public interface ConfigurationService {
    Integer getIntegerValueForKey(String key, Integer defaultValue);
    String getStringValueForKey(String key, String defaultValue);
}
