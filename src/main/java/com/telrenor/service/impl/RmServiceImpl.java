/*
 * Gives three lookups over all RM rows: by trimmed phone number, by code, and by id. Each call
 * rereads the whole table through findAll and builds a new HashMap, so nothing is cached between
 * calls. On a duplicate key, the row that comes later in findAll order replaces the earlier one.
 */
package com.telrenor.service.impl;

import com.telrenor.repository.mysql.entity.RM;
import com.telrenor.repository.mysql.repo.report.RmMySqlRepository;
import com.telrenor.service.RmService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class RmServiceImpl implements RmService {

    private static final Logger log = LoggerFactory.getLogger(RmServiceImpl.class);

    @Autowired
    private RmMySqlRepository rmMySqlRepository;

    @Override
    public Map<String, RM> getPhoneNumberToRmMap() {
        Map<String, RM> resultantMap = new HashMap<>();
        // The cast requires findAll to return a List instance.
        List<RM> rmList = (List<RM>) rmMySqlRepository.findAll();
        if (CollectionUtils.isEmpty(rmList) == false) {
            for (RM rm : rmList) {
                // The phone is trimmed so keys match the trimmed numbers looked up elsewhere. A
                // null phone number throws NullPointerException.
                resultantMap.put(rm.getPhoneNumber().trim(), rm);
            }
        }
        return resultantMap;
    }

    @Override
    public Map<String, RM> getCodeToRmMap() {
        Map<String, RM> resultantMap = new HashMap<>();
        List<RM> rmList = (List<RM>) rmMySqlRepository.findAll();
        if (CollectionUtils.isEmpty(rmList) == false) {
            for (RM rm : rmList) {
                // Codes are used as stored, without trimming, unlike the phone keys.
                resultantMap.put(rm.getCode(), rm);
            }
        }
        return resultantMap;
    }

    @Override
    public Map<Integer, RM> getIdToRmMap() {
        Map<Integer, RM> resultantMap = new HashMap<>();
        List<RM> rmList = (List<RM>) rmMySqlRepository.findAll();
        if (CollectionUtils.isEmpty(rmList) == false) {
            for (RM rm : rmList) {
                resultantMap.put(rm.getId(), rm);
            }
        }
        return resultantMap;
    }

}
