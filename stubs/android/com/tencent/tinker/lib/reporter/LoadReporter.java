/*
 * Stand-in for Tencent Tinker's LoadReporter (the hot-patch engine that Bugly's upgrade module
 * links against; no registry here serves Tinker): the type of the patch-load reporter that Bugly's
 * TinkerManager hands to Tinker's installer.
 */
package com.tencent.tinker.lib.reporter;

public interface LoadReporter {
}
