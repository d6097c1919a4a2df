/*
 * Null-tolerant equality, true for two nulls, and varargs hashing delegated to Arrays.hashCode.
 */
package io.zaltevia.valmeto.utils;

import java.util.Arrays;

public final class ObjectsUtils {

	public static boolean equals(Object first, Object second) {
		return (first == second) || (first != null && first.equals(second));
	}
	
	public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }

}
