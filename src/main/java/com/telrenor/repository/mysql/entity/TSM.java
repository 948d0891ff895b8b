package com.telrenor.repository.mysql.entity;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The table also holds the TSM's location, which only the nearest-TSM query reads.
 */
@Entity
@Getter
@Setter
@ToString
public class TSM {
    @Id
    private Integer id;
    private String code;
    private String name;
    private String phoneNumber;
    /**
     * The fallback TSM's RM is RmConstant.OTHRM1_ID.
     */
    private Integer rmId;
    private String rmCode;
}
