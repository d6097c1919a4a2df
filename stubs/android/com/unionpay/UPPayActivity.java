/*
 * Stand-in for the UnionPay payment SDK: the payment screen that UPPayAssistEx.startPay opens.
 * There is no UnionPay cashier here: it finishes at once with the extra pay_result = "cancel".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
