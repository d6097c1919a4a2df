/*
 * Binds recommended users to rows with an avatar, name, account tag, introduction and a follow
 * button whose look depends on follow status. Only the first row shows the guide header, and only
 * the last row shows the bottom area. Avatar and name taps open the user's home page. A follow tap
 * reports onFocusChange(true) at once, while an unfollow tap asks for confirmation first and
 * reports onFocusChange(false) only when the user confirms.
 */
package io.zaltevia.valmeto.find.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ImageLoadUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.CircleImageView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.model.RecommendUserModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class RecommendFocusAdapter extends QuickAdapter<RecommendUserModel> {

    /**
     * Optional; while it is null, follow taps still send their tracking event but change nothing.
     */
    private OnFocusChangeListener mListener;

    public RecommendFocusAdapter(Context context, List<RecommendUserModel> data) {
        super(context, R.layout.item_recommend_focus, data);
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        mListener = listener;
    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(BaseAdapterHelper helper, final RecommendUserModel model) {
        if (model == null) {
            return;
        }

        int position = helper.getLayoutPosition();
        // The guide header and the recommendation title show only above the first row.
        helper.setVisible(R.id.ll_focus_guide, position == 0);
        helper.setVisible(R.id.tv_recommend_focus, position == 0);

        CircleImageView civAvatar = helper.getView(R.id.civ_avatar);
        ImageLoadUtils.getInstance().loadImage(civAvatar, model.getHeadImg(), R.mipmap.default_avatar);

        AppCompatTextView tvNickName = helper.getView(R.id.tv_nickname);
        tvNickName.setText(model.getName());

        TextView tvAccountTag = helper.getView(R.id.tv_account_tag);
        // Because && binds tighter than ||, type 1 always shows the tag, and type 2 shows it only
        // with non-empty authentication text.
        boolean isShowAccount = model.getType() == 1 || (model.getType() == 2) && !TextUtils.isEmpty(model.getAuthenInfo());
        tvAccountTag.setVisibility(isShowAccount ? View.VISIBLE : View.GONE); //1：官方；2：作者
        tvAccountTag.setText(model.getType() == 1 ? "官方账号" : model.getAuthenInfo());

        // The icon is chosen only when the tag is visible; a hidden tag gets no icon.
        Drawable drawable = isShowAccount ? context.getResources().getDrawable(model.getType() == 1 ? R.mipmap.icon_find_admin : R.mipmap.icon_find_writer) : null;
        tvAccountTag.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);

        helper.setText(R.id.tv_desc, model.getIntroduce());

        TextView tvFocus = helper.getView(R.id.tv_focuse_status);
        int paddingHor = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 10);
        int paddingVer = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 6);

        int focusStatus = model.getFollowStatus();
        // Statuses 0 and 1 show a bold follow button with a background and horizontal padding;
        // status 2 shows followed; 3 and any other value show mutual, with no background and no
        // horizontal padding.
        switch (focusStatus) {
            case 0:
            case 1:
                tvFocus.setText("关注");
                tvFocus.setTextColor(context.getResources().getColor(R.color.color_030303));
                tvFocus.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvFocus.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.find_content_title_admire_add), null, null, null);
                tvFocus.setBackground(context.getResources().getDrawable(R.drawable.shape_recommend_focus_bg));
                tvFocus.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);
                break;
            case 2:
                tvFocus.setText("已关注");
                tvFocus.setTextColor(context.getResources().getColor(R.color.color_999999));
                tvFocus.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvFocus.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_follow_with), null, null, null);
                tvFocus.setBackground(null);
                tvFocus.setPadding(0, paddingVer, 0, paddingVer);
                break;
            case 3:
            default:
                tvFocus.setText("互相关注");
                tvFocus.setTextColor(context.getResources().getColor(R.color.color_999999));
                tvFocus.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvFocus.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_follow_mutual), null, null, null);
                tvFocus.setBackground(null);
                tvFocus.setPadding(0, paddingVer, 0, paddingVer);
                break;
        }

        // The divider shows on every row except the last, and the bottom area only on the last.
        helper.setVisible(R.id.view_divider, position != data.size() - 1);
        helper.setVisible(R.id.fl_bottom, position == data.size() - 1);

        RxView.clicks(civAvatar)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    SensorDataWrapper.followpageClick("创作者头像点击", StringUtil.makeSafe(model.getUserId()));

                    // The null check on the current user's uid comes before comparing it with the
                    // model's id, so a missing uid gives false instead of a failed comparison.
                    boolean isMine = UserService.getInstance().getUserBean().getUid() != null && UserService.getInstance().getUserBean().getUid() == model.getUserId();
                    ARouter.getInstance().build("/app/HomePageActivity")
                            .withLong("KEY_USER_ID", model.getUserId())
                            .withBoolean("KEY_SELF", isMine)
                            .navigation();
                });

        // Same navigation as the avatar tap, without the tracking event.
        RxView.clicks(tvNickName)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    boolean isMine = UserService.getInstance().getUserBean().getUid() != null && UserService.getInstance().getUserBean().getUid() == model.getUserId();
                    ARouter.getInstance().build("/app/HomePageActivity")
                            .withLong("KEY_USER_ID", model.getUserId())
                            .withBoolean("KEY_SELF", isMine)
                            .navigation();
                });

        // focusStatus is captured at bind time, so the tap uses the status the row was drawn with.
        RxView.clicks(tvFocus)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onFocusButtonClick(focusStatus, model, unit));
    }

    private void onFocusButtonClick(int status, RecommendUserModel model, Unit unit) throws Exception {
        // Statuses 2 and 3 count as followed; only a tap on an unfollowed user is tracked here.
        boolean isFocused = status == 2 || status == 3;
        if (!isFocused) {
            SensorDataWrapper.followpageClick("创作者关注", StringUtil.makeSafe(model.getUserId()));
        }
        handleFocusStatusChange(isFocused, model.getUserId());
    }

    /**
     * The listener is checked again inside the confirm handler, since it can change while the
     * dialog is open; cancel only sends tracking and dismisses the dialog.
     */
    private void handleFocusStatusChange(boolean isFocused, long userId) {
        if (mListener == null) {
            return;
        }
        if (!isFocused) {
            mListener.onFocusChange(true, userId);
            return;
        }

        SensorDataWrapper.appPopWindowShow("个人关注", "取关");

        DialogUtils.showConfirmDialog(context, "确定不再关注该用户?", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SensorDataWrapper.appPopWindowClick("个人关注", "取关", "确认按钮");

                if (mListener != null) {
                    mListener.onFocusChange(false, userId);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SensorDataWrapper.appPopWindowClick("个人关注", "取关", "取消按钮");

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    public interface OnFocusChangeListener {

        /**
         * isFocus true asks to follow userId and false asks to unfollow.
         */
        void onFocusChange(boolean isFocus, long userId);
    }

}
