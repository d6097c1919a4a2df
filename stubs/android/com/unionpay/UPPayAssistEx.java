/*
 * Stand-in for the UnionPay payment SDK: com.unionpay.UPPayAssistEx. A payment never succeeds
 * through it: startPay opens UPPayActivity, which at once returns the SDK's "cancel" result to
 * the caller's onActivityResult.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    /** The request code of the payment screen; the result comes back under it. */
    static final int REQUEST_CODE = 10;

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, UPPayActivity.class), REQUEST_CODE);
        return 0;
    }
}
