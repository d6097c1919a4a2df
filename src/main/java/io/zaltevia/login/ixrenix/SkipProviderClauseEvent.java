/*
 * Mutable event with one public link field, set after construction.
 */
package io.zaltevia.login.ixrenix;

/**
 * providerClauseUrl:第三方服务协议链接
 */
public class SkipProviderClauseEvent {

  public String providerClauseUrl;
}
