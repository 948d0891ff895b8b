/*
 * Reads every TSM row from TsmMySqlRepository and indexes the rows either by trimmed phone number
 * or by id. getIdToTsmMap with an argument re-keys a phone map by id without touching the
 * repository.
 */
package com.telrenor.service.impl;

import com.telrenor.repository.mysql.entity.TSM;
import com.telrenor.repository.mysql.repo.report.TsmMySqlRepository;
import com.telrenor.service.TsmService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class TsmServiceImpl implements TsmService {

    private static final Logger log = LoggerFactory.getLogger(TsmServiceImpl.class);

    @Autowired
    private TsmMySqlRepository tsmMySqlRepository;

    @Override
    public Map<String, TSM> getPhoneNumberToTsmMap() {
        Map<String, TSM> resultantMap = new HashMap<>();

        List<TSM> tsmList = (List<TSM>) tsmMySqlRepository.findAll();
        if(!CollectionUtils.isEmpty(tsmList)){
            for(TSM tsm:tsmList){
                // Keys by the trimmed phone number, so " 98 " and "98" collide and the later row
                // wins. A null phone number throws NullPointerException.
                resultantMap.put(tsm.getPhoneNumber().trim(), tsm);
            }
        }
        return resultantMap;
    }

    @Override
    public Map<Integer, TSM> getIdToTsmMap(Map<String, TSM> phoneToTsmMap) {

        Map<Integer, TSM> idToTsmMap = new HashMap<>();
        // Built from the phone map's values, so TSMs already dropped by phone-number collisions
        // are missing here as well.
        if(phoneToTsmMap!=null && phoneToTsmMap.size()>0){
            for(String phoneNumber:phoneToTsmMap.keySet()){
                TSM tsm = phoneToTsmMap.get(phoneNumber);
                idToTsmMap.put(tsm.getId(), tsm);
            }
        }
        return idToTsmMap;
    }

    @Override
    public Map<Integer, TSM> getIdToTsmMap() {

        Map<Integer, TSM> idToTsmMap = new HashMap<>();
        // Queries all rows again, so this map can hold TSMs that the phone-keyed map lost to
        // duplicate numbers.
        List<TSM> tsmList = (List<TSM>) tsmMySqlRepository.findAll();
        if(!CollectionUtils.isEmpty(tsmList)){
            for(TSM tsm:tsmList){
                idToTsmMap.put(tsm.getId(), tsm);
            }
        }
        return idToTsmMap;
    }
}
