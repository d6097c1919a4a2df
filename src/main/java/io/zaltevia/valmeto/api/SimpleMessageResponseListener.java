/*
 * Shows the server's message as a toast on a successful response when the message is non-empty.
 * Error toasts are on.
 */
package io.zaltevia.valmeto.api;

import android.content.Context;
import android.text.TextUtils;

import io.zaltevia.valmeto.utils.ToastUtils;

public class SimpleMessageResponseListener extends BaseResponseListener<SimpleResponseModel> {

	public SimpleMessageResponseListener(Context context) {
		super(context, true);
	}

	@Override
	protected void onSuccess(SimpleResponseModel response) {
		if (!TextUtils.isEmpty(response.getMessage())) {
			ToastUtils.showToast(mContext, response.getMessage());
		}
	}

}
