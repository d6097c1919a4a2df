/*
 * Stand-in for Tencent Tinker's PatchReporter (the hot-patch engine that Bugly's upgrade module
 * links against; no registry here serves Tinker): the type of the patch reporter that Bugly's
 * TinkerManager hands to Tinker's installer.
 */
package com.tencent.tinker.lib.reporter;

public interface PatchReporter {
}
