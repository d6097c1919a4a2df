/*
 * Shows the result of a completed withdrawal. launch puts the account name and amount into intent
 * extras, onCreate reads them back and displays them, and the confirm button closes the screen.
 */
package io.zaltevia.valmeto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;

public class TransferToMyAccountSuccessActivity extends SkeletonBaseActivity{


    /**
     * Extra keys shared by launch and onCreate; both values travel as strings.
     */
    private static String KEY_ACCOUNT_NAME = "KEY_ACCOUNT_NAME";
    private static String KEY_TRANSFER_NUMBER = "KEY_TRANSFER_NUMBER";

    private TitleView mTitleView;
    private AppCompatTextView mAlipayBindAccountName;
    private AppCompatTextView mTransferNumber;
    private AppCompatTextView mConfirm;

    private void findViews() {
        mTitleView = findViewById(R.id.title_view);
        mAlipayBindAccountName = findViewById(R.id.alipay_bind_account_name);
        mTransferNumber = findViewById(R.id.transfer_number);
        mConfirm = findViewById(R.id.confirm);
    }

    /**
     * The amount arrives already formatted as text, such as "12.5", and is displayed unchanged
     * except for the currency sign placed in front of it.
     */
    public static void launch(AppCompatActivity activity, String alipayBindAccountName, String transferNumber){
        Intent intent = new Intent(activity, TransferToMyAccountSuccessActivity.class);
        intent.putExtra(KEY_ACCOUNT_NAME,alipayBindAccountName);
        intent.putExtra(KEY_TRANSFER_NUMBER,transferNumber);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_to_my_account_success);
        findViews();

        mTitleView.showBackButton();
        mTitleView.setTitleText("提现");

        mAlipayBindAccountName.setText(getIntent().getStringExtra(KEY_ACCOUNT_NAME));
        mTransferNumber.setText("¥"+getIntent().getStringExtra(KEY_TRANSFER_NUMBER));
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
