/*
 * Resolves the SDK's layout, view id and animation resources either straight from the compiled R
 * constants or, when CustomUIConfig.defaultResFromRid is false, by name lookup, with the type and
 * name taken from the enum constant's own name.
 */
package com.ixrenix.jiyansdk.ui;

import com.ixrenix.jiyansdk.R;
import com.ixrenix.jiyansdk.utils.ApplicationContext;
import com.ixrenix.jiyansdk.utils.CPResourceUtil;

/**
 * ui id描述
 */

public class DefaultResID {

    /**
     * Each constant's name has the shape R_type_name, and getID relies on that shape when looking
     * resources up by name, so new constants must follow it.
     */
    public enum ResID {
        /** 登录界面 layout */
        R_layout_logindialog_landscape(R.layout.logindialog_landscape),
        R_layout_logindialog_portrait(R.layout.logindialog_portrait),
        R_layout_loginfullscreen_portrait(R.layout.loginfullscreen_portrait),
        R_layout_loginfullscreen_landscape(R.layout.loginfullscreen_landscape),
        /** 登录界面 id */
        R_id_ctrl_container(R.id.ctrl_container),
        R_id_dialog_background(R.id.dialog_background),
        R_id_dialog_back_image(R.id.dialog_back_image),
        R_id_nav_bar(R.id.nav_bar),
        R_id_nav_bar_title(R.id.nav_bar_title),
        R_id_background_image(R.id.background_image),
        R_id_login_image(R.id.login_image),
        R_id_close_button(R.id.close_button),
        R_id_slogan_text(R.id.slogan_text),
        R_id_phone_number_text(R.id.phone_number_text),
        R_id_one_click_button(R.id.one_click_button),
        R_id_switch_account_button(R.id.switch_account_button),
        R_id_custom_view(R.id.custom_view),
        R_id_privacy_clause(R.id.privacy_clause),
        R_id_privacy_check_button(R.id.privacy_check_button),
        R_id_privacy_text(R.id.privacy_text),
        /** 退出动画*/
        R_anim_alpha_out(R.anim.alpha_out),
        /** loading 图 layout*/
        R_layout_loaddialog(R.layout.loaddialog),
        /** loading 图 id*/
        R_id_progress_tip(R.id.progress_tip),
        R_id_progress_animate_view_container(R.id.progress_animate_view_container),
        R_id_progress_view(R.id.progress_view);

        private int rawID = 0;

        ResID(int rawID) {
            this.rawID = rawID;
        }
    }

    public enum Type {
        LAYOUT,
        STRING,
        DRAWABLE,
        STYLE,
        ANIM,
        COLOR,
        ARRAY,
        ID
    }

    public static int getID(ResID id) {

        // The flag is read on every call, so changing it affects each later lookup.
        if (CustomUIConfig.defaultResFromRid) {
            return id.rawID;
        }
        int resID = 0;
        String resStr = id.name();
        String[] resIDArr = resStr.split("_");
        // A name with fewer than three underscore-separated parts has no type and name to use, so
        // 0 is returned.
        if (resIDArr.length < 3) {
            return resID;
        }
        String resType = resIDArr[1];
        /** 找到类型（layout，id，drawable.. ）后 进行字符串切割，获取真正名称 */
        int lmd = resStr.indexOf(resType);
        // indexOf finds the type at index 2 because every constant starts with "R_". Example:
        // R_id_progress_animate_view_container splits into six parts with type "id"; substring
        // from 2+2+1=5 gives "progress_animate_view_container", keeping its inner underscores.
        String trueResName = resStr.substring(lmd + resType.length() + 1);
        switch (resType) {
            case "layout":
                resID = CPResourceUtil.getLayoutId(ApplicationContext.context, trueResName);
                break;
            case "drawable":
                resID = CPResourceUtil.getDrawableId(ApplicationContext.context, trueResName);
                break;
            case "id":
                resID = CPResourceUtil.getId(ApplicationContext.context, trueResName);
                break;
            case "anim":
                resID = CPResourceUtil.getAnim(ApplicationContext.context, trueResName);
                break;
            case "color":
                resID = CPResourceUtil.getColorId(ApplicationContext.context, trueResName);
                break;
            // Types without a branch here, such as string or style, leave resID at 0.
            default:
                break;
        }
        return resID;
    }
}
