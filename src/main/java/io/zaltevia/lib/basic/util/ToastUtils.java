/*
 * Wraps one reusable Toast whose view is either the library's custom_toast layout or a view
 * supplied by the caller; the show methods set text and duration on that same Toast and display
 * it, and cancelShow hides it.
 */
package io.zaltevia.lib.basic.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.lib.basic.R;

public class ToastUtils {
  private LayoutInflater inflater;
  private View view;
  private Context mContext;
  private Toast mToast;
  private AppCompatTextView tvMsg;

  public ToastUtils(@NonNull Context context) {
    this(context, null);
  }

  public ToastUtils(@NonNull Context context, View view) {
    mContext = context;
    mToast = new Toast(mContext);
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Only the default layout sets tvMsg, so with a caller's view the message passed to show is
    // never applied.
    if (view == null) {
      this.view = inflater.inflate(R.layout.custom_toast, null);
      tvMsg = this.view.findViewById(R.id.tv_toast_message);
      mToast.setView(this.view);
    } else {
      mToast.setView(view);
    }
  }

  /**
   * duration is a Toast length constant such as Toast.LENGTH_SHORT or LENGTH_LONG; a repeat call
   * reuses the same Toast and replaces the text in its view.
   */
  public void show(String message, @NonNull int duration) {
    if (tvMsg != null) {
      tvMsg.setText(message);
    }
    mToast.setDuration(duration);
    mToast.show();
  }

  public void longShow(String message) {
    show(message, Toast.LENGTH_LONG);
  }

  public void longShow(@StringRes int id) {
    if (mContext == null) return;
    longShow(mContext.getResources().getString(id));
  }

  public void shortShow(String message) {
    show(message, Toast.LENGTH_SHORT);
  }

  public void shortShow(@StringRes int id) {
    if (mContext == null) return;
    shortShow(mContext.getResources().getString(id));
  }

  public void cancelShow() {
    mToast.cancel();
  }
}
