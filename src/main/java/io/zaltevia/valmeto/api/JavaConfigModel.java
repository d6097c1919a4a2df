/*
 * Holds a data version number and a list of key-value string config entries.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;
import java.util.List;

public class JavaConfigModel implements Serializable {
    public long dataVersion;
    public List<ConfigModel> configList;

    /**
     * An inner, non-static class, so each instance holds a reference to its enclosing
     * JavaConfigModel.
     */
    public class ConfigModel implements Serializable{
        public String key;
        public String value;
    }

}
