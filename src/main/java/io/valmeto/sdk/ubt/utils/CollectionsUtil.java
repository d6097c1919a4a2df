package io.valmeto.sdk.ubt.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CollectionsUtil {

    private CollectionsUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The list itself, or an empty list for null, so that it can be iterated without a check.
     */
    public static <T> List<T> nonEmptyList(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }
}
