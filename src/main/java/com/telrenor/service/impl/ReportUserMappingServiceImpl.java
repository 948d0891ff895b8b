/*
 * Writes user mappings for demand and supply users created between two times, then refills
 * mappings whose name is still empty. addUsers loads FOS, TSM and RM maps keyed by phone number,
 * fetches the new users from both systems, and gathers their trimmed phone numbers. With those
 * numbers it looks up refer-and-earn records and then turns each referrer's phone into a referral
 * code. Everything is handed to UserMappingService.addMapping, demand first, then supply.
 * updateMappingForUsersWithoutName repeats the same referral resolution for EXTERNAL mappings with
 * empty names and calls updateMapping with the existing mapping rows.
 */
package com.telrenor.service.impl;

import com.telrenor.repository.mysql.entity.FOS;
import com.telrenor.repository.mysql.entity.RM;
import com.telrenor.repository.mysql.entity.TSM;
import com.telrenor.repository.mysql.entity.UserMapping;
import com.telrenor.repository.mysql.repo.demand.DemandCustomMySqlRepository;
import com.telrenor.repository.mysql.repo.dto.ReferAndEarnDto;
import com.telrenor.repository.mysql.repo.dto.UserDto;
import com.telrenor.repository.mysql.repo.referAndEarn.ReferAndEarnCustomMySqlRepository;
import com.telrenor.repository.mysql.repo.report.custom.UserMappingCustomMySqlRepository;
import com.telrenor.repository.mysql.repo.supply.SupplyCustomMySqlRepository;
import com.telrenor.service.FosService;
import com.telrenor.service.ReportUserMappingService;
import com.telrenor.service.RmService;
import com.telrenor.service.TsmService;
import com.telrenor.service.UserMappingService;

import java.util.ArrayList;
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

@Service
public class ReportUserMappingServiceImpl implements ReportUserMappingService {

	private static final Logger log = LoggerFactory.getLogger(ReportUserMappingServiceImpl.class);

	@Autowired
	private DemandCustomMySqlRepository demandCustomMySqlRepository;

	@Autowired
	private SupplyCustomMySqlRepository supplyCustomMySqlRepository;

	@Autowired
	private ReferAndEarnCustomMySqlRepository referAndEarnCustomMySqlRepository;

	@Autowired
	private FosService fosService;

	@Autowired
	private TsmService tsmService;

	@Autowired
	private RmService rmService;

	@Autowired
	private UserMappingService userMappingService;

	@Autowired
	private UserMappingCustomMySqlRepository userMappingCustomMySqlRepository;

	@Override
	public void addUsers(Long startDateTime, Long endDateTime) {
		// The three lookup maps are loaded once and shared by both addMapping calls and the
		// empty-name refill.
		Map<String, FOS> phoneNumberToFosMap = fosService.getPhoneNumberToFosMap();
		Map<String, TSM> phoneNumberToTsmMap = tsmService.getPhoneNumberToTsmMap();
		Map<String, RM> phoneNumberToRmMap = rmService.getPhoneNumberToRmMap();
		List<UserDto> demandUserDtoList = demandCustomMySqlRepository.getUserCreated(startDateTime, endDateTime);
		List<UserDto> supplyUserDtoList = supplyCustomMySqlRepository.getUserCreated(startDateTime, endDateTime);
		// Both systems' phone numbers go into one set, so a single refer-and-earn query covers
		// both. A number found in both systems is queried once.
		Set<String> addedUserSet = new HashSet<>();
		Set<String> demandUserPhoneNumberSet = getPhoneNumberSet(demandUserDtoList);
		Set<String> supplyUserPhoneNumberSet = getPhoneNumberSet(supplyUserDtoList);
		addedUserSet.addAll(demandUserPhoneNumberSet);
		addedUserSet.addAll(supplyUserPhoneNumberSet);
		List<ReferAndEarnDto> referAndEarnDtoList = referAndEarnCustomMySqlRepository.getReferAndEarnUserList(addedUserSet);
		Map<String, String> userPhoneToReferringPhoneNumberMap = getUserPhoneToReferringPhoneNumberMap(referAndEarnDtoList);
		// The referring phone numbers come from the map values and may repeat; the helper
		// collapses them before the query.
		Map<String, String> phoneNumberToReferralCodeMap 	   = getPhoneNumberToReferralCodeMap(new ArrayList<>(userPhoneToReferringPhoneNumberMap.values()));
		userMappingService.addMapping(demandUserDtoList, userPhoneToReferringPhoneNumberMap, phoneNumberToReferralCodeMap, phoneNumberToFosMap, phoneNumberToTsmMap, phoneNumberToRmMap);
		userMappingService.addMapping(supplyUserDtoList, userPhoneToReferringPhoneNumberMap, phoneNumberToReferralCodeMap, phoneNumberToFosMap, phoneNumberToTsmMap, phoneNumberToRmMap);
		// Runs last, reusing the same FOS, TSM and RM maps instead of reloading them.
		updateMappingForUsersWithoutName(phoneNumberToFosMap, phoneNumberToTsmMap, phoneNumberToRmMap);
	}

	/**
	 * Copies the list into a set so each referring phone is looked up once. For example, three
	 * users referred by the same phone give one entry in the query.
	 */
	private Map<String, String> getPhoneNumberToReferralCodeMap(ArrayList<String> phoneNumberList) {
		Set<String> phoneNumberSet = new HashSet<>();
		phoneNumberSet.addAll(phoneNumberList);
		return referAndEarnCustomMySqlRepository.getUserPhoneNumberToReferCodeMap(phoneNumberSet);
	}

	@Override
	public void updateMappingForUsersWithoutName(Map<String, FOS> phoneNumberToFosMap, Map<String, TSM> phoneNumberToTsmMap, Map<String, RM> phoneNumberToRmMap) {
		// Both maps are keyed by user id and hold only EXTERNAL mappings with an empty name, one
		// map per system.
		Map<Integer, UserMapping> emptyNameSupplyUserIdToUserMappingMap = userMappingCustomMySqlRepository.findEmptyNameBySystemAndUserTypeSystemIdToUserMappingMap("SUPPLY", "EXTERNAL");
		Map<Integer, UserMapping> emptyNameDemandUserIdToUserMappingMap = userMappingCustomMySqlRepository.findEmptyNameBySystemAndUserTypeSystemIdToUserMappingMap("DEMAND", "EXTERNAL");
		Set<Integer> emptyNameSupplyUserIdSet = emptyNameSupplyUserIdToUserMappingMap.keySet();
		Set<Integer> emptyNameDemandUserIdSet = emptyNameDemandUserIdToUserMappingMap.keySet();
		// These lists stay null when a system has no empty-name users. getPhoneNumberSet turns
		// null into an empty set, and updateMapping receives the null list.
		List<UserDto> supplyUserDtoList = null;
		if (CollectionUtils.isEmpty(emptyNameSupplyUserIdSet) == false) {
			List<Integer> emptyNameSupplyUserIdList = new ArrayList<>();
			emptyNameSupplyUserIdList.addAll(emptyNameSupplyUserIdSet);
			supplyUserDtoList = supplyCustomMySqlRepository.getUserFromIdList(emptyNameSupplyUserIdList);
		}
		List<UserDto> demandUserDtoList = null;
		if (CollectionUtils.isEmpty(emptyNameDemandUserIdSet) == false) {
			List<Integer> emptyNameDemandUserIdList = new ArrayList<>();
			emptyNameDemandUserIdList.addAll(emptyNameDemandUserIdSet);
			demandUserDtoList = demandCustomMySqlRepository.getUserFromIdList(emptyNameDemandUserIdList);
		}
		Set<String> addedUserSet = new HashSet<>();
		Set<String> demandUserPhoneNumberSet = getPhoneNumberSet(demandUserDtoList);
		Set<String> supplyUserPhoneNumberSet = getPhoneNumberSet(supplyUserDtoList);
		addedUserSet.addAll(demandUserPhoneNumberSet);
		addedUserSet.addAll(supplyUserPhoneNumberSet);
		List<ReferAndEarnDto>   referAndEarnDtoList = referAndEarnCustomMySqlRepository.getReferAndEarnUserList(addedUserSet);
		Map<String, String> 	   userPhoneToReferringPhoneNumberMap = getUserPhoneToReferringPhoneNumberMap(referAndEarnDtoList);
		Map<String, String> phoneNumberToReferralCodeMap = getPhoneNumberToReferralCodeMap(new ArrayList<>(userPhoneToReferringPhoneNumberMap.values()));
		// Each call is given its own system's empty-name map along with that system's user list.
		// The referral maps are shared by both calls.
		userMappingService.updateMapping(demandUserDtoList, userPhoneToReferringPhoneNumberMap, phoneNumberToReferralCodeMap, phoneNumberToFosMap, phoneNumberToTsmMap, phoneNumberToRmMap, emptyNameDemandUserIdToUserMappingMap);
		userMappingService.updateMapping(supplyUserDtoList, userPhoneToReferringPhoneNumberMap, phoneNumberToReferralCodeMap, phoneNumberToFosMap, phoneNumberToTsmMap, phoneNumberToRmMap, emptyNameSupplyUserIdToUserMappingMap);
	}

	/**
	 * Maps each referred user's trimmed phone number to the trimmed phone number of the person who
	 * referred them. For example, " 98" referred by "77 " gives "98" to "77". A null phone on
	 * either side throws NullPointerException. A repeated user phone keeps the last record seen.
	 */
	private Map<String, String> getUserPhoneToReferringPhoneNumberMap(List<ReferAndEarnDto> referAndEarnDtoList) {
		Map<String, String> resultantMap = new HashMap<>();
		if (CollectionUtils.isEmpty(referAndEarnDtoList) == false) {
			for(ReferAndEarnDto referAndEarnDto:referAndEarnDtoList) {
				String userPhoneNumber 		= referAndEarnDto.getUserPhoneNumber().trim();
				String referredPhoneNumber 	= referAndEarnDto.getReferralPhoneNumber().trim();
				resultantMap.put(userPhoneNumber, referredPhoneNumber);
			}
		}
		return resultantMap;
	}

	/**
	 * Used for both demand and supply lists. Accepts null. Throws if any phone number is null.
	 */
	private Set<String> getPhoneNumberSet(List<UserDto> userDtoList) {
		Set<String> resultantSet = new HashSet<>();
		if (CollectionUtils.isEmpty(userDtoList) == false) {
			for (UserDto userDto : userDtoList) {
				// Trimming makes " 98" and "98" one entry. It also matches the trimmed keys used
				// by the referral and RM phone maps.
				resultantSet.add(userDto.getPhoneNumber().trim());
			}
		}
		return resultantSet;
	}
}
