/*
 * Reads key/value settings from a MySQL configuration table, returning the caller's fallback when
 * a key is absent or, for integers, unparsable.
 */
package com.telrenor.service.impl;

import com.telrenor.repository.mysql.entity.Configuration;
import com.telrenor.repository.mysql.repo.report.ConfigurationMySqlRepository;
import com.telrenor.service.ConfigurationService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConfigurationServiceImpl implements ConfigurationService {

	private static final Logger log = LoggerFactory.getLogger(ConfigurationServiceImpl.class);

	@Autowired
	private ConfigurationMySqlRepository configurationMySqlRepository;

	@Override
	public Integer getIntegerValueForKey(String key, Integer fallbackIntegerValue) {
		Integer value = fallbackIntegerValue;
		// Each call queries the repository and nothing is cached, so a changed row takes effect on
		// the next call.
		Configuration configuration = configurationMySqlRepository.findByConfigKey(key);
		if(configuration != null) {
			try {
				// Integer.valueOf does not trim or accept decimals: a stored " 5" or "5.0" throws,
				// is logged, and the fallback is returned; a null value also throws
				// NumberFormatException and falls back.
				value =  Integer.valueOf(configuration.getConfigValue());
			} catch(NumberFormatException nfe) {
				log.error("Not a valid integer value {} for key {}", configuration.getConfigValue(), key);
			}
		}
		return value;
	}

	@Override
	public String getStringValueForKey(String key, String fallbackStringValue) {
		String value = fallbackStringValue;
		Configuration configuration = configurationMySqlRepository.findByConfigKey(key);
		if(configuration != null) {
			// Unlike the integer variant, a present row is returned even if its value is null or
			// empty.
			value = configuration.getConfigValue();
		}
		return value;
	}



}
