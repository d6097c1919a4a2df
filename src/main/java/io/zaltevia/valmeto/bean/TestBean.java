/*
 * An empty class with no fields or methods.
 */
package io.zaltevia.valmeto.bean;

public class TestBean {
}
