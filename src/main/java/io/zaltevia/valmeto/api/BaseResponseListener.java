package io.zaltevia.valmeto.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.a.a.i;
import com.a.a.p;
import com.a.a.s;
import com.a.a.t;
import com.a.a.u;

import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.util.ToastUtils;
import io.zaltevia.valmeto.service.UserService;

/**
 * Turns every response into exactly one onSuccess or onError call, followed by onAlways. onSuccess
 * runs only for a BaseResponseModel with status 1; any other response type always goes to onError.
 */
public abstract class BaseResponseListener<T> implements p.a_2 , p.b_2<T>{

	protected final Context mContext;

	private final boolean mShowApiError;
	private final boolean mShowUnexpectedError;

	public BaseResponseListener(Context mContext) {
		this(mContext, true);
	}

	/**
	 * Here one flag controls both the server-message toasts and the request-failure toasts.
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
		boolean success = false;
		if (response instanceof BaseResponseModel) {
			BaseResponseModel baseResponse = (BaseResponseModel) response;

			// Checked before status, so an expired token logs the user out whatever the status is;
			// null counts as not expired.
			if (baseResponse.tokenExpired == Boolean.TRUE) {
				UserService.getInstance().logout(MainApplication.getInstance());
			}

			switch (baseResponse.status) {
				case 1:
					success = true;
					onSuccess(response);
					break;

				case -1:
					// The application context is used so the toast and logout do not depend on
					// this listener's context.
					MainApplication cxt = MainApplication.getInstance();
					if (this.mShowApiError) {
						ToastUtils.showToast(cxt, "登录状态已失效，请重新登录。");
					}
					UserService.getInstance().logout(cxt);
					break;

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
	public void onErrorResponse(u error) {
		Log.d("API",error.getClass().getName() + ": " + error.getMessage());

		if (error instanceof t) {
			if (mShowUnexpectedError) {
				ToastUtils.showToastById(mContext, R.string.timeouterror);
			}

		} else if (error instanceof i) {
			if (mShowUnexpectedError) {
				ToastUtils.showToastById(mContext, R.string.httperror);
			}

		} else if (error instanceof com.a.a.l) {
			if (mShowUnexpectedError) {
				ToastUtils.showToastById(mContext, R.string.parseerror);
			}

		} else if (error instanceof s) {
			if (mShowUnexpectedError) {
				ToastUtils.showToastById(mContext, R.string.servererror);
			}
			s serverError = (s) error;
			// A body that cannot be decoded is ignored, so onError and onAlways still run.
			try {
				Log.d("API","Server Error: " + new String(serverError.a.b, "utf-8"));
			} catch (Exception e) {
			}
		}

		// Subclasses get null here, so onError must accept a null response.
		onError(null);
		onAlways();
	}

	protected abstract void onSuccess(T response);

	protected void onError(T response) {
	}

	protected void onAlways() {
	}

}
