package io.valmeto.sdk.ubt.utils;

public class Util {

    private Util() {
    }

    /**
     * The class name without its package; for a nested class the part after the last '$'.
     */
    public static String getSimpleClassName(Class<?> clazz) {
        String name = clazz.getName();
        return name.substring(Math.max(name.lastIndexOf('.'), name.lastIndexOf('$')) + 1);
    }
}
