/*
 * Builds lookup maps over every FOS record loaded from MySQL and resolves FOS phone numbers to
 * referral codes. Each method loads the whole table again through findAll, and the class holds no
 * state between calls, so every result reflects the table at the moment of the call.
 */
package com.telrenor.service.impl;

import com.telrenor.repository.mysql.entity.FOS;
import com.telrenor.repository.mysql.repo.referAndEarn.ReferAndEarnCustomMySqlRepository;
import com.telrenor.repository.mysql.repo.report.FosMySqlRepository;
import com.telrenor.service.FosService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class FosServiceImpl implements FosService {

  private static final Logger log = LoggerFactory.getLogger(FosServiceImpl.class);

  @Autowired
  private FosMySqlRepository fosMySqlRepository;

  @Autowired
  private ReferAndEarnCustomMySqlRepository referAndEarnCustomMySqlRepository;

  @Override
  public Map<String, FOS> getPhoneNumberToFosMap() {
    Map<String, FOS> resultantMap = new HashMap<>();
    List<FOS> fosList = (List<FOS>) fosMySqlRepository.findAll();
    if (!CollectionUtils.isEmpty(fosList)) {
      for (FOS fos : fosList) {
        // Phone numbers are trimmed before they become keys, so "98 " and "98" collide, and on a
        // duplicate the FOS that comes later in findAll order replaces the earlier one. Trimming
        // without a check requires every phone number to be non-null.
        resultantMap.put(fos.getPhoneNumber().trim(), fos);
      }
    }
    return resultantMap;
  }

  @Override
  public Map<Integer, FOS> getIdToFosMap() {
    Map<Integer, FOS> resultantMap = new HashMap<>();
    List<FOS> fosList = (List<FOS>) fosMySqlRepository.findAll();
    if (!CollectionUtils.isEmpty(fosList)) {
      for (FOS fos : fosList) {
        // Ids are the keys, so if an id repeats, the last FOS seen is kept.
        resultantMap.put(fos.getId(), fos);
      }
    }
    return resultantMap;
  }

  @Override
  public Map<String, String> getPhoneNumberToReferralCodeMap() {
    List<FOS> fosList = (List<FOS>) fosMySqlRepository.findAll();
    Set<String> phoneNumberSet = new HashSet<>();
    if (!CollectionUtils.isEmpty(fosList)) {
      for (FOS fos : fosList) {
        String phoneNumber = fos.getPhoneNumber();
        // Null or whitespace-only numbers are skipped and the rest are trimmed into a set, so a
        // repeated number is sent to the referral lookup once. With no FOS rows, an empty set is
        // passed.
        if (StringUtils.hasText(phoneNumber)) {
          phoneNumberSet.add(phoneNumber.trim());
        }
      }
    }
    return referAndEarnCustomMySqlRepository
        .getUserPhoneNumberToReferCodeMap(phoneNumberSet);
  }
}
