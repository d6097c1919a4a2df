package io.zaltevia.baselibrary.manager;

/**
 * The base library's name for {@link io.zaltevia.lib.basic.manager.ApiRequestManager}, which
 * counts the requests in flight per key; getInstance() gives its one instance.
 */
public class ApiRequestManager extends io.zaltevia.lib.basic.manager.ApiRequestManager {
}
