/*
 * Builds and saves UserMapping rows that link app users to a field hierarchy of FOS, TSM and RM
 * records, using lookup maps keyed by phone number that the caller supplies. addMapping creates
 * new rows, and updateMapping overwrites fields on rows the caller already loaded, for example
 * through getMapForUserListAndSystem. Each user with a non-blank name and a referrer phone in the
 * referral map goes to getReferredUserMapping, which checks the referrer against the FOS, TSM and
 * RM maps in that order. Other named users go to getNonReferredUserMapping, which places them by
 * the nearest TSM and falls back to the OTH1/OTHRM1 placeholders. Rows are saved one at a time, so
 * a failed save is logged and skipped.
 */
package com.telrenor.service.impl;

import com.telrenor.repository.mysql.constant.RmConstant;
import com.telrenor.repository.mysql.constant.TsmConstant;
import com.telrenor.repository.mysql.entity.FOS;
import com.telrenor.repository.mysql.entity.RM;
import com.telrenor.repository.mysql.entity.TSM;
import com.telrenor.repository.mysql.entity.UserMapping;
import com.telrenor.repository.mysql.repo.dto.UserDto;
import com.telrenor.repository.mysql.repo.report.UserMappingMySqlRepository;
import com.telrenor.repository.mysql.repo.report.custom.TsmCustomMySqlRepository;
import com.telrenor.service.TsmService;
import com.telrenor.service.UserMappingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Spring service with three field-injected collaborators and no per-call state, so every lookup
 * map is passed in on each call.
 */
@Service
public class UserMappingServiceImpl implements UserMappingService{
    private final static Logger log = LoggerFactory.getLogger(UserMappingServiceImpl.class);

    @Autowired
    private UserMappingMySqlRepository userMappingMySqlRepository;
    @Autowired
    private TsmCustomMySqlRepository tsmCustomMySqlRepository;
    @Autowired
    private TsmService tsmService;

    /**
     * Classifies every user, builds one new mapping for each, then saves them. A user whose own
     * phone is a key in any of the FOS, TSM or RM maps is stored as INTERNAL with no hierarchy
     * fields. A user with a blank name is stored as EXTERNAL, also with none. All other users get
     * hierarchy fields from the referral path or the nearest-TSM path. A null or empty list saves
     * nothing. The maps must be non-null when the list has entries, because they are read with
     * get.
     */
    @Override
    public void addMapping(List<UserDto> userDtoList, Map<String, String> userPhoneToReferringPhoneNumberMap, Map<String, String> phoneNumberToReferralCodeMap
            , Map<String, FOS> numberToFosMap, Map<String, TSM> numberToTsmMap, Map<String, RM> numberToRmMap) {
        List<UserMapping> userMappingListToBeSaved = new ArrayList<>();
        // Counts users classed as internal; the count is only logged at the end.
        int nonMappedUsers =0;
        if(!CollectionUtils.isEmpty(userDtoList)){
            log.info("userDtoList {}", userDtoList == null ? null : userDtoList.size() + " " + userDtoList.toString());
            for(UserDto userDto : userDtoList){
                // This check runs before any name or referral test, so a staff phone number never
                // gets a referral or TSM assignment, even if it was referred.
                Boolean isInternalUser = isInternalUser(userDto.getPhoneNumber(), numberToFosMap, numberToTsmMap, numberToRmMap);
                UserMapping userMapping = null;
                if(isInternalUser){
                    nonMappedUsers++;
                    // INTERNAL rows keep only the identity fields copied from the UserDto; every
                    // hierarchy and referral field is null.
                    userMapping = getUserMapping(userDto, null, null, null,null, null, null, null, "INTERNAL", null, null);
                }else{
                    String userPhoneNumber = userDto.getPhoneNumber();
                    // The referrer is looked up by the user's phone exactly as given, without
                    // trimming; the referrer's phone itself is trimmed later, in
                    // getReferredUserMapping.
                    String refereePhoneNumber = userPhoneToReferringPhoneNumberMap.get(userPhoneNumber);
                    String name = userDto.getName();
                    // StringUtils.hasText is false for null, empty and whitespace-only names, so
                    // those users skip every hierarchy lookup and every nearest-TSM query.
                    if(StringUtils.hasText(name)){
                        if (StringUtils.hasText(refereePhoneNumber)) {
                            userMapping = getReferredUserMapping(userDto, refereePhoneNumber, phoneNumberToReferralCodeMap,
                                    numberToFosMap, numberToTsmMap, numberToRmMap);
                        } else {
                            userMapping = getNonReferredUserMapping(userDto, numberToTsmMap, null, null);
                        }
                    }else{
                        userMapping = getUserMapping(userDto, null, null, null, null, null,
                                null, null, "EXTERNAL", null, null);
                    }
                }
                log.info("UserMapping Found {}", userMapping.toString());
                if(userMapping != null) {
                    userMappingListToBeSaved.add(userMapping);
                }
            }
        }
        log.info("nonMappedUsers {} userMappingListToBeSaved {}", nonMappedUsers, userMappingListToBeSaved == null ? null : userMappingListToBeSaved.size() + " " + userMappingListToBeSaved.toString());
        // Each save has its own try, so an exception is logged by message only and the loop goes
        // on; rows saved before the failure stay saved.
        for(UserMapping userMapping : userMappingListToBeSaved){
            try {
                userMappingMySqlRepository.save(userMapping);
                log.info("Added userMapping {}", userMapping.toString());
            }catch(Exception ex){
                log.error("Exception ex {}", ex.getMessage());
            }
        }
    }

    /**
     * Returns the mappings of the given system for the given user ids, keyed by user id. A null or
     * empty id set returns an empty map without a query. If the repository returns two rows for
     * one user id, the later row in the list replaces the earlier one.
     */
    @Override
    public Map<Integer, UserMapping> getMapForUserListAndSystem(Set<Integer> userIdSet, String system) {
        Map<Integer, UserMapping> resultantMap = new HashMap<>();
        if(!CollectionUtils.isEmpty(userIdSet)){
            List<UserMapping> userMappingList = userMappingMySqlRepository.findBySystemAndUserIdIn(system, userIdSet);
            if(!CollectionUtils.isEmpty(userMappingList)){
                for(UserMapping userMapping : userMappingList){
                    resultantMap.put(userMapping.getUserId(), userMapping);
                }
            }
        }
        return resultantMap;
    }

    /**
     * Collects each mapping's user id in list order, keeping duplicates and nulls; null or empty
     * input gives an empty list.
     */
    @Override
    public List<Integer> getUserIdList(List<UserMapping> userMappingList) {
        List<Integer> userIdList = new ArrayList<>();
        if(!CollectionUtils.isEmpty(userMappingList)){
            for(UserMapping userMapping : userMappingList){
                userIdList.add(userMapping.getUserId());
            }
        }
        return userIdList;
    }

    /**
     * Recomputes hierarchy fields for each named user, copies them onto that user's existing
     * mapping from userIdToUserMappingMap, and saves the existing object. Unlike addMapping, there
     * is no internal-user check, and users with a blank name are skipped rather than saved. A user
     * with no entry in the map is still recomputed, which can query the nearest TSM, but nothing
     * is saved for that user.
     */
    @Override
    public void updateMapping(List<UserDto> userDtoList, Map<String, String> userPhoneToReferringPhoneNumberMap
            , Map<String, String> phoneNumberToReferralCodeMap, Map<String, FOS> phoneNumberToFosMap, Map<String, TSM> phoneNumberToTsmMap, Map<String, RM> phoneNumberToRmMap, Map<Integer, UserMapping> userIdToUserMappingMap) {
        if (!CollectionUtils.isEmpty(userDtoList)) {
            List<UserMapping> userMappingListToBeSaved = new ArrayList<>();
            for (UserDto userDto : userDtoList) {
                Integer userId = userDto.getId();
                UserMapping userMapping = null;
                // The existing row is found by user id, while the referrer is found by phone
                // number, so the two maps must be built with matching key types.
                UserMapping existingUserMapping = userIdToUserMappingMap.get(userId);
                String userPhoneNumber = userDto.getPhoneNumber();
                String refereePhoneNumber = userPhoneToReferringPhoneNumberMap.get(userPhoneNumber);
                String name = userDto.getName();
                if (StringUtils.hasText(name)) {
                    if (StringUtils.hasText(refereePhoneNumber)) {
                        userMapping = getReferredUserMapping(userDto, refereePhoneNumber, phoneNumberToReferralCodeMap,
                                phoneNumberToFosMap, phoneNumberToTsmMap, phoneNumberToRmMap);
                    } else {
                        userMapping = getNonReferredUserMapping(userDto, phoneNumberToTsmMap, null, null);
                    }
                    // Only the ten hierarchy and referral fields are copied, so system, user id,
                    // phone number, created date and user type keep their stored values.
                    updateExistingMapping(existingUserMapping, userMapping);
                    if(existingUserMapping != null) {
                        userMappingListToBeSaved.add(existingUserMapping);
                    }
                }
            }
            for (UserMapping userMapping : userMappingListToBeSaved) {
                try {
                    userMappingMySqlRepository.save(userMapping);
                    log.info("Added userMapping {}", userMapping.toString());
                } catch (Exception ex) {
                    log.error("Exception ex {}", ex.getMessage());
                }
            }
        }
    }

    /**
     * Returns each stored phone number trimmed, in list order; a mapping with a null phone number
     * makes trim throw a NullPointerException.
     */
    @Override
    public List<String> getUserPhoneNumberList(List<UserMapping> userMappingList) {
        List<String> userPhoneNumberList = new ArrayList<>();
        if(!CollectionUtils.isEmpty(userMappingList)){
            for(UserMapping userMapping : userMappingList){
                userPhoneNumberList.add(userMapping.getPhoneNumber().trim());
            }
        }
        return userPhoneNumberList;
    }

    /**
     * Copies only when both mappings are non-null; otherwise the existing row is left as it was.
     * The name comes from the new mapping, which took it from the UserDto.
     */
    private void updateExistingMapping(UserMapping existingUserMapping, UserMapping userMapping) {
        if(existingUserMapping != null && userMapping != null){
            existingUserMapping.setName(userMapping.getName());
            existingUserMapping.setTsmId(userMapping.getTsmId());
            existingUserMapping.setReferredVia(userMapping.getReferredVia());
            existingUserMapping.setReferredViaId(userMapping.getReferredViaId());
            existingUserMapping.setFosId(userMapping.getFosId());
            existingUserMapping.setTsmCode(userMapping.getTsmCode());
            existingUserMapping.setRmId(userMapping.getRmId());
            existingUserMapping.setRmCode(userMapping.getRmCode());
            existingUserMapping.setReferredViaPhoneNumber(userMapping.getReferredViaPhoneNumber());
            existingUserMapping.setReferredViaCode(userMapping.getReferredViaCode());
        }
    }

    /**
     * Returns true when the phone number maps to a non-null value in at least one of the three
     * maps. All three checks always run, so a number found in two maps logs two errors.
     */
    private Boolean isInternalUser(String phoneNumber, Map<String, FOS> numberToFosMap, Map<String, TSM> numberToTsmMap, Map<String, RM> numberToRmMap) {
        Boolean shouldExclude =false;
        if(numberToFosMap.get(phoneNumber) != null){
            log.error("FOS is internal user");
            shouldExclude =true;
        }
        if(numberToTsmMap.get(phoneNumber) != null){
            log.error("TSM is internal user");
            shouldExclude =true;
        }
        if(numberToRmMap.get(phoneNumber) != null){
            log.error("RM is internal user");
            shouldExclude =true;
        }
        return shouldExclude;
    }


    /**
     * Assigns a TSM and an RM by location, always with referredVia OTHERS and no FOS. The
     * coordinates are used only when both are non-null and neither is 0.0. In that case the phone
     * returned by the repository's nearest-TSM query is trimmed and looked up in numberToTsmMap,
     * and that TSM's code, id and RM fields are used. Missing coordinates, a blank result or an
     * unknown phone all fall back to the fixed OTH1 TSM and OTHRM1 RM. The last two parameters go
     * straight into the referral fields.
     */
    private UserMapping getNonReferredUserMapping(UserDto userDto, Map<String, TSM> numberToTsmMap, String refereePhoneNumberTrimmed,
                                                  String referralCode) {
        log.info("getNonReferredUserMapping {}", userDto.toString());
        Double latitude = userDto.getLatitude();
        Double longitude = userDto.getLongitude();
        log.info("latitude {} longitude {}", latitude, longitude);
        String tsmCode =null;
        Integer tsmId = null;
        String rmCode = null;
        Integer rmId = null;
        Integer fosId = null;
        String referredVia = "OTHERS";
        Integer referredViaId = null;
        // A latitude of 0.0 counts as missing, so 0.0 with a longitude of 12.5 goes directly to
        // the OTH1 fallback without a query.
        if(latitude != null && longitude != null && !latitude.equals(0.0d) && !longitude.equals(0.0D)){
            log.info("Finding nearest Tsm");
            String tsmPhoneNumber = tsmCustomMySqlRepository.getNearestTsm(latitude, longitude);
            if(org.apache.commons.lang3.StringUtils.isNotBlank(tsmPhoneNumber)){
                TSM tsmMapped = numberToTsmMap.get(tsmPhoneNumber.trim());
                if(tsmMapped != null){
                    log.info("Found tsm to be mapped to user");
                    tsmCode = tsmMapped.getCode();
                    tsmId = tsmMapped.getId();
                    rmCode = tsmMapped.getRmCode();
                    rmId = tsmMapped.getRmId();
                }else {
                    log.error("tsm not found in tsm Map");
                    tsmCode = "OTH1";
                    tsmId = TsmConstant.OTH1_ID;
                    rmCode = "OTHRM1";
                    rmId = RmConstant.OTHRM1_ID;
                }
            }else{
                log.error("Nearest Tsm not found.");
                tsmCode = "OTH1";
                tsmId = TsmConstant.OTH1_ID;
                rmCode = "OTHRM1";
                rmId = RmConstant.OTHRM1_ID;
            }
        }else{
            log.error("lat long found null");
            tsmCode = "OTH1";
            tsmId = TsmConstant.OTH1_ID;
            rmCode = "OTHRM1";
            rmId = RmConstant.OTHRM1_ID;
        }
        return getUserMapping(userDto, fosId, tsmCode, tsmId, rmCode, rmId, referredVia,
                referredViaId, "EXTERNAL", refereePhoneNumberTrimmed, referralCode);
    }

    /**
     * Always copies system, user id, name, phone number and created date from the UserDto; every
     * other field takes the argument as given, including null.
     */
    private UserMapping getUserMapping(UserDto userDto, Integer fosId, String tsmCode, Integer tsmId,String rmCode, Integer rmId,
                                       String referredVia, Integer referredViaId, String userType, String refereePhoneNumberTrimmed,
                                       String referralCode) {
        UserMapping userMapping = new UserMapping();
        userMapping.setSystem(userDto.getSystem());
        userMapping.setUserId(userDto.getId());
        userMapping.setName(userDto.getName());
        userMapping.setPhoneNumber(userDto.getPhoneNumber());
        userMapping.setFosId(fosId);
        userMapping.setTsmId(tsmId);
        userMapping.setReferredVia(referredVia);
        userMapping.setReferredViaId(referredViaId);
        userMapping.setTsmCode(tsmCode);
        userMapping.setRmId(rmId);
        userMapping.setRmCode(rmCode);
        userMapping.setCreated_date(userDto.getCreatedDate());
        userMapping.setUserType(userType);
        userMapping.setReferredViaPhoneNumber(refereePhoneNumberTrimmed);
        userMapping.setReferredViaCode(referralCode);
        return userMapping;
    }

    /**
     * Matches the trimmed referrer phone against FOS, then TSM, then RM, and the first match
     * decides referredVia and which hierarchy the user joins. A FOS referral takes that FOS's TSM
     * and that TSM's RM. A TSM referral takes that TSM and its RM. An RM referral takes that RM
     * plus the TSM nearest the user. With no match, the user is placed by location like an
     * unreferred user. The referral code is read by the trimmed phone and may be null.
     */
    private UserMapping getReferredUserMapping(UserDto userDto, String refereePhoneNumber, Map<String, String> phoneNumberToReferralCodeMap,
                                               Map<String, FOS> numberToFosMap, Map<String, TSM> numberToTsmMap, Map<String, RM> numberToRmMap) {
        Integer fosId = null;
        String tsmCode =null;
        Integer tsmId = null;
        String rmCode = null;
        Integer rmId = null;
        String referredVia = null;
        Integer referredViaId = null;
        // The TSM map keyed by id is read only in the FOS branch, because a FOS record gives a TSM
        // id rather than a TSM phone number.
        Map<Integer, TSM> idToTsmMap = tsmService.getIdToTsmMap(numberToTsmMap);
        String refereePhoneNumberTrimmed = refereePhoneNumber.trim();
        String referralCode = phoneNumberToReferralCodeMap.get(refereePhoneNumberTrimmed);
        FOS fosFound = numberToFosMap.get(refereePhoneNumberTrimmed);
        UserMapping userMapping = null;
        if(fosFound == null) {
            TSM tsmFound = numberToTsmMap.get(refereePhoneNumberTrimmed);
            if(tsmFound == null){
                RM rmFound = numberToRmMap.get(refereePhoneNumberTrimmed);
                if(rmFound == null){
                    referredVia = "OTHERS";
                    // The trimmed referrer phone and code are passed through, so an unmatched
                    // referral is still recorded on the row, which is marked OTHERS.
                    userMapping = getNonReferredUserMapping(userDto, numberToTsmMap, refereePhoneNumberTrimmed, referralCode);
                }else{
                    referredVia = "RM";
                    referredViaId = rmFound.getId();
                    // Only the TSM comes from location here; the RM fields stay those of the
                    // referring RM, even if the nearest TSM reports to a different RM.
                    String tsmPhoneNumber = tsmCustomMySqlRepository.getNearestTsm(userDto.getLatitude(), userDto.getLongitude());
                    if(StringUtils.hasText(tsmPhoneNumber)){
                        TSM nearestTsm = numberToTsmMap.get(tsmPhoneNumber);
                        if(nearestTsm != null){
                            tsmCode = nearestTsm.getCode();
                            tsmId = nearestTsm.getId();
                        }else{
                            // A blank nearest-TSM result, or a phone missing from numberToTsmMap,
                            // falls back to OTH1; unlike the unreferred path, the RM is not
                            // switched to OTHRM1.
                            tsmCode = "OTH1";
                            tsmId = TsmConstant.OTH1_ID;
                        }
                    }else{
                        tsmCode = "OTH1";
                        tsmId = TsmConstant.OTH1_ID;
                    }
                    rmCode = rmFound.getCode();
                    rmId = rmFound.getId();
                    userMapping = getUserMapping(userDto, fosId, tsmCode, tsmId, rmCode, rmId, referredVia,
                            referredViaId, "EXTERNAL", refereePhoneNumberTrimmed, referralCode);
                }
            }else{
                // referredViaId and tsmId are both the referring TSM's id, so the user reports to
                // the TSM that referred them.
                referredVia = "TSM";
                referredViaId = tsmFound.getId();
                tsmCode = tsmFound.getCode();
                tsmId = tsmFound.getId();
                rmCode = tsmFound.getRmCode();
                rmId = tsmFound.getRmId();
                userMapping = getUserMapping(userDto, fosId, tsmCode, tsmId, rmCode, rmId, referredVia,
                        referredViaId, "EXTERNAL", refereePhoneNumberTrimmed, referralCode);
            }
        }else{
            // This is the only branch that sets fosId, and it uses the same FOS id as
            // referredViaId.
            fosId = fosFound.getId();
            referredVia = "FOS";
            referredViaId = fosFound.getId();
            tsmCode = fosFound.getTsmCode();
            tsmId = fosFound.getTsmId();
            // the FOS record carries no RM, so take it from the FOS's TSM
            TSM tsm = idToTsmMap.get(tsmId);
            // When the FOS's TSM id has no entry in idToTsmMap, both RM fields stay null instead
            // of taking the OTHRM1 placeholder.
            rmCode = tsm == null ? null : tsm.getRmCode();
            rmId = tsm == null ? null : tsm.getRmId();
            userMapping = getUserMapping(userDto, fosId, tsmCode, tsmId, rmCode, rmId, referredVia,
                    referredViaId, "EXTERNAL", refereePhoneNumberTrimmed, referralCode);
        }
        return userMapping;
    }
}
