/*
 * Pairs a module name with an int count; it extends no base class.
 */
package io.zaltevia.valmeto.ebook.bean;

public class EBookMainPointModel {
    public String moudleName;
    public int moudleCount;
}
