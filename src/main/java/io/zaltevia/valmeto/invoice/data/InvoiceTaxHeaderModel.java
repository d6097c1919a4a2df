/*
 * Serializable pair of a tax id and a name. The no-argument constructor leaves both null so
 * setters can fill them, while the two-argument constructor takes taxIc first and then name.
 */
package io.zaltevia.valmeto.invoice.data;

import java.io.Serializable;

public class InvoiceTaxHeaderModel implements Serializable {
    private String taxIc;

    public InvoiceTaxHeaderModel() {
    }

    private String name;

    public String getName() {
        return name;
    }

    public String getTaxIc() {
        return taxIc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTaxIc(String taxIc) {
        this.taxIc = taxIc;
    }

    public InvoiceTaxHeaderModel(String taxIc, String name) {
        this.taxIc = taxIc;
        this.name = name;
    }
}
