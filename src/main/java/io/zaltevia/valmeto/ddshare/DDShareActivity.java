/*
 * Subclasses DingCallBack without adding anything, so it inherits all its behaviour unchanged.
 */
package io.zaltevia.valmeto.ddshare;

import com.umeng.socialize.media.DingCallBack;

public class DDShareActivity extends DingCallBack {
}
