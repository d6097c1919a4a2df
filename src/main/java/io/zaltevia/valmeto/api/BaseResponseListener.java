/*
 * Turns each Volley callback into calls to onSuccess, onError and onAlways, showing toasts and
 * handling logout on the way. onResponse calls onSuccess only when the response is a
 * BaseResponseModel with status 1. Any other outcome calls onError with the response.
 * onErrorResponse shows a toast that depends on the Volley error type, then calls onError with
 * null. Both paths end with onAlways, so subclasses can put shared cleanup there. The two flags
 * decide whether the server's message or the transport-error toasts are shown.
 */
package io.zaltevia.valmeto.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.service.UserService;

public abstract class BaseResponseListener<T> implements Response.ErrorListener, Response.Listener<T> {

	protected final Context mContext;

	private final boolean mShowApiError;
	private final boolean mShowUnexpectedError;

	public BaseResponseListener(Context mContext) {
		this(mContext, true);
	}

	/**
	 * One flag sets both the API-message and the unexpected-error toasts.
	 */
	public BaseResponseListener(Context mContext, boolean showApiError) {
		this.mContext = mContext;
		this.mShowApiError = showApiError;
		this.mShowUnexpectedError = showApiError;
	}

	public BaseResponseListener(Context mContext, boolean showApiError, boolean showUnexpectedError) {
		this.mContext = mContext;
		this.mShowApiError = showApiError;
		this.mShowUnexpectedError = showUnexpectedError;
	}


	@SuppressWarnings("incomplete-switch")
	@Override
	public final void onResponse(T response) {
		// Responses that are not BaseResponseModel never reach onSuccess, so they always go to
		// onError.
		boolean success = false;
		if (response instanceof BaseResponseModel) {
			BaseResponseModel baseResponse = (BaseResponseModel) response;

			// A true token-expired flag logs the user out whatever the status is, and the status
			// is still handled below.
			if (baseResponse.tokenExpired == Boolean.TRUE) {
				UserService.getInstance().logout(MainApplication.getInstance());
			}

			switch (baseResponse.status) {
				case 1:
					success = true;
					onSuccess(response);
					break;

				// Status -1 logs out using the application context rather than mContext, and
				// toasts only when API errors are shown.
				case -1:
					MainApplication cxt = MainApplication.getApplication();
					if (this.mShowApiError) {
						ToastUtils.showToast(cxt, "登录状态已失效，请重新登录。");
					}
					UserService.getInstance().logout(cxt);
					break;

				// Status -4 is a failure that shows no message, but it still reaches onError and
				// onAlways.
				case -4:
					// 失败，但不提示消息
					break;

				default: {
					if (mShowApiError && !TextUtils.isEmpty(baseResponse.message)) {
						ToastUtils.showToast(mContext, baseResponse.message);
					}
				}
				break;
			}
		}

		if (!success) {
			onError(response);
		}

		onAlways();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d("API",error.getClass().getName() + ": " + error.getMessage());

		if (error instanceof TimeoutError) {
			if (mShowUnexpectedError) {
				ToastUtils.showToastById(mContext, R.string.timeouterror);
			}

		} else if (error instanceof NetworkError) {
			if (mShowUnexpectedError) {
				ToastUtils.showToastById(mContext, R.string.httperror);
			}

		} else if (error instanceof ParseError) {
			if (mShowUnexpectedError) {
				ToastUtils.showToastById(mContext, R.string.parseerror);
			}

		} else if (error instanceof ServerError) {
			if (mShowUnexpectedError) {
				ToastUtils.showToastById(mContext, R.string.servererror);
			}
			// The server body is decoded as UTF-8 for the debug log only. A missing response or a
			// decoding failure is ignored, so error handling still continues.
			ServerError serverError = (ServerError) error;
			try {
				Log.d("API","Server Error: " + new String(serverError.networkResponse.data, "utf-8"));
			} catch (Exception e) {
			}
		}

		// Transport failures have no parsed body, so onError receives null. Subclasses must allow
		// for this.
		onError(null);
		onAlways();
	}

	protected abstract void onSuccess(T response);

	protected void onError(T response) {
	}

	protected void onAlways() {
	}

}
