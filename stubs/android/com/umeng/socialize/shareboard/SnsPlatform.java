/*
 * Stand-in for Umeng Share SDK (share-core 7.x): com.umeng.socialize.shareboard.SnsPlatform, a
 * share-board entry that the app's share listeners receive beside the SHARE_MEDIA.
 */
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
