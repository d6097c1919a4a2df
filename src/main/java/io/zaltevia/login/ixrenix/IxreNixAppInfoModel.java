/*
 * Serializable holder for three public app credential strings.
 */
package io.zaltevia.login.ixrenix;

import java.io.Serializable;

public class IxreNixAppInfoModel implements Serializable {
  public String appId;
  public String appKey;
  public String appSecret;
}
