/*
 * Unboxes nullable lists of wrapper types into primitive arrays of the same length; a null list
 * becomes an empty array and each null element becomes false or zero, so callers never get null
 * back.
 */
package io.zaltevia.valmeto.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public final class WrapperList2BasicArrayKit {

    @NonNull
    public static boolean[] transferBoolean(@Nullable List<Boolean> list) {
        if (list == null) {
            return new boolean[0];
        }
        boolean[] result = new boolean[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // This is a value comparison, so any Boolean instance holding true maps to true.
            // Null maps to false.
            result[i] = Boolean.TRUE.equals(list.get(i));
        }
        return result;
    }

    @NonNull
    public static byte[] transferByte(@Nullable List<Byte> list) {
        if (list == null) {
            return new byte[0];
        }
        byte[] result = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // The null check comes before unboxing, so a null entry never throws
            // NullPointerException; for example [1, null, 3] becomes {1, 0, 3}.
            result[i] = list.get(i) == null ? 0 : list.get(i);
        }
        return result;
    }

    @NonNull
    public static double[] transferDouble(@Nullable List<Double> list) {
        if (list == null) {
            return new double[0];
        }
        double[] result = new double[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i) == null ? 0d : list.get(i);
        }
        return result;
    }

    @NonNull
    public static float[] transferFloat(@Nullable List<Float> list) {
        if (list == null) {
            return new float[0];
        }
        float[] result = new float[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i) == null ? 0f : list.get(i);
        }
        return result;
    }

    @NonNull
    public static int[] transferInteger(@Nullable List<Integer> list) {
        if (list == null) {
            return new int[0];
        }
        int[] result = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // The same guard applies here: get(i) is read once for the test and again to unbox,
            // and a null element becomes 0.
            result[i] = list.get(i) == null ? 0 : list.get(i);
        }
        return result;
    }

    @NonNull
    public static long[] transferLong(@Nullable List<Long> list) {
        if (list == null) {
            return new long[0];
        }
        // The array length always matches the list, so n elements with any mix of nulls yield
        // exactly n longs.
        long[] result = new long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i) == null ? 0L : list.get(i);
        }
        return result;
    }

}
