package com.telrenor.repository.mysql.repo.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * A demand or supply user as read from its store; system is "DEMAND" or "SUPPLY" and createdDate
 * is epoch ms.
 */
@Getter
@ToString
@AllArgsConstructor
public class UserDto {
    private Integer id;
    /**
     * Left out of toString so logged users do not carry names or phone numbers.
     */
    @ToString.Exclude
    private String name;
    @ToString.Exclude
    private String phoneNumber;
    private Double latitude;
    private Double longitude;
    private String system;
    /**
     * 0 when the stored created_date is NULL.
     */
    private Long createdDate;
}
