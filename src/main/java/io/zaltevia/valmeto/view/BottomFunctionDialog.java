/*
 * Shows a bottom-anchored column of text rows built from BottomFunctionItem values and routes taps
 * to a BottomFunctionCallback. build() keeps the items in memory and also saves them as three
 * parallel arrays in the fragment arguments. When the fragment is recreated, onCreate rebuilds the
 * items from those arrays and looks the callback up again from the parent fragment or the
 * activity, since the callback itself is not saved. onCreateDialog then creates one row per item,
 * in list order.
 */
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

    /**
     * Keys of three parallel arrays: index i of each array describes item i.
     */
    private static final String ARG_IDS = "function_ids";
    private static final String ARG_TEXTS = "function_texts";
    private static final String ARG_TYPES = "function_types";

    /**
     * Filled by build() directly, or from the arguments in onCreate when it is still empty.
     */
    private final List<BottomFunctionItem> mItems = new ArrayList<>();
    private BottomFunctionCallback mCallback;

    /**
     * items must not be null and must hold no null entries, because each one's fields are read. An
     * empty list gives an empty sheet.
     */
    public static BottomFunctionDialog build(List<BottomFunctionItem> items) {
        BottomFunctionDialog dialog = new BottomFunctionDialog();
        dialog.mItems.addAll(items);
        int[] ids = new int[items.size()];
        String[] texts = new String[items.size()];
        int[] types = new int[items.size()];
        for (int i = 0; i < items.size(); i++) {
            ids[i] = items.get(i).functionId;
            texts[i] = items.get(i).text;
            types[i] = items.get(i).type;
        }
        Bundle args = new Bundle();
        args.putIntArray(ARG_IDS, ids);
        args.putStringArray(ARG_TEXTS, texts);
        args.putIntArray(ARG_TYPES, types);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Reads the arguments only when the list is empty. A dialog made by build() keeps its
        // items, while a recreated instance starts empty and reads them back. The loop runs over
        // ids.length, and build() always writes all three arrays with the same length.
        if (mItems.isEmpty() && args != null) {
            int[] ids = args.getIntArray(ARG_IDS);
            String[] texts = args.getStringArray(ARG_TEXTS);
            int[] types = args.getIntArray(ARG_TYPES);
            if (ids != null && texts != null && types != null) {
                for (int i = 0; i < ids.length; i++) {
                    mItems.add(new BottomFunctionItem(ids[i], texts[i], types[i]));
                }
            }
        }
        // A callback passed to setCallback wins. Otherwise the parent fragment is checked before
        // the activity. If neither implements the interface, the callback stays null and every tap
        // simply dismisses the sheet.
        if (mCallback == null) {
            if (getParentFragment() instanceof BottomFunctionCallback) {
                mCallback = (BottomFunctionCallback) getParentFragment();
            } else if (getActivity() instanceof BottomFunctionCallback) {
                mCallback = (BottomFunctionCallback) getActivity();
            }
        }
    }

    /**
     * Set this before the dialog is shown. It is lost when the fragment is recreated, and onCreate
     * then falls back to the parent or the activity.
     */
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
        // Converts 16dp to pixels; for example, at a density of 3 this gives 48px of padding on
        // each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mItems.size(); i++) {
            final BottomFunctionItem item = mItems.get(i);
            // The index in the full item list, cancel row included. With items [share, delete,
            // cancel], a tap on delete passes position 1.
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
                    // Without a callback, any row dismisses the sheet. With one, the sheet stays
                    // open unless the callback dismisses it.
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
        // The window can be null, so it is checked before being made full width and pinned to the
        // bottom of the screen.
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
