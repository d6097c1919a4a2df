/*
 * Decides whether a user may download a detail item and, when they may not, shows a confirm dialog
 * that can send them to the membership web page. launchFFVipPaymentWithCheckDialog uses
 * checkDownloadPermission as its gate. The dialog's positive button maps the entry source to a
 * short code through transferSource. It then routes through jumpFeifanVipWebActivity, which builds
 * the page address with getFeifanVipUrlWithSource.
 */
package io.zaltevia.app.feifan.utils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.expose.constant.FeifanExposeConstant;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.feifan.user.FeifanUserHelper;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.sensors.SensorDataWrapper;

import java.text.MessageFormat;

/**
 * des: 检测权限
 */
public final class FeifanVipPagerHelper {

    public static boolean checkDownloadPermission(FeifanDetailModel model) {
        // A missing model denies access outright, before any user state is read.
        if (model == null) {
            return false;
        }
        LogUtil.i("morgan FeifanVipPagerHelper checkDownloadPermission:" + FeifanUserHelper.isUserVip() + "::" + model.isFree() + ":::" + model.isHasOwned());
        // Any one of three conditions grants access: the user is a VIP, the item is free, or the
        // item is already owned.
        return FeifanUserHelper.isUserVip() || model.isFree() || model.isHasOwned();
    }

    private static String getFeifanVipUrlWithSource(@Nullable String source) {
        // A null source becomes an empty enter value, so a null or unmatched source gives the base
        // address followed by "?enter=", while source "4" gives "?enter=4".
        return MessageFormat.format("{0}?enter={1}", FeifanExposeConstant.FEIFAN_VIP_URL, source == null ? "" : source);
    }

    public static void jumpFeifanVipWebActivity(AppCompatActivity activity, String from, String source, int requestCode) {
        Postcard postcard = ARouter.getInstance().build("/webview/WebDetailActivity")
                .withString("FROM", from)
                .withSerializable("web_detail_extra", WebViewHelper.launcher(getFeifanVipUrlWithSource(source)));

        // A request code of 0 means no result is awaited, so no activity is needed. Any other code
        // needs a live activity to receive the result, and a null or destroyed one silently
        // cancels the jump.
        if (requestCode == 0) {
            postcard.navigation();
        } else {
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            postcard.navigation(activity, requestCode);
        }
    }

    public static boolean launchFFVipPaymentWithCheckDialog(FeifanDetailModel model, AppCompatActivity activity, String from, String source, int requestCode) {
        if (model == null) {
            return false;
        }
        // The load event is recorded before the check, so it fires even for users who already have
        // access.
        SensorDataWrapper.ffPopup0Load(from, source);
        if (!checkDownloadPermission(model)) {
            // The activity must be non-null here, since it supplies the dialog's strings. Either
            // button leaves this call returning false; the outcome of the purchase only comes back
            // through requestCode.
            DialogUtils.showConfirmDialog(activity, activity.getString(R.string.title_ff_vip_guard),
                    activity.getString(R.string.positive_ff_vip_btn_str), (dialog, which) -> {
                        SensorDataWrapper.ffPopup0Click(from, "去开通");
                        jumpFeifanVipWebActivity(activity, from, transferSource(source), requestCode);
                        dialog.dismiss();
                    }, activity.getString(R.string.negative_ff_vip_btn_str), (dialog, which) -> {
                        SensorDataWrapper.ffPopup0Click(from, "等等再说");
                        dialog.dismiss();
                    });
            return false;
        }
        return true;
    }

    private static String transferSource(String source) {
        // 将入口来源转换为会员页的来源编号
        switch (source) {
            case "书籍详情页下载":
                return "4";
            case "播放列表下载":
                return "5";
            case "内容解锁":
                return "6";
        }
        return "";
    }
}
