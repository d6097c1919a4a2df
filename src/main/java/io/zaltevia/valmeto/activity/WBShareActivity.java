/*
 * Empty subclass of the share library's WBShareCallBackActivity; all of its behavior is inherited.
 */
package io.zaltevia.valmeto.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
