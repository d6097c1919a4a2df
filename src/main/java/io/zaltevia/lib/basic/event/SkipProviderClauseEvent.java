/*
 * Carries one public string, providerClauseUrl, which is null until assigned.
 */
package io.zaltevia.lib.basic.event;

public class SkipProviderClauseEvent {
    public String providerClauseUrl;
}
