/*
 * Screen-side contract: timeout and error reporting, the host activity, and per-type parameter
 * maps.
 */
package io.zaltevia.baselibrary.base.mvp;

import android.app.Activity;

import java.util.Map;

public interface IBaseView {

  void TimeoutError();

  Activity getActivityContext();

  Map<String, Object> getObjectParams(int type);

  void showErrorMessage(int resId);

  void showErrorMessage(String message);
}
