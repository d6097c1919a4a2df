package io.valmeto.sdk.ubt.utils;

public class EncryptionUtil {

    private EncryptionUtil() {
    }

    /**
     * Page names that a build step hid in a class's GROPVAL field are not decoded here: no key ships
     * with this tree, so the result is always null and FDState falls back to the class name.
     */
    public static String AESDecode(String encoded) {
        return null;
    }
}
