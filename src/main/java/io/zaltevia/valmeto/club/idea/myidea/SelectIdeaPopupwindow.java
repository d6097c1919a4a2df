/*
 * Shows a full-screen bottom popup with cancel and delete actions for one idea, backed by either a
 * note id or a HomePageIdeaModel that a showPop overload stores before the window appears. Delete
 * opens a confirm dialog on the activity; on confirm the choice goes to the note-id listener if it
 * is set and the id is not empty, else to the home-page listener if it and the model are set, else
 * only an error is logged. When the from tag equals MyIdeaActivity's simple name, both buttons
 * also send a CustomEventSender event with the note id.
 */
package io.zaltevia.valmeto.club.idea.myidea;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.homepage.data.HomePageIdeaModel;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.lang.ref.WeakReference;

public class SelectIdeaPopupwindow extends PopupWindow {
    /**
     * Weak so the popup does not keep the activity alive; checked before the confirm dialog is
     * shown.
     */
    private final WeakReference<AppCompatActivity> mRef;
    /**
     * Caller tag set by showPop; only the MyIdeaActivity simple name turns on the events.
     */
    private String from;

    public interface OnSlectListener {
        void onSelectDelete(String noteId);
    }

    public interface OnHomePageSelectListener {
        void onSelectDelete(HomePageIdeaModel homePageIdeaModel);
    }

    private OnSlectListener onSlectListener;
    private OnHomePageSelectListener homePageSelectListener;
    /**
     * Neither showPop overload clears the other's field, so a value from an earlier call on the
     * same instance stays and can still win the priority check on confirm.
     */
    private String selectNoteId;
    private HomePageIdeaModel homePageIdeaModel;

    public SelectIdeaPopupwindow(AppCompatActivity activity) {
        super(activity);
        mRef = new WeakReference<>(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.popupwindow_my_idea, null);
        final TextView tvCancel = (AppCompatTextView) view.findViewById(R.id.tv_cancel);
        final TextView tvDelete = (AppCompatTextView)view.findViewById(R.id.tv_delete);
        final View rootView = view.findViewById(R.id.root_layout);
        // The content fills the screen, so a tap anywhere outside the two buttons lands on this
        // root and closes the popup.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyIdeaActivity.class.getSimpleName().equals(from)) {
                    // Event code "2" marks cancel and "1" marks delete; makeSafe is applied
                    // because the id may be null when only the model overload was used.
                    CustomEventSender.myIdeaMoreDoingEvent("2", StringUtil.makeSafe(selectNoteId));
                }
                dismiss();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyIdeaActivity.class.getSimpleName().equals(from)) {
                    CustomEventSender.myIdeaMoreDoingEvent("1", StringUtil.makeSafe(selectNoteId));
                }
                if (mRef != null && mRef.get() != null) {

                    // The dialog is built on the activity rather than on the popup, so it stays up
                    // after the dismiss() below; its confirm listener reads the fields when
                    // clicked.
                    DialogUtils.showConfirmDialog((Context) mRef.get(), "是否确认删除？", "确认删除",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    if (onSlectListener != null && StringUtil.isNotEmpty(selectNoteId)) {
                                        onSlectListener.onSelectDelete(selectNoteId);
                                    } else if (homePageSelectListener != null && homePageIdeaModel != null) {
                                        homePageSelectListener.onSelectDelete(homePageIdeaModel);
                                    } else {
                                        LogUtil.e("想法数据异常！");
                                    }
                                }
                            }, "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });

                }
                dismiss();
            }
        });
        this.setContentView(view);
        // MATCH_PARENT in both directions is what lets the root-view tap handler cover everything
        // around the buttons.
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
    }

    public void setHomePageSelectListener(OnHomePageSelectListener homePageSelectListener) {
        this.homePageSelectListener = homePageSelectListener;
    }

    public void setOnSlectListener(OnSlectListener onSlectListener) {
        this.onSlectListener = onSlectListener;
    }

    /**
     * Stores the note id and tag, then shows the window at the bottom of the screen with the popup
     * animation style.
     */
    public void showPop(View rootView, String selectNoteId, String from) {
        this.selectNoteId = selectNoteId;
        this.from = from;
        setAnimationStyle(R.style.select_photo_popup_animation);
        setBackgroundDrawable(new BitmapDrawable());
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 首页 更多操作
     *
     * @param rootView
     * @param homePageIdeaModel
     * @param from
     */
    public void showPop(View rootView, HomePageIdeaModel homePageIdeaModel, String from) {
        this.homePageIdeaModel = homePageIdeaModel;
        this.from = from;
        setAnimationStyle(R.style.select_photo_popup_animation);
        setBackgroundDrawable(new BitmapDrawable());
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

}
