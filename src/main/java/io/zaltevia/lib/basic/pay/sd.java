/*
 * Declares an empty public class with no fields or methods.
 */
package io.zaltevia.lib.basic.pay;

public class sd {
}
