/*
 * Shows the recharge-success message: the amount comes from the fragment arguments under
 * PAY_AMOUNT and is rendered as HTML between two smaller text labels.
 */
package io.zaltevia.valmeto.club.account;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;

/**
 * 充值智慧币成功
 */

public class PayForHuangDouSuccessFragment extends SkeletonBaseFragment {

    public static final String PAY_AMOUNT = "pay_amount";
    private AppCompatTextView mPayAmount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_for_huangdou, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        mPayAmount = view.findViewById(R.id.txt_amount);
        // Arguments must be set when the fragment is created; a missing PAY_AMOUNT shows 0, and an
        // amount of 100 appears as 100 in color #030303.
        mPayAmount.setText(Html.fromHtml("<font ><small>成功充值了</small></font><font color='#030303'>" + getArguments().getLong(PAY_AMOUNT, 0) + "</font><font ><small>智慧币</small></font>"));

        // Setting a listener makes this view clickable, so taps on it are consumed even though the
        // handler does nothing.
        view.findViewById(R.id.lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
