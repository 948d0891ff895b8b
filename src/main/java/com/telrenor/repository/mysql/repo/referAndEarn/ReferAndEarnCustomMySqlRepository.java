/*
 * Takes sets of phone numbers and passes each set as one IN-list parameter. It returns either
 * referral pairs in the order the driver gives rows, or a map from phone number to referral code.
 */
package com.telrenor.repository.mysql.repo.referAndEarn;

import com.telrenor.repository.mysql.repo.dto.ReferAndEarnDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * Reads the refer-and-earn store: who referred whom (referral) and each user's own referral code
 * (referral_code), both by phone number. An empty set of numbers gives an empty result.
 */
@Repository
public class ReferAndEarnCustomMySqlRepository {

    @Autowired
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    public List<ReferAndEarnDto> getReferAndEarnUserList(Set<String> userPhoneNumberSet) {
        // Returning here means the query is never built with an empty IN list; the caller gets a
        // new mutable list.
        if (userPhoneNumberSet.isEmpty()) {
            return new ArrayList<>();
        }
        // A user phone number with several referral rows yields one DTO per row, so callers may
        // see the same user more than once.
        return namedParameterJdbcTemplate.query("SELECT user_phone_number, referral_phone_number FROM referral"
                        + " WHERE user_phone_number IN (:phoneNumbers)", Map.of("phoneNumbers", userPhoneNumberSet),
                (rs, rowNum) -> new ReferAndEarnDto(rs.getString(1), rs.getString(2)));
    }

    public Map<String, String> getUserPhoneNumberToReferCodeMap(Set<String> phoneNumberSet) {
        Map<String, String> resultantMap = new HashMap<>();
        if (!phoneNumberSet.isEmpty()) {
            // A phone number with several referral_code rows keeps the code of the last row read,
            // since each put replaces the earlier value.
            namedParameterJdbcTemplate.query("SELECT phone_number, code FROM referral_code WHERE phone_number IN (:phoneNumbers)",
                    Map.of("phoneNumbers", phoneNumberSet), (RowCallbackHandler) rs -> resultantMap.put(rs.getString(1), rs.getString(2)));
        }
        return resultantMap;
    }
}
