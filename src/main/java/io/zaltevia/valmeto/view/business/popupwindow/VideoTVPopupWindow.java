/*
 * Shows a popup that lists cast receivers held by the shared LelinkHelper singleton, lets the user
 * pick one, and forwards connection and playback events to an OnSlectListener. The constructor
 * inflates the layout, wires the adapter, the guide link and the cancel button, and registers this
 * window's UI-update and connect listeners on the singleton. showPop styles the views for
 * full-screen or normal mode, starts a browse and shows the window. List refreshes then arrive
 * through onUpdateState, are coalesced on UIHandler as message 1 and redrawn by
 * updateBrowseAdapter. setFullScreen must be called before showPop, since the flag is read only
 * there.
 */
package io.zaltevia.valmeto.view.business.popupwindow;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.common.utils.ScreenUtil;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.BrowseAdapter;
import io.zaltevia.valmeto.helper.WebViewHelper;
import io.zaltevia.lib.basic.lebo.AssetsUtil;
import io.zaltevia.lib.basic.lebo.IUIUpdateListener;
import io.zaltevia.lib.basic.lebo.LelinkHelper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 视频电视投屏弹出层
 */
public class VideoTVPopupWindow extends PopupWindow {
    private AppCompatTextView mTvTitle;
    private AppCompatTextView mTvHelper;
    private RecyclerView mRvRecyler;
    private AppCompatTextView mTvCancel;
    private AppCompatTextView mTvSearching;
    private ConstraintLayout rootLayout;
    private View mLineTop;
    private View mLineBottom;

    private BrowseAdapter mAdapter;
    /**
     * Carries two kinds of work: delayed what=1 messages that refresh the device list, and
     * Runnables posted by onConnect that drop unselected connections.
     */
    private UIHandler mDelayHandler;
    private OnSlectListener mListener;
    private boolean fullScreen;
    /**
     * Built by appending a page path to the Api.API_CARD base; opened when the underlined helper
     * text is tapped.
     */
    public static final String LEBO_GUIDE_URL = Api.API_CARD + "app/hpplayGuide.html";
    private AppCompatActivity activity;
    /**
     * Horizontal margin in dp, subtracted from the screen width in normal mode; on a screen 1080
     * px wide where 30 dp is 90 px, the popup is 990 px wide.
     */
    public static final int MARGIN_HOR = 30;
    /**
     * Vertical offset in dp from the bottom edge, used only when the popup is shown in normal
     * mode.
     */
    public static final int MARGIN_VER = 50;

    public VideoTVPopupWindow(final AppCompatActivity activity) {
        super(activity);
        this.activity = activity;
        // Inflated without a parent, so the popup's size comes from the setWidth and setHeight
        // calls below and in showPop, not from layout params.
        View contentView = activity.getLayoutInflater().inflate(R.layout.layout_video_popupwindow, null);
        mTvTitle = contentView.findViewById(R.id.tv_title);
        mTvHelper = contentView.findViewById(R.id.tv_helper);
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // switched back on in the next line.
        mTvHelper.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvHelper.getPaint().setAntiAlias(true);
        mRvRecyler = contentView.findViewById(R.id.rv_recyler);
        mTvCancel = contentView.findViewById(R.id.tv_cancel);
        mTvSearching = contentView.findViewById(R.id.tv_searching);
        rootLayout = contentView.findViewById(R.id.root_layout);
        mLineTop = contentView.findViewById(R.id.view_line_top);
        mLineBottom = contentView.findViewById(R.id.view_line_bottom);
        mAdapter = new BrowseAdapter(activity);
        mAdapter.setOnItemClickListener(new BrowseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos, LelinkServiceInfo info) {
                // The listener is told about the pick first; the choice is then stored in the
                // singleton, and all rows are redrawn so they can reflect the new selection.
                if (mListener != null) {
                    mListener.onSelectItem(info);
                }
                LelinkHelper.getInstance().setSelectedInfo(info);
                mAdapter.notifyDataSetChanged();
            }
        });
        mTvHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开投屏引导页
                WebViewHelper.launcher(LEBO_GUIDE_URL).launch(activity);
                // The popup closes once the guide page has been launched.
                dismiss();
            }
        });
        mDelayHandler = new UIHandler(activity);
        mRvRecyler.setLayoutManager(new LinearLayoutManager(activity));
        mRvRecyler.setAdapter(mAdapter);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Registers this window's callbacks on the singleton; without them, no state updates or
        // connect events reach this popup.
        LelinkHelper.getInstance().setUIUpdateListener(mUIUpdateListener);
        LelinkHelper.getInstance().setActivityConenctListener(iConnectListener);
        setContentView(contentView);
        // 设置PopWindow的宽和高
        setWidth(ConstraintLayout.LayoutParams.MATCH_PARENT);
        setHeight(ConstraintLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * On a connect event for a device with a non-empty name, it posts disConnect(false) to the
     * handler, so every other connection is dropped and only the selected device stays connected.
     * Devices with an empty name are ignored.
     */
    private IConnectListener iConnectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo lelinkServiceInfo, int i) {
            if (TextUtils.isEmpty(lelinkServiceInfo.getName()))
                return;
            mDelayHandler.post(new Runnable() {
                @Override
                public void run() {
                    disConnect(false);
                }
            });
        }

        @Override
        public void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int i, int i1) {
            // Disconnects are only forwarded; the list is not refreshed here.
            if (mListener != null) {
                mListener.onStateDisconnect();
            }
        }
    };

    /**
     * 断开连接：isAll 为 true 时断开全部，否则保留当前选中的设备
     **/
    private void disConnect(boolean isAll) {
        // With isAll false and connections A and B where B is selected, only A is disconnected. If
        // the connection list is null, nothing is disconnected and the list is not refreshed.
        List<LelinkServiceInfo> infos = LelinkHelper.getInstance().getConnectInfos();
        if (LelinkHelper.getInstance() != null) {
            if (infos != null) {
                if (isAll) {
                    for (LelinkServiceInfo info : infos) {
                        LelinkHelper.getInstance().disConnect(info);
                    }
                } else {
                    for (LelinkServiceInfo info : infos) {
                        if (!AssetsUtil.isContains(LelinkHelper.getInstance().getSelectedInfo(), info)) {
                            LelinkHelper.getInstance().disConnect(info);
                        }
                    }
                }
                updateBrowseAdapter();
            }
        }

    }

    /**
     * Reloads the adapter from the singleton's current device list, passing it on even when it is
     * null or empty. The searching label is hidden once at least one device exists and is never
     * shown again here.
     */
    private void updateBrowseAdapter() {
        if (mAdapter != null) {
            List<LelinkServiceInfo> list = LelinkHelper.getInstance().getInfos();
            if (list != null && list.size() > 0) {
                mTvSearching.setVisibility(View.GONE);
            }
            mAdapter.updateDatas(list);
        }
    }

    public void setFullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
    }

    public void setOnSelectListener(OnSlectListener listener) {
        this.mListener = listener;
    }

    /**
     * 按是否全屏设置样式，开始搜索设备并显示在指定位置
     */
    public void showPop(View view) {
        // Full-screen mode uses grey text, dim divider lines and a solid background, fits the
        // width to its content and pins the popup to the right edge. Normal mode uses a rounded
        // background, nearly full width and sits above the bottom edge.
        if (fullScreen) {
            mTvTitle.setTextColor(activity.getResources().getColor(R.color.color_999999));
            mTvHelper.setTextColor(activity.getResources().getColor(R.color.color_999999));
            mTvCancel.setTextColor(activity.getResources().getColor(R.color.color_999999));
            mTvSearching.setTextColor(activity.getResources().getColor(R.color.color_999999));
            mLineTop.setBackgroundColor(activity.getResources().getColor(R.color.color_000000_15PER));
            mLineBottom.setBackgroundColor(activity.getResources().getColor(R.color.color_000000_15PER));
            // The adapter is given the same mode and redrawn so its rows match the popup's
            // colours.
            mAdapter.setFullScreen(fullScreen);
            mAdapter.notifyDataSetChanged();
            rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.sub_default_text));
            // A device search starts before the popup appears; its results come back through
            // onUpdateState.
            LelinkHelper.getInstance().browse(0);
            setWidth(ConstraintLayout.LayoutParams.WRAP_CONTENT);
            showAtLocation(view, Gravity.RIGHT, 0, 0);
        } else {
            mTvTitle.setTextColor(activity.getResources().getColor(R.color.sub_default_text));
            mTvHelper.setTextColor(activity.getResources().getColor(R.color.sub_default_text));
            mTvCancel.setTextColor(activity.getResources().getColor(R.color.sub_default_text));
            mTvSearching.setTextColor(activity.getResources().getColor(R.color.sub_default_text));
            mLineTop.setBackgroundColor(activity.getResources().getColor(R.color.color_EEEEEE));
            mLineBottom.setBackgroundColor(activity.getResources().getColor(R.color.color_EEEEEE));
            mAdapter.setFullScreen(fullScreen);
            mAdapter.notifyDataSetChanged();
            rootLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.white_bg_radius_10));
            // Screen width in pixels minus the MARGIN_HOR margin converted to pixels.
            setWidth(ScreenUtil.getScreenWidth(activity) - DensityUtil.dpToPx(activity, MARGIN_HOR));
            LelinkHelper.getInstance().browse(0);
            // Anchored to the bottom edge and raised by MARGIN_VER converted to pixels.
            showAtLocation(view, Gravity.BOTTOM, 0, DensityUtil.dpToPx(activity, MARGIN_VER));
        }
    }


    //投屏状态回调
    private IUIUpdateListener mUIUpdateListener = new IUIUpdateListener() {

        // Text updates from the helper are ignored.
        @Override
        public void onUpdateText(final String msg) {
        }

        @Override
        public void onUpdateState(final int what, final Object extra) {
            // Dispatches on the helper's state codes; any code not listed here is ignored.
            switch (what) {
                case 1:
                    if (mDelayHandler != null) {
                        // Clearing pending refreshes before re-posting debounces list refreshes: updates
                        // at 0, 400 and 900 ms yield one refresh at 1900 ms. A disConnect
                        // runnable posted by onConnect that has not run yet is kept.
                        mDelayHandler.removeMessages(1);
                        mDelayHandler.sendEmptyMessageDelayed(1, TimeUnit.SECONDS.toMillis(1));
                    }
                    break;
                // Uses the same debounce as case 1 and shares message 1, so a mix of both codes
                // still produces a single refresh.
                case 3:
                    if (mDelayHandler != null) {
                        mDelayHandler.removeMessages(1);
                        mDelayHandler.sendEmptyMessageDelayed(1, TimeUnit.SECONDS.toMillis(1));
                    }
                    break;
                case 10:
                    // The popup is dismissed only when a listener is set, but the list is
                    // refreshed in either case.
                    if (mListener != null) {
                        dismiss();
                        mListener.onConnectSuccess();
                    }
                    updateBrowseAdapter();
                    break;
                case 11:
                    if (mListener != null) {
                        mListener.onStateDisconnect();
                    }
                    // Rows are redrawn against the current data without reloading the device list.
                    mAdapter.notifyDataSetChanged();
                    break;
                case 12:
                    // extra must be a String here; it is shown to the user as a short toast before
                    // the failure is forwarded.
                    ShowToast.Short(activity, (String) extra);
                    if (mListener != null) {
                        mListener.onStateConnectFail();
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                case 20:
                    if (mListener != null) {
                        mListener.onStatePlay();
                    }
                    LogUtil.e("letv", "play");
                    break;
                case 21:
                    if (mListener != null) {
                        mListener.onStatePause();
                    }
                    LogUtil.e("letv", "pause");
                    break;
                case 23:
                    if (mListener != null) {
                        mListener.onStateStop();
                    }
                    LogUtil.e("letv", "stop");
                    break;
                case 22:
                    if (mListener != null) {
                        mListener.onStateComplete();
                    }
                    LogUtil.e("letv", "complete");
                    break;
                case 29:
                    LogUtil.e("letv", "unsupport");
                    break;
                case 28:
                    LogUtil.e("letv", "input");
                    break;
                case 26:
                    if (mListener != null) {
                        mListener.onStatePlayError();
                    }
                    LogUtil.e("letv", "playerror");
                    break;
                case 30:
                    LogUtil.e("letv", "ss");
                    break;
                case 24:
                    LogUtil.e("letv", "seek");
                    break;
                case 27:
                    if (mListener != null) {
                        mListener.onLoading();
                    }
                    LogUtil.e("letv", "loading");
                    break;
                case 25:
                    // extra must be a long array of at least two entries: index 0 is the current
                    // position and index 1 is the duration, so {15000, 60000} reports 15000 of
                    // 60000.
                    long[] position = (long[]) extra;
                    long currentPosition = position[0];
                    long duration = position[1];
                    if (mListener != null) {
                        mListener.onStatePlaying(currentPosition, duration);
                    }
                    LogUtil.e("letv", "STATE_POSITION_UPDATE" + currentPosition + ":" + duration);
                    break;
            }
        }
    };

    /**
     * Keeps only a weak reference to the activity, and drops every message once the activity has
     * been collected.
     */
    private class UIHandler extends Handler {

        private WeakReference<AppCompatActivity> mReference;

        UIHandler(AppCompatActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AppCompatActivity reference = mReference.get();
            if (reference == null) {
                return;
            }
            // Only what=1 triggers a refresh. Runnables posted by onConnect are run by the Handler
            // itself and never reach this method.
            if (msg.what == 1) {
                updateBrowseAdapter();
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Receives item picks from the adapter click handler, disconnects from the connect listener,
     * and state changes from onUpdateState; every call site checks for a null listener first.
     */
    public interface OnSlectListener {
        void onSelectItem(LelinkServiceInfo info);

        //投屏连接成功
        void onConnectSuccess();

        //投屏断开
        void onStateDisconnect();

        //播放投屏
        void onStatePlay();

        //暂停
        void onStatePause();

        //结束
        void onStateStop();

        //投屏异常
        void onStatePlayError();

        //投屏加载中
        void onLoading();

        //投屏连接失败
        void onStateConnectFail();

        //完成
        void onStateComplete();

        //投屏进度改变
        void onStatePlaying(long current, long duration);
    }
}
