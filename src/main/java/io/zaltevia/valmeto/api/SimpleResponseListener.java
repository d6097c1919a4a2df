package io.zaltevia.valmeto.api;

import android.content.Context;

/**
 * 提供 onSuccess() 的空默认实现。
 */
public class SimpleResponseListener<T> extends BaseResponseListener<T> {

	/**
	 * Both API-message and unexpected-error toasts default to on.
	 */
	public SimpleResponseListener(Context context) {
		super(context);
	}

	/**
	 * The two-argument base constructor applies this flag to API-message toasts as well, not only
	 * to unexpected errors.
	 */
	public SimpleResponseListener(Context context, boolean showUnexpectedError) {
		super(context, showUnexpectedError);
	}

	@Override
	protected void onSuccess(T response) {
	}
}
