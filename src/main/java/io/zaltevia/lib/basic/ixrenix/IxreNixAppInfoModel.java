/*
 * Serializable holder for an application's id, key and secret strings.
 */
package io.zaltevia.lib.basic.ixrenix;

import java.io.Serializable;

public class IxreNixAppInfoModel implements Serializable {
    public String appId;
    public String appKey;
    public String appSecret;
}
