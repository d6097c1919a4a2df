package io.valmeto.sdk.ubt.util;

/**
 * The same log under the package that older callers import.
 */
public class UbtLogger extends io.valmeto.sdk.ubt.log.UbtLogger {
}
