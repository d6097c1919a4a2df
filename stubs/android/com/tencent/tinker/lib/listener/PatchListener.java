/*
 * Stand-in for Tencent Tinker's PatchListener (the hot-patch engine that Bugly's upgrade module
 * links against; no registry here serves Tinker): the type of the patch receiver that Bugly's
 * TinkerManager hands to Tinker's installer.
 */
package com.tencent.tinker.lib.listener;

public interface PatchListener {
}
