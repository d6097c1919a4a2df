/*
 * A drop-down popup that lists strings in a RecyclerView and reports the chosen one to an
 * OnApiSelectListener. The constructor inflates the panel, styles the list and fills it. Builder
 * wraps the constructor, installs the select and dismiss listeners, and shows the popup under a
 * given anchor. Tapping a row passes the part of its text after '->', together with the
 * constructor's anchor view, to the listener.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.InjectView;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.recycler.BaseRecyclerAdapter;
import io.zaltevia.valmeto.adapter.recycler.RecyclerViewHolder;
import io.zaltevia.common.util.DimenUtils;

import java.util.List;

public class SwitchApiPopupWindow extends PopupWindow {

    private OnApiSelectListener listener;
    private View contentView;
    @InjectView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private Context context;
    private final View anchorView;
    private BaseRecyclerAdapter<String> adapter;

    /**
     * Private, so the listener is set through Builder.setListener. It may be set before or after
     * the popup is shown, since each row reads it at tap time.
     */
    private void setListener(OnApiSelectListener listener) {
        this.listener = listener;
    }

    public SwitchApiPopupWindow(Context context, List<String> list, View anchorView) {
        super(context);
        this.context = context;
        this.anchorView = anchorView;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.share_panel, null);
        // mRecyclerView is found directly in the inflated panel, so it is set before initPopup and
        // initRecyclerView use it.
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        mRecyclerView.setBackgroundResource(R.drawable.button_solid_gray_radius_15);
        // 10dp converted to pixels, applied to all four sides.
        int padding = DimenUtils.dp2px(this.context, 10);
        mRecyclerView.setPadding(padding, padding, padding, padding);

        initPopup();
        initRecyclerView(list);
    }

    private void initPopup() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key input such as back, and outside touches dismiss it.
        // The empty BitmapDrawable supplies a non-null background, which older Android releases
        // need before outside touches dismiss a popup.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }

    private void initRecyclerView(List<String> list) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseRecyclerAdapter<String>(context, R.layout.item_switch_api) {
            @Override
            protected void convert(RecyclerViewHolder holder, final String item) {
                // Each row shows the raw item text, and the row root handles the tap.
                holder.setText(R.id.tv_api, item)
                        .setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    // Items must contain '->'. The value sent is the piece after
                                    // the first '->' and before any second one, so 'name->value'
                                    // sends 'value' and 'a->b->c' sends 'b'. An item without '->'
                                    // would throw ArrayIndexOutOfBoundsException here.
                                    String[] strings = item.split("->");
                                    listener.onApiSelected(
                                            SwitchApiPopupWindow.this, anchorView, strings[1]);
                                }
                            }
                        });
            }
        };
        mRecyclerView.setAdapter(adapter);
        // Hands the caller's list to the adapter, which binds each entry through convert above.
        adapter.setData(list);
    }

    /**
     * Builder creates the popup when it is constructed, so each call acts on that one instance,
     * and build returns it whether or not it has been shown.
     */
    public static class Builder {
        private SwitchApiPopupWindow popupWindow;

        public Builder(Context context, List<String> list, View anchorView) {
            popupWindow = new SwitchApiPopupWindow(context, list, anchorView);
        }

        /**
         * Shows below the anchor passed here, which may differ from the constructor's anchorView;
         * that view is only forwarded to the listener.
         */
        public Builder show(View anchor, int xoff, int yoff) {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            popupWindow.setOnDismissListener(onDismissListener);
            return this;
        }

        public Builder setListener(OnApiSelectListener listener) {
            popupWindow.setListener(listener);
            return this;
        }

        public SwitchApiPopupWindow build() {
            return popupWindow;
        }
    }

    /**
     * Abstract but with a default body, so callers subclass it anonymously and override the
     * method; the default returns false.
     */
    public static abstract class OnApiSelectListener {
        public boolean onApiSelected(SwitchApiPopupWindow popupWindow,
                                     View anchorView, String api) {
            return false;
        }
    }
}
