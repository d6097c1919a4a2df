/*
 * A serializable list of string key/value config entries together with a numeric dataVersion.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;
import java.util.List;

public class JavaConfigModel implements Serializable {
    public List<ConfigModel> configList;

    public long dataVersion;

    public class ConfigModel implements Serializable {
        public String key;
        public String value;
    }
}
