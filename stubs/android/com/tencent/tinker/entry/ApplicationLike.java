/*
 * Stand-in for Tencent Tinker's ApplicationLike (the hot-patch engine that Bugly's upgrade module
 * links against; no registry here serves Tinker): the type of the patched application that Bugly's
 * TinkerManager installs Tinker for. Nothing here installs it.
 */
package com.tencent.tinker.entry;

public abstract class ApplicationLike {
}
