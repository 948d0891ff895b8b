/*
 * Holds two nullable counts, fos and total, in a mutable bean. Values come in either through the
 * two-argument constructor or through the empty constructor followed by setters, and toString
 * reads them back through the getters.
 */
package com.telrenor.service.dto.report;

import java.beans.ConstructorProperties;

/**
 * @fileName: LoadsFulfilledSupply.java
 * @description: This model is responsible for storing the fos and total counts of fulfilled loads
 */
public class LoadsFulfilledSupply {
    private Integer fos;
    private Integer total;

    public Integer getFos() {
        return this.fos;
    }

    public Integer getTotal() {
        return this.total;
    }

    public void setFos(final Integer fos) {
        this.fos = fos;
    }

    public void setTotal(final Integer total) {
        this.total = total;
    }

    /**
     * Names are listed in parameter order, so bean-aware mappers bind the first argument to fos
     * and the second to total.
     */
    @ConstructorProperties({ "fos", "total" })
    public LoadsFulfilledSupply(final Integer fos, final Integer total) {
        this.fos = fos;
        this.total = total;
    }

    public LoadsFulfilledSupply() {
    }

    @Override
    public String toString() {
        return "LoadsFulfilledSupply(fos=" + this.getFos() + ", total=" + this.getTotal() + ")";
    }
}
