package io.zaltevia.valmeto.api;

public abstract class BaseResponseModel {

	/**
	 * Token 已过期
	 */
	public Boolean tokenExpired;

	/*
	 * status
	 * 	1：OK
	 * 	-1：登录状态已失效，请退出登录重新登录
	 */

	public int status;
	/**
	 * Shown as a toast for statuses other than 1, -1 and -4 when not empty.
	 */
	public String message;

	public int pointChanged;

	/**
	 * For the callers that read the envelope as io.zaltevia.baselibrary.api.BaseResponseModel gives it.
	 */
	public Integer getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
