/*
 * Public-field holder of purchase state: two int codes and two flags.
 */
package io.zaltevia.lib.basic.model;

public class PurchaseStatusModel {
    public int status;
    public boolean member;
    public boolean buyed;
    public int statusCode;
}
