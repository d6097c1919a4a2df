/*
 * Shows a bottom-anchored, full-screen sort picker as soon as it is constructed, listing the
 * labels from a string array resource. The caller passes a 1-based current choice, which is
 * shifted to a 0-based adapter index so the matching row is drawn checked, bold and in the default
 * text colour, while the other rows use the grey colour. Tapping a row reports its 1-based
 * position to the listener and dismisses; the cancel view only dismisses. While the picker is open
 * the host window is dimmed to 0.45 alpha, and the dismiss listener restores full opacity after a
 * 290 ms delay.
 */
package io.zaltevia.valmeto.view.business.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.valmeto.R;

import java.util.ArrayList;
import java.util.List;

public class BookSortSelectPopup extends PopupWindow {
    private int mPosition;
    private Context mContext;
    private OnItemClickListener mListener;

    public BookSortSelectPopup(FragmentActivity mContext, int position, OnItemClickListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
        // Converts the caller's 1-based position to a 0-based adapter index: 1 marks the first
        // row, and 0 becomes -1, which matches no row, so nothing is checked.
        this.mPosition = position-1;
        // Must run before showAtLocation below, because it sets the content view and the
        // full-screen size that the show uses.
        initView();
        //其他设置
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//输入法弹出时调整窗口大小
        setFocusable(true);//pop窗体获取焦点，touch can work only after the pop window get focus
        setOutsideTouchable(true);//点击外边消失，touch can work initially.
        // 设置弹出窗体的背景
        setBackgroundDrawable(new BitmapDrawable());

        setAnimationStyle(R.style.CustomWindowAnimation);
        // Showing happens inside the constructor, so creating an instance displays it at once over
        // the activity's decor view.
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the whole activity window, not only the popup, by writing the window's layout
        // alpha.
        backgroundAlpha(0.45f, mContext);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The Handler binds to the looper of the thread that runs onDismiss, and the alpha
                // is restored after 290 ms rather than straight away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backgroundAlpha(1f, mContext);
                    }
                }, 290);
            }
        });
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_select_book_sort_dialog, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);

        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        QuickAdapter<String> adapter = new QuickAdapter<String>(mContext, R.layout.item_pop_sprner) {
            @Override
            public void convert(BaseAdapterHelper helper, String item) {
                // A row counts as selected only when its adapter position equals mPosition; the
                // same test drives the check icon, the text colour and the fake bold below, so all
                // three stay in step.
                helper.setText(R.id.txt_content, item).setVisible(R.id.img_select, helper.getAdapterPosition() == mPosition)
                        .setOnClickListener(R.id.rel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Adds 1 back so the listener gets the same 1-based numbering the
                                // constructor takes: tapping the third row (adapter position 2)
                                // reports 3. mListener is read at click time, so a listener set
                                // later through setListener is the one called.
                                if (mListener != null) mListener.onItemClick(helper.getAdapterPosition() + 1);
                                dismiss();
                            }
                        });
                helper.getTextView(R.id.txt_content).setTextColor(helper.getAdapterPosition() == mPosition ? mContext.getResources().getColor(R.color.default_text) : mContext.getResources().getColor(R.color.color_4A4A4A));
                helper.getTextView(R.id.txt_content).getPaint().setFakeBoldText(helper.getAdapterPosition() == mPosition);
            }
        };
        recycler.setAdapter(adapter);
        // Rows are added in the array's order, so the reported positions follow the order of that
        // resource.
        String[] c = mContext.getResources().getStringArray(R.array.book_list_search_type);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < c.length; i++) {
            list.add(c[i]);
        }
        adapter.addAll(list);

        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha, Activity activity) {
        // Reads the window attributes, changes them and writes them back; the new alpha only takes
        // effect through setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }


    /**
     * 排序项点击回调
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

}
