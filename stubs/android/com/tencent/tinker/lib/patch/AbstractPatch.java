/*
 * Stand-in for Tencent Tinker's AbstractPatch (no registry here serves Tinker): the type of the
 * patch processor that Bugly's TinkerManager hands to Tinker's installer. Patching is not done.
 */
package com.tencent.tinker.lib.patch;

public abstract class AbstractPatch {
}
