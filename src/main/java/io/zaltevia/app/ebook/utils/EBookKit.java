/*
 * Two shelf-screen helpers. One checks whether a shelf list holds nothing but function entries,
 * and the other shows a long, centred custom toast for a successful payment.
 */
package io.zaltevia.app.ebook.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.app.ebook.bean.EBookShelfModel;
import io.zaltevia.ebook.app.R;

import java.util.List;

public class EBookKit {

    public static boolean allFunctionOrEmpty(@Nullable List<EBookShelfModel> list) {
        // A null or empty list counts as all function entries.
        if (list == null || list.isEmpty()) return true;
        for (EBookShelfModel model : list) {
            if (!model.isFunction()) {
                return false;
            }
        }
        return true;
    }

    public static void showToastPaySuccess(Context context, String toastMsg) {
        if (context == null || toastMsg == null) {
            return;
        }
        Toast toast = new Toast(context.getApplicationContext());
        AppCompatTextView textView;
        // The toast is created with the application context, while inflation uses the passed
        // context. The inflated layout must contain tv_text as an AppCompatTextView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast_ebook_pay_success, null);
        textView = view.findViewById(R.id.tv_text);
        textView.setText(toastMsg);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
