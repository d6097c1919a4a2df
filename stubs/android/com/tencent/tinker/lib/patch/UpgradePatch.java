/*
 * Stand-in for Tencent Tinker's UpgradePatch (no registry here serves Tinker): the patch processor
 * that Bugly's TinkerManager creates. Patching is not done.
 */
package com.tencent.tinker.lib.patch;

public class UpgradePatch extends AbstractPatch {
}
