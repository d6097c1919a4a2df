/*
 * Full-screen popup where the user enters a number of super likes for a resource and submits it.
 * The constructor inflates the layout, binds its views, configures the window, creates the
 * presenter and wires the clicks, in that order, because the listeners need the bound views.
 * Confirm validates the input and hands the resource id, type and count to the presenter, which
 * reports back through the success and failure callbacks. Dismissing unbinds the views, so the
 * view fields are null afterwards.
 */
package io.zaltevia.valmeto.find.superlike;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.InputUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;

public class MakeSuperLikePopupWindow extends PopupWindow implements MakeSuperLikeContract.View{

    /**
     * Values meant for mType; they are passed unchanged to the presenter.
     */
    public static final int TYPE_BOOK_THINK = 1;   //书籍想法
    public static final int TYPE_FIND_COMMENT = 2;   //发现的评论
    public static final int TYPE_TOPIC_REPLY = 3;   //话题回复

    private View mPopupView;
    private Unbinder unbinder;
    private final String mResourceId;//书籍想法id，话题回复id
    private final int mType;  //点赞的类型  1：书籍想法点赞  2：发现的评论点赞  3:话题回复点赞
    @BindView(R.id.edt_num)
    public AppCompatEditText mEdtNum;
    @BindView(R.id.view_top)
    public View mViewTop;
    @BindView(R.id.tv_confirm)
    public AppCompatTextView mTvConfirm;

    private SkeletonBaseActivity mActivity;
    private MakeSupperLikePresenter mSupperLikePresenter;

    public MakeSuperLikePopupWindow(Context context, String resourceId, int type) {
        // The context must be a SkeletonBaseActivity, otherwise this cast throws
        // ClassCastException.
        mActivity = (SkeletonBaseActivity) context;
        mPopupView = LayoutInflater.from(context).inflate(R.layout.popup_window_make_super_like, null);
        // Binding has to come before setClickListener, which dereferences mViewTop and mTvConfirm.
        unbinder = ButterKnife.bind(this, mPopupView);
        mResourceId = resourceId;
        mType = type;
        setPopupWindow();
        initPresenter();
        setClickListener();
    }

    private void onDismissClick(View view) {
       this.dismiss();
    }

    private void onConfirmClick(View view) {
        // unbind nulls these fields after dismiss, so a late click just returns.
        if (mEdtNum == null || mEdtNum.getText() == null) {
            return;
        }
        String obj = mEdtNum.getText().toString();
        if (TextUtils.isEmpty(obj)) {
            ShowToast.Short(BlankJUtils.getApp(),"请输入点赞数");
            return;
        }
        int num;
        try {
            // Non-numeric text, or a value beyond int range such as 99999999999, throws here and
            // gets the same prompt as empty input.
            num = Integer.parseInt(obj);
        } catch (NumberFormatException e) {
            ShowToast.Short(BlankJUtils.getApp(),"请输入点赞数");
            return;
        }
        // Zero or negative counts, for example 0 or -3, are rejected before any request is made.
        if (num <= 0) {
            ShowToast.Short(BlankJUtils.getApp(),"点赞数应该大于0");
            return;
        }
        mSupperLikePresenter.makeSuperClick(mResourceId, mType, num);
    }

    private void initPresenter() {
        mSupperLikePresenter = new MakeSupperLikePresenter(this, mActivity);
    }

    private void setClickListener() {
        mViewTop.setOnClickListener(view -> onDismissClick(view));
        mTvConfirm.setOnClickListener(view -> onConfirmClick(view));
    }

    private void setPopupWindow() {
        this.setContentView(mPopupView);
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // Older platform versions need a non-null background before outside touches can dismiss a
        // PopupWindow.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.select_photo_popup_animation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Guarded because dismiss can run more than once, for example after onMakeSuperLikeSuccess
        // and again from an outside touch, and the binding's unbind throws on a second call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onMakeSuperLikeFailed(Throwable e) {
        ShowToast.Short(BlankJUtils.getApp(), e.getMessage());
    }

    @Override
    public void onMakeSuperLikeSuccess(String message) {
        // The keyboard is closed only while the activity is alive and the input is still bound,
        // but the popup is dismissed in every case.
        if (mActivity != null && !mActivity.isFinishing()) {
            if (mEdtNum != null) {
                InputUtil.closeKeyBoard(mActivity, mEdtNum);
            }
        }
        dismiss();
        ShowToast.Short(BlankJUtils.getApp(), TextUtils.isEmpty(message) ? "点赞成功" : message);
    }

    /**
     * 弹出pop
     *
     * @param parent
     */
    public void showSuperLikePop(View parent) {
        if (parent == null) {
            return;
        }
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Focus and keyboard are applied 200 ms after showing, and only if the activity is still
        // running and the field is still bound, since the popup may be dismissed by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null && !mActivity.isFinishing()) {
                    if (mEdtNum != null) {
                        InputUtil.keyBoardHandler(mActivity);
                        mEdtNum.requestFocus();
                    }
                }
            }
        }, 200);
    }
}
