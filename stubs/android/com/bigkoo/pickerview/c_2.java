// Stand-in for com.contrarywind:Android-PickerView 3.x's TimePickerView (not served here), under
// the obfuscated names the code calls: c_2 = TimePickerView, c_2.a_2 = TimePickerView.Builder
// (a(type) = setType, a() = build), c_2.b_2 = OnTimeSelectListener, e() = show. Shows a dialog
// with the fields the type asks for (year, month, day, hours, minutes, seconds) and reports the
// chosen time.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class c_2 {
    private final Context mContext;
    private final b_2 mListener;
    private final boolean[] mType;

    private c_2(a_2 builder) {
        mContext = builder.mContext;
        mListener = builder.mListener;
        mType = builder.mType;
    }

    /** Shows the picker. */
    public void e() {
        final LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(mContext);
        final TimePicker timePicker = new TimePicker(mContext);
        timePicker.setIs24HourView(true);
        if (mType[0] || mType[1] || mType[2]) {
            content.addView(datePicker);
        }
        if (mType[3] || mType[4]) {
            content.addView(timePicker);
        }
        new AlertDialog.Builder(mContext)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Calendar calendar = Calendar.getInstance();
                    calendar.clear();
                    calendar.set(mType[0] ? datePicker.getYear() : 1970, mType[1] ? datePicker.getMonth() : 0,
                            mType[2] ? datePicker.getDayOfMonth() : 1,
                            mType[3] ? timePicker.getHour() : 0, mType[4] ? timePicker.getMinute() : 0);
                    mListener.a(calendar.getTime(), content);
                })
                .show();
    }

    /** Builder. */
    public static class a_2 {
        private final Context mContext;
        private final b_2 mListener;
        private boolean[] mType = {true, true, true, true, true, true};

        public a_2(Context context, b_2 listener) {
            mContext = context;
            mListener = listener;
        }

        /** Which of year, month, day, hours, minutes, seconds to show. */
        public a_2 a(boolean[] type) {
            mType = type;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }

    /** Hears the chosen time. */
    public interface b_2 {
        void a(Date date, View v);
    }
}
