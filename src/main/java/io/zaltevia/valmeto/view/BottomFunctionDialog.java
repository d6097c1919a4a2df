package io.zaltevia.valmeto.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import io.zaltevia.valmeto.R;

/**
 * Bottom sheet with one row per function; a row whose type is -1 is the cancel row. Taps go to the
 * callback, which decides whether to dismiss.
 */
public class BottomFunctionDialog extends DialogFragment {

    private final List<BottomFunctionItem> mItems = new ArrayList<>();
    private BottomFunctionCallback mCallback;

    public static BottomFunctionDialog build(List<BottomFunctionItem> items) {
        BottomFunctionDialog dialog = new BottomFunctionDialog();
        dialog.mItems.addAll(items);
        return dialog;
    }

    public void setCallback(BottomFunctionCallback callback) {
        mCallback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.BottomDialogStyle);
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mItems.size(); i++) {
            final BottomFunctionItem item = mItems.get(i);
            final int position = i;
            TextView row = new TextView(requireContext());
            row.setText(item.text);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(16);
            row.setTextColor(0xFF333333);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback == null) {
                        dismiss();
                    } else if (item.type == -1) {
                        mCallback.onCancelClick(BottomFunctionDialog.this);
                    } else {
                        mCallback.onFunctionClick(BottomFunctionDialog.this, item.functionId, position);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    public static class BottomFunctionItem {
        public final int functionId;
        public final String text;
        /**
         * -1 marks the cancel row.
         */
        public final int type;

        public BottomFunctionItem(int functionId, String text, int type) {
            this.functionId = functionId;
            this.text = text;
            this.type = type;
        }
    }

    public interface BottomFunctionCallback {
        void onCancelClick(BottomFunctionDialog dialog);

        void onFunctionClick(BottomFunctionDialog dialog, int functionId, int position);
    }
}
