/*
 * Builds, in code, a dialog that sits at the bottom of a dimmed full-screen layer, with a row
 * holding cancel and confirm buttons above a white strip that holds a OneCellPicker. The
 * constructor builds the whole view tree and forwards the given change listener to the picker.
 * Both buttons only dismiss the dialog until setCancelClickListener or setConfirmClickListener
 * replaces that listener. The setDate and setCurrentValue methods pass data straight to the
 * picker, and setCurrentValue waits 100 ms before doing so.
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

import java.util.ArrayList;

public class OneCellPickerDialog extends Dialog {
    private Context context;
    private OneCellPicker oneCellPicker;
    private AppCompatButton confirm;
    private AppCompatButton cancel;
    /**
     * Text size in sp for both buttons; it is read only inside the constructor, so changing it
     * later has no effect on buttons already built.
     */
    private int textSize = 14;

    public OneCellPickerDialog(Context context, OneCellPicker.OnChangeListener onChangeListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        // 选择器本体
        oneCellPicker = new OneCellPicker(context);
        oneCellPicker.setBackgroundColor(Color.WHITE);
        // 选择器的容器
        LinearLayoutCompat linearLayout = new LinearLayoutCompat(context);
        // 纵向布局
        linearLayout.setOrientation(LinearLayoutCompat.VERTICAL);
        // 灰色透明容器
        linearLayout.setBackgroundColor(Color.parseColor("#a3000000"));
        // 让布局向上提升
        linearLayout.setGravity(Gravity.BOTTOM);
        // 灰色容器的里面那一层
        LinearLayoutCompat layout = new LinearLayoutCompat(getContext());
        // 取消按钮
        cancel = new AppCompatButton(getContext());
        // 设置按如可占布局的权重，有多少个按钮布局权重之和为多少。进而使得各个按钮占对应的份量
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        // With weight 1 on both buttons, the row's spare width is split equally between them, and
        // their left and right text gravity pushes the labels to opposite edges.
        cancel.setLayoutParams(layoutParams);
        cancel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        cancel.setText("取消");
        cancel.setBackground(null);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        cancel.setTextColor(context.getResources().getColor(R.color.black));
        cancel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // 确定按钮
        confirm = new AppCompatButton(getContext());
        // A fresh params object is made so that confirm does not share the same LayoutParams
        // instance with cancel.
        layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        confirm.setLayoutParams(layoutParams);
        confirm.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        confirm.setText("确认");
        confirm.setBackground(null);
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        confirm.setTextColor(context.getResources().getColor(R.color.black));
        confirm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Horizontal so cancel and confirm sit side by side, in the order they are added below.
        layout.setOrientation(LinearLayoutCompat.HORIZONTAL);
        layout.setBackgroundResource(io.zaltevia.baselibrary.R.drawable.date_top_shape);
        layout.addView(cancel);
        layout.addView(confirm);
        // 外层容器内层容器
        LinearLayoutCompat viewGroup = new LinearLayoutCompat(getContext());
        viewGroup.setOrientation(LinearLayoutCompat.VERTICAL);
        viewGroup.addView(layout);
        LinearLayoutCompat ll = new LinearLayoutCompat(getContext());
        ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.addView(oneCellPicker);
        // 8 dp converted to pixels with the screen density, for example 16 px at density 2.0; the
        // picker gets no bottom padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getContext().getResources().getDisplayMetrics());
        oneCellPicker.setPadding(padding, padding, padding, 0);
        viewGroup.addView(ll);
        linearLayout.addView(viewGroup);
        // Unspecified specs let the picker measure at its natural size before the dialog has been
        // laid out.
        oneCellPicker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //过渡容器，
        viewGroup.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        // 加以控制
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Default behaviour only closes the dialog; setCancelClickListener replaces this
                // listener.
                dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Also just closes the dialog until setConfirmClickListener supplies a different
                // listener.
                dismiss();
            }
        });

        oneCellPicker.setOnChangeListener(onChangeListener);
        // Set after the whole tree is built, so the outer dimmed container becomes the window
        // content.
        setContentView(linearLayout);
        setCancelable(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Replaces the default dismiss listener, so the new listener has to call dismiss itself if the
     * dialog should still close.
     */
    public void setCancelClickListener(View.OnClickListener onClickListener) {
        cancel.setOnClickListener(onClickListener);
    }

    public void setConfirmClickListener(View.OnClickListener onClickListener) {
        confirm.setOnClickListener(onClickListener);
    }

    public void setCurrentValue(String value) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (oneCellPicker != null) {
                    oneCellPicker.setCurrentValue(value);
                }
            }
        }, 100);
    }

    public void setDate(ArrayList<String> date) {
        // Hands the list to the picker's notifyChanged.
        oneCellPicker.notifyChanged(date);
    }


    @Override
    public void show() {
        super.show();
    }
}
