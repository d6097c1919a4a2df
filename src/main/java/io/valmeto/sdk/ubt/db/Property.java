package io.valmeto.sdk.ubt.db;

/**
 * One column of a tracking table: greenDAO's property description under this SDK's package.
 */
public class Property extends de.greenrobot.dao.Property {

    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
    }
}
