/*
 * Plain holder of purchase and membership flags plus two int status codes. It does not implement
 * Serializable.
 */
package io.zaltevia.valmeto.api;

public class PurchaseStatusModel {
    public boolean buyed;
    public boolean member;
    public int status;
    public int statusCode;
}
