/*
 * JPA entity of an FOS row with an assigned id, phone number, and its TSM by id and code.
 */
package com.telrenor.repository.mysql.entity;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Entity
@Getter
@Setter
@ToString
public class FOS {
    @Id
    private Integer id;
    private String phoneNumber;
    private Integer tsmId;
    private String tsmCode;
}
