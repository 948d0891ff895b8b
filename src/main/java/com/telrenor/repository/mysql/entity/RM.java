/*
 * JPA entity of an RM row with an assigned integer id, code, name and phone number.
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
public class RM {
    @Id
    private Integer id;
    private String code;
    private String name;
    private String phoneNumber;
}
