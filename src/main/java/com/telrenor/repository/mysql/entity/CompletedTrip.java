package com.telrenor.repository.mysql.entity;

import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A completed trip copied from the supply store, keyed by its trip id there, so copying the same
 * day again updates the rows instead of adding them twice. Values are in INR.
 */
@Entity
@Getter
@Setter
@ToString
public class CompletedTrip {
    /**
     * Not generated: the supply store's trip id, so saving a copied trip again updates its row.
     */
    @Id
    private Long id;
    private Long demandId;
    private Integer supplyUserId;
    private Integer bookingUserId;
    private Long completionTime;
    /**
     * BigDecimal keeps INR amounts exact in the SUMs over this table.
     */
    private BigDecimal supplyValue;
    private BigDecimal bookingValue;
}
