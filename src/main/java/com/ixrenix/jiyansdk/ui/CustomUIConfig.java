/*
 * Holds the login screen's customizable look and behavior as mutable static fields that the SDK's
 * UI code reads, so every setting is process-wide and shared by each login screen shown. Field
 * initializers and reset() carry the same default values. reset() also detaches the
 * caller-supplied views from whatever parent they sit in before dropping them. setDefaultStyle()
 * calls reset() first and only then sets the orientation and popup flags, so it must be called
 * before any other field is assigned, or those assignments are lost.
 */
package com.ixrenix.jiyansdk.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;

/**
 * 控制器属性定义类，用户自定义UI配置
 */

public class CustomUIConfig {

    /**
     * The private constructor leaves the class usable only through its static members; no instance
     * is created.
     */
    private CustomUIConfig() {}

    /** ⚠️ 以下属性如果用户没有自己置值，sdk会使用默认参数 */

    /**
     * 默认资源文件（drawable & layout）是否从r中获取
     * 默认值为true，如果设置为false，布局和资源通过资源名称查找
     **/
    public static boolean defaultResFromRid = true;
    /** 窗口方向：false竖屏，true横屏 **/
    public static boolean isLandspace = false;
    /** 窗口类型：false全屏，true弹窗 **/
    public static boolean isPopupStyle = false;
    /** 弹窗形式登录界面参数 **/
    public static int popupViewHeight = 0;             // 弹窗样式的页面高度(登录界面高度）
    public static int popupViewWidth = 0;              // 弹窗样式的页面宽度(登录界面宽度）
    public static boolean popupViewCornerRadius = true;  // 弹窗样式的圆角设置, 默认圆角,设置为false为方角
    public static boolean popupViewBottomInScreen = false; // 弹窗置于底部
    /**
     * Offsets are boxed Integers so their default can be null, which keeps an explicit 0 distinct
     * from a value never set; every offset field here follows this pattern and reset() returns
     * each to null.
     */
    public static Integer popupViewOffsetX = null;     // 登录界面弹窗x轴的偏移量
    public static Integer popupViewOffsetY = null;     // 登录界面弹窗y轴的偏移量
    public static Integer popupViewOffsetYFromBottom = null; // 由底部距离计算偏移量(登录界面弹窗底部相对于屏幕底部y轴的偏移量)，最好配合精确的高度使用(popupViewHeight)
    public static int popupStyle = 0;                  // 弹窗类型
    public static Integer statusBarStyle = null;         // 状态栏样式：1 深色图标，其他值浅色，null 不改
    /** Nav 导航栏属性 **/
    public static int navColor = 0;                    // 导航栏背景色
    public static String navText = null;               // 导航栏Title文字
    public static int navTextColor = 0;                // 导航栏Title文字颜色
    public static boolean navHidden = false;           // 是否隐藏navi
    /**
     * Fields ending in ImgID or ImageID hold a drawable resource id and default to 0, which
     * Android never assigns to a real resource.
     */
    public static int navReturnImgID = 0;              // 返回按钮图片(id)
    public static boolean navReturnImgAlignParentLeft = false;  // 返回按钮图在导航栏中居左显示
    public static boolean navReturnImgHidden = false;  // 是否隐藏返回按钮
    public static boolean disableSystemBackKey = false;  // 是否屏蔽系统返回键
    /** 页面背景图*/
    public static int backgroundImgID = 0;             // 页面背景图(id)
    /** 弹窗形式登录界面背景图 **/
    public static int dialogBackImageID = 0;           // 弹窗形式登录界面背景图(id)
    /** slogan */
    public static Integer sloganOffsetX = null;
    public static Integer sloganOffsetY = null;
    /** 顶部中间的slogan（app的标语） */
    public static String sloganText = null;
    public static int sloganTextColor = 0;
    public static int sloganTextSize = 0;
    public static boolean sloganHidden = false;
    public static boolean sloganFontBold = false;      // 是否加粗 默认不加粗
    /** 手机号码 */
    public static int numberColor = 0;                 // 数字颜色
    public static int numberSize = 0;                  // 数字字体大小
    public static boolean numberBold = false;          // 是否加粗 默认否
    public static Integer numberOffsetX = null;        // 横向偏移量
    public static Integer numberOffsetY = null;        // 纵向偏移量
    /** logo图 */
    public static int logoImgID = 0;
    /**
     * logoWidth and logoHeight default to -1 rather than the 0 used by loginBtnWidth and
     * loginBtnHeight; reset() repeats the same -1, so the two places must change together.
     */
    public static int logoWidth = -1;
    public static int logoHeight = -1;
    public static Integer logoOffsetX = null;
    public static Integer logoOffsetY = null;
    public static boolean logoHidden = false;
    /**  btn 登录按钮 */
    public static Integer loginBtnOffsetX = null;      // 登陆按钮X轴偏移值
    public static Integer loginBtnOffsetY = null;      // 登陆按钮Y横轴偏移值
    public static String loginBtnText = null;          // 登录界面登录Btn标题文字
    public static int loginBtnTextColor = 0;           // 登录界面登录Btn标题文字颜色
    public static int loginBtnTextSize = 0;            // 登录界面登录Btn标题文字大小
    public static boolean loginBtnTextBold = false;    // 登录界面登录Btn文字是否加粗 默认不加粗
    public static int loginBtnWidth = 0;               // 登录界面登录Btn的宽度
    public static int loginBtnHeight = 0;              // 登录界面登录Btn的高度
    /**
     * Like the other image fields, loginBtnImgID is an int resource id with 0 as its default and
     * reset value.
     */
    public static int loginBtnImgID = 0;
    /** switchAccount 切换其他号码 */
    public static Integer switchAccOffsetX = null;
    public static Integer switchAccOffsetY = null;
    public static Integer switchAccOffsetBY = null;
    public static int switchAccTextColor = 0;          // 切换账号文字颜色
    public static boolean switchAccTextBold = false;   // 切换账号文字是否加粗  默认不加粗
    public static boolean switchAccHidden = false;     // 是否隐藏切换按钮
    public static int switchAccTextSize = 0;           // 切换账户文字字体大小
    public static String switchAccText = null;         // 切换账号文字
    /** clause check 隐私*/
    public static Integer clauseOffsetBY = null;
    public static int clauseBaseColor = 0;             // 协议的基色
    public static int clauseColor = 0;                 // 协议条款文字颜色
    public static String clauseString = null;          // 协议条款的文案，"*"之间会高亮显示
    public static int clauseTextSize = 0;              // 协议文字字体大小
    /**
     * A LinkedHashMap keeps entries in the order they were put, so iterating clauseArray yields
     * the clauses in insertion order; null is both the default and the reset value.
     */
    public static LinkedHashMap<String, String> clauseArray = null;  // 自定义的协议条项，Key为协议条名称，Value为协议内容
    public static boolean clauseCheckState = true;     // 默认选中协议条款
    public static boolean clauseCheckHidden = false;   // 是否隐藏协议勾选框
    public static boolean clauseHidden = false;
    public static int clauseUncheckedImgID = 0;        // 未勾选时图片
    public static int clauseCheckedImgID = 0;          // 勾选时图片
    /**
     * GravityType.DEFAULT carries -1 rather than a Gravity constant; see the enum below.
     */
    public static GravityType clauseCheckBoxGravity = GravityType.DEFAULT;   // 勾选框在竖直方向上的位置
    /** 自定义控件 */
    public static ClauseCheckCallback clauseCheckCallback = null;        // 隐私条款选项#选中状态改变时回调
    public static ClauseCheckTipCallback clauseCheckTipCallback = null;  // 隐私条款选项#选中&未选中状态提示点击回调
    /**
     * A live View object, which can sit in at most one parent at a time; reset() removes it from
     * its current parent before nulling this reference, since afterwards nothing here could reach
     * it to detach it.
     */
    public static View customeWidget = null;                            // 用户自定义的控件
    public static Integer customeWidgetOffsetX = null;                  // 自定义控件x轴的偏移
    public static Integer customeWidgetOffsetY = null;                  // 自定义控件y轴的偏移
    public static ClauseClickedCallback clauseClickedCallback = null;    // 点击隐私条款中的文字回调
    /** 修改控件(系统内置控件，如logoImg，phoneText)的相关属性) */
    public static ModifyWidgetCallback modifyWidgetCallback = null;      // 修改自动生成控制器回调
    /** 服务条款提示文字 **/
    public static String agreeServiceItems = "请同意服务条款";
    /**
     * These string defaults, like tipInfo and progressTip below, are non-null literals that
     * reset() repeats verbatim, so changing a default means editing both places.
     */
    public static String branchName = "本应用";
    /** 提示文字信息 **/
    public static boolean showTipInfo = false;                         // 是否显示提示
    /**
     * Defaults to the empty string rather than null, as progressTip does, so code reading it gets
     * a non-null String.
     */
    public static String tipInfo = "";                                 // 提示文字信息
    /** 控制界面是否自己处理，false:SDK内部处理 true:用户自己处理(隐私点击弹窗) **/
    public static boolean manualCloseVC = false;                       // 用户自己处理隐私点击弹窗
    /** 登录控制器操作 */
    public static int loginCountLimit = 30;                            // 登录频率限制
    public static int closeAnim = -1;                                  // 关闭控制器时的动画
    /** 提示文字属性 */
    public static boolean isHiddenProgressTip = false;      // 是否隐藏加载提示语
    public static String progressTip = "";                  // 在出现progress动画时，提示语文字
    /** 自定义动画属性 */
    public static View customeProgressAnimateView = null;   // 自定义progress加载动画
    /**
     * LoadingDialog places these two views into its own containers, first removing each from any
     * earlier parent; reset() and LoadingDialog.destory() detach them again so they can be reused.
     */
    public static View customeProgressView = null;          // 用户自定义的加载等待界面
    public static String logoImgUrl = null;                 // logo图片URL地址

    /**
     * 重置所有自定义属性为默认值
     */
    public static void reset() {
        // Restores each field to the same value its declaration gives it; the assignments follow
        // the field order closely, which makes a missed field easy to spot.
        defaultResFromRid = true;
        isLandspace = false;                           // 竖屏
        isPopupStyle = false;                          // 全屏样式
        popupViewHeight = 0;                           // 登录界面高度
        popupViewWidth = 0;                            // 登录界面宽度
        popupViewCornerRadius = true;                  // 默认圆角,设置为false 方角
        popupViewBottomInScreen = false;               // 居于底部
        popupViewOffsetX = null;                       // 登录界面弹窗x轴的偏移量
        popupViewOffsetY = null;                       // 登录界面弹窗y轴的偏移量
        popupViewOffsetYFromBottom = null;             // 登录界面弹窗底部相对于屏幕底部y轴的偏移量，最好配合精确的高度使用(popupViewHeight)
        popupStyle = 0;                                // 默认样式
        statusBarStyle = null;                         // 状态栏样式不改
        navColor = 0;                                  // 导航栏背景色
        navText = null;                                // 导航栏Title文字
        navTextColor = 0;                              // 导航栏Title文字颜色
        navHidden = false;                             // 是否隐藏navi
        navReturnImgID = 0;                            // 返回按钮图片
        navReturnImgAlignParentLeft = false;           // 返回按钮图在导航栏中居左显示
        navReturnImgHidden = false;                    // 是否隐藏返回按钮
        disableSystemBackKey = false;                  // 是否屏蔽系统返回键
        backgroundImgID = 0;                           // 页面背景图
        dialogBackImageID = 0;                         // 弹窗样式背景图
        sloganOffsetX = null;                          // slogan
        sloganOffsetY = null;                          // slogan
        sloganText = null;                             // slogan
        sloganTextColor = 0;                           // slogan
        sloganTextSize = 0;                            // slogan
        sloganHidden = false;
        sloganFontBold = false;                        // 是否加粗 默认不加粗
        numberColor = 0;                               // 手机号码，数字颜色
        numberSize = 0;                                // 手机号码，数字字体大小
        numberBold = false;                            // 手机号码，是否加粗 默认否
        numberOffsetX = null;                          // 手机号偏移
        numberOffsetY = null;                          // 手机号偏移
        logoImgID = 0;                                 // app Logo 图片
        logoWidth = -1;                                // app Logo 图片
        logoHeight = -1;                               // app Logo 图片
        logoOffsetX = null;                            // app Logo 偏移
        logoOffsetY = null;                            // app Logo 偏移
        logoHidden = false;
        loginBtnOffsetX = null;                        // 登陆按钮X轴偏移值
        loginBtnOffsetY = null;                        // 登陆按钮Y横轴偏移值
        loginBtnText = null;                           // 登录界面登录Btn标题文字
        loginBtnTextColor = 0;                         // 登录界面登录Btn标题文字颜色
        loginBtnTextSize = 0;                          // 登录界面登录Btn标题文字大小
        loginBtnTextBold = false;                      // 登录界面登录Btn文字是否加粗 默认不加粗
        loginBtnWidth = 0;                             // 登录界面登录Btn的宽度
        loginBtnHeight = 0;                            // 登录界面登录Btn的高度
        loginBtnImgID = 0;
        switchAccOffsetX = null;                       // 切换账号
        switchAccOffsetY = null;                       // 切换账号
        switchAccOffsetBY = null;                      // 切换账号
        switchAccTextColor = 0;                        // 切换账号文字颜色
        switchAccTextBold = false;                     // 切换账号文字是否加粗  默认不加粗
        switchAccHidden = false;                       // 隐藏切换账号按钮
        switchAccTextSize = 0;                         // 切换账号文字字体大小
        switchAccText = null;                          // 切换账号文字
        clauseOffsetBY = null;
        clauseBaseColor = 0;                           // 协议的基色
        clauseColor = 0;                               // 协议条款文字颜色
        clauseString = null;                           // 协议条款的文案，"*"之间会高亮显示
        clauseTextSize = 0;                            // 协议文字字体大小
        clauseArray = null;                            // 自定义的协议条项，Key为协议条名称，Value为协议内容
        clauseCheckState = true;                       // 默认选中协议条款
        clauseCheckHidden = false;                     // 是否隐藏协议勾选框
        clauseHidden = false;
        clauseUncheckedImgID = 0;                      // 未勾选时图片
        clauseCheckedImgID = 0;                        // 勾选时图片
        clauseCheckBoxGravity = GravityType.DEFAULT;   // 勾选框在竖直方向上的布局方式
        /** 自定义控件 */
        if (customeWidget!= null && customeWidget.getParent() instanceof ViewGroup) {
            ((ViewGroup) customeWidget.getParent()).removeView(customeWidget);
        }
        clauseCheckCallback = null;
        clauseCheckTipCallback = null;
        // Nulled only after the detach above, so a view the caller keeps can later be added to
        // another parent without the one-parent conflict.
        customeWidget = null;                          // 控件
        customeWidgetOffsetX = null;                   // 控件
        customeWidgetOffsetY = null;                   // 控件
        modifyWidgetCallback = null;                   // 控制器、控件相关属性可改
        clauseClickedCallback = null;                  // 点击隐私条款中的文字回调接口
        // UI 启动/快速登录属性
        agreeServiceItems = "请同意服务条款";
        branchName = "本应用";
        showTipInfo = false;
        tipInfo = "";
        manualCloseVC = false;                       // 用户自己处理隐私点击弹窗
        // 登录频率限制
        loginCountLimit = 30;
        closeAnim = -1;                              // 无关闭动画
        // 初始化隐藏progressTip属性
        isHiddenProgressTip = false;
        progressTip = ""; // 在出现progress动画时，提示语文字
        // 移除之前添加的加载动画视图
        if (customeProgressAnimateView!= null && customeProgressAnimateView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customeProgressAnimateView.getParent()).removeView(customeProgressAnimateView);
        }
        // Same rule as for customeWidget: the view is removed from its parent before the reference
        // is dropped, and customeProgressView below is handled the same way.
        customeProgressAnimateView = null;
        // 移除之前添加的自定义加载界面
        if (customeProgressView!= null && customeProgressView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customeProgressView.getParent()).removeView(customeProgressView);
        }
        customeProgressView = null;
        // 清除logo图片地址
        logoImgUrl = null;
    }

    /**
     * 设置窗口布局样式
     * @param style 默认竖屏、横屏等样式
     */
    public static void setDefaultStyle(CustomUIConfig.DefaultStyle style) {
        // Clears all earlier customization before applying the style, so any field set before this
        // call goes back to its default; choose the style first and set other fields afterwards.
        reset();
        // Example: PORTRAIT_DIALOG leaves isLandspace false and sets isPopupStyle true. A null
        // style throws NullPointerException at this switch, after reset() has already run. None of
        // the four constants reach the default branch.
        switch (style) {
            case LANDSCAPE_FULLSCREEN:
                isLandspace = true;
                isPopupStyle = false;
                break;
            case PORTRAIT_FULLSCREEN:
                isLandspace = false;
                isPopupStyle = false;
                break;
            case LANDSCAPE_DIALOG:
                isLandspace = true;
                isPopupStyle = true;
                break;
            case PORTRAIT_DIALOG:
                isLandspace = false;
                isPopupStyle = true;
                break;
            default:
                break;
        }
    }

    /**
     * 登录界面默认样式：横屏/竖屏，全屏/弹窗
     */
    public enum DefaultStyle {
        /**
         * The four constants are the combinations of the two flags setDefaultStyle sets: landscape
         * or portrait, each either fullscreen or dialog.
         */
        LANDSCAPE_FULLSCREEN,
        PORTRAIT_FULLSCREEN,
        LANDSCAPE_DIALOG,
        PORTRAIT_DIALOG
    }

    /**
     * Maps vertical placement choices to android.view.Gravity flags kept in rawvalue; DEFAULT
     * holds -1, which matches none of TOP, CENTER or BOTTOM, so its raw value never collides with
     * theirs.
     */
    public enum GravityType {
        DEFAULT(-1),
        TOP(Gravity.TOP),
        CENTER(Gravity.CENTER),
        BOTTOM(Gravity.BOTTOM);

        /**
         * The 0 initializer runs before the constructor body, which then overwrites it with each
         * constant's value.
         */
        public int rawvalue = 0;

        GravityType(int rawvalue) {
            this.rawvalue = rawvalue;
        }
    }

}
