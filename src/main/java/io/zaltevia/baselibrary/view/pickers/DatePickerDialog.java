/*
 * Wraps a DatePicker in a full-screen translucent dialog: a dimmed root pins a sheet to the bottom
 * that holds a cancel/confirm bar above the picker. Picker changes go straight to the
 * OnChangeListener passed in, while both buttons only dismiss until callers replace their
 * listeners. setCurrDate applies a date to the picker after a short delay, and getTime turns the
 * picker's current year, month and day back into epoch milliseconds.
 */
package io.zaltevia.baselibrary.view.pickers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.zaltevia.baselibrary.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerDialog extends Dialog {

    private DatePicker datePicker;

    private AppCompatButton cancel, confirm;

    private int textSize = 14;

    /**
     * Used by getTime; default lenient parsing accepts single-digit months and days such as 2-5,
     * and uses the default time zone.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

    public DatePickerDialog(Context context, DatePicker.OnChangeListener onChangeListener) {
        // The translucent, title-less theme lets the dimmed root background fill the dialog's
        // whole window.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        datePicker = new DatePicker(context);
        datePicker.setBackgroundColor(Color.WHITE);

        LinearLayoutCompat root = new LinearLayoutCompat(context);
        root.setOrientation(LinearLayoutCompat.VERTICAL);

        root.setBackgroundColor(Color.parseColor("#a3000000"));
        // Bottom gravity sinks the button bar and picker to the bottom of the screen.
        root.setGravity(Gravity.BOTTOM);

        LinearLayoutCompat titleBar = new LinearLayoutCompat(getContext());

        cancel = new AppCompatButton(getContext());
        // Weight 1 on both buttons splits the bar in half; cancel's text sits at the left edge,
        // confirm's at the right.
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1
        );
        cancel.setLayoutParams(params);
        cancel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        cancel.setText("取消");
        cancel.setBackground(null);

        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        cancel.setTextColor(context.getResources().getColor(R.color.black));
        cancel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


        confirm = new AppCompatButton(getContext());
        LinearLayoutCompat.LayoutParams confirmParams = new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1
        );
        confirm.setLayoutParams(confirmParams);
        confirm.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        confirm.setText("确认");
        confirm.setBackground(null);

        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        confirm.setTextColor(context.getResources().getColor(R.color.black));
        confirm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


        titleBar.setOrientation(LinearLayoutCompat.HORIZONTAL);
        titleBar.setBackgroundResource(R.drawable.date_top_shape);
        titleBar.addView(cancel);
        titleBar.addView(confirm);


        LinearLayoutCompat layoutCompat = new LinearLayoutCompat(getContext());
        layoutCompat.setOrientation(LinearLayoutCompat.VERTICAL);
        layoutCompat.addView(titleBar);

        LinearLayoutCompat datePickerLayout = new LinearLayoutCompat(getContext());
        datePickerLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        datePickerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        datePickerLayout.addView(datePicker);

        int pading = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getContext().getResources().getDisplayMetrics());

        datePicker.setPadding(pading, pading, pading, 0);

        LinearLayoutCompat.LayoutParams datePickerLayoutParams = new LinearLayoutCompat
                .LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        datePickerLayout.setLayoutParams(datePickerLayoutParams);

        layoutCompat.addView(datePickerLayout);

        root.addView(layoutCompat);


        datePicker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int datePickerWidth = datePicker.getMeasuredWidth();

        LinearLayoutCompat.LayoutParams layoutCompatParams = new LinearLayoutCompat
                .LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        layoutCompat.setLayoutParams(layoutCompatParams);


        // These handlers only dismiss; setCancelClickListener and setConfirmClickListener replace
        // them, since a View holds one click listener, so a replacement must call dismiss itself
        // if the dialog should close.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Changes are forwarded as the wheels move, not only when confirm is pressed.
        datePicker.setOnChangeListener(onChangeListener);

        setContentView(root);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    public void setCancelClickListener(View.OnClickListener clickListener) {
        cancel.setOnClickListener(clickListener);
    }

    public void setConfirmClickListener(View.OnClickListener clickListener) {
        confirm.setOnClickListener(clickListener);
    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * A null date means now. Year, month and day are split out at once, but the picker moves after
     * 100 ms on a Handler bound to the calling thread's Looper, year first, then month, then day.
     */
    public void setCurrDate(Date date){


        final Date newData = date == null ? new Date() : date;

        final Calendar calendar = Calendar.getInstance();

        calendar.setTime(newData);

        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                setYear(year);
                setMonth(month);
                setDay(day);

            }
        }, 100);

    }

    public void setYear(int year){
        datePicker.setYear(year);
    }

    public void setMonth(int month){
        datePicker.setMonth(month);
    }

    public void setDay(int day){
        datePicker.setDay(day);
    }

    /**
     * Builds a string like Y-2-5 from the picker's fields and parses it to local midnight in the
     * default time zone; returns 0 if parsing fails.
     */
    public long getTime(){

        Date date = null;
        try {
            date = sf.parse(datePicker.getYear()+"-"+datePicker.getMonth()+"-"+datePicker.getDay());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date == null ? 0 : date.getTime();
    }

}
