/*
 * A popup that lists cast receivers found by LelinkHelper, lets the user pick one, and relays
 * connection and playback state to an OnSlectListener. The constructor wires the views and
 * adapter, then registers a UI-state callback and a connect callback on the shared LelinkHelper
 * instance. showPop styles the popup for full-screen or normal mode, starts a browse and shows it.
 * States 1 and 3 are merged through UIHandler into one delayed list refresh. Each connect event
 * with a named receiver posts disConnect(false), which drops every connection except the selected
 * one and refreshes the list.
 */
package io.zaltevia.lib.basic.widget.popup;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.lebo.AssetsUtil;
import io.zaltevia.lib.basic.lebo.IUIUpdateListener;
import io.zaltevia.lib.basic.lebo.LelinkHelper;
import io.zaltevia.lib.basic.widget.popup.adapter.BrowseAdapter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoTVPopupWindow extends PopupWindow {
    /**
     * Opened in the web view by the helper link, which then dismisses the popup.
     */
    public static final String LEBO_GUIDE_URL=Api.API_CARD + "app/hpplayGuide.html";
    /**
     * Both margins are in dp and are only used by showPop in normal mode: horizontal for the
     * width, vertical for the bottom offset.
     */
    public static final int MARGIN_HOR=30;
    public static final int MARGIN_VER=50;
    private OnSlectListener mListener;
    private AppCompatActivity activity;
    private RecyclerView mRvRecyler;
    private BrowseAdapter mAdapter;
    private AppCompatTextView mTvCancel;
    private AppCompatTextView mTvTitle;
    private AppCompatTextView mTvSearching;
    private AppCompatTextView mTvHelper;
    private UIHandler mDelayHandler;
    /**
     * Read only in showPop, so setFullScreen must be called before showPop to take effect.
     */
    private boolean fullScreen;
    private ConstraintLayout rootLayout;
    private View mLineTop;
    private View mLineBottom;

    public VideoTVPopupWindow(AppCompatActivity activity) {
        super(activity);
        this.activity = activity;
        View view = activity.getLayoutInflater().inflate(R.layout.layout_video_popupwindow, null);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvHelper=view.findViewById(R.id.tv_helper);
        mTvHelper.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mTvHelper.getPaint().setAntiAlias(true);//抗锯齿
        mRvRecyler = view.findViewById(R.id.rv_recyler);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvSearching=view.findViewById(R.id.tv_searching);
        rootLayout=view.findViewById(R.id.root_layout);
        mLineTop =view.findViewById(R.id.view_line_top);
        mLineBottom =view.findViewById(R.id.view_line_bottom);
        mAdapter = new BrowseAdapter(activity);
        mAdapter.setOnItemClickListener(new BrowseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, LelinkServiceInfo info) {
                // The listener is told first; then the choice is stored in LelinkHelper, and every
                // row is redrawn so the adapter can show the new selection.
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
                WebViewHelper.launcher(LEBO_GUIDE_URL).launch(activity);
                dismiss();
            }
        });
        // Handler's no-argument constructor binds to the current thread's Looper, so this popup
        // must be built on a thread that has one, normally the main thread.
        mDelayHandler = new UIHandler(activity);
        mRvRecyler.setLayoutManager(new LinearLayoutManager(activity));
        mRvRecyler.setAdapter(mAdapter);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The helper is a shared instance, so these registrations are what route its state and
        // connect events into this popup's two callbacks below.
        LelinkHelper.getInstance().setUIUpdateListener(mUIUpdateListener);
        LelinkHelper.getInstance().setActivityConenctListener(iConnectListener);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Receives state codes from LelinkHelper. Most codes are forwarded to the matching listener
     * method when a listener is set, and some are also logged. Codes 24 and 28 to 30 are only
     * logged.
     */
    private IUIUpdateListener mUIUpdateListener = new IUIUpdateListener() {
        @Override
        public void onUpdateState(int i, Object src) {
            switch (i) {
                // Dismissing and onConnectSuccess both need a listener, but the list refresh
                // always runs.
                case 10:
                    if (mListener != null) {
                        dismiss();
                        mListener.onConnectSuccess();
                    }
                    updateBrowseAdapter();
                    break;

                case 12:
                    // src must be a String for this code; the toast shows it before the failure is
                    // forwarded.
                    ShowToast.Short(activity, (String) src);
                    if (mListener != null) {
                        mListener.onStateConnectFail();
                    }
                    mAdapter.notifyDataSetChanged();
                    break;

                case 11:
                    if (mListener != null) {
                        mListener.onStateDisconnect();
                    }
                    mAdapter.notifyDataSetChanged();
                    break;

                // A burst of these events produces a single refresh, as explained just below.
                case 1:
                case 3:
                    // refresh the device list after a short delay
                    if (mDelayHandler != null) {
                        // Dropping pending refreshes before re-posting merges a burst of these
                        // states into one refresh, one second after the last state. A pending
                        // disConnect runnable posted by onConnect is kept.
                        mDelayHandler.removeMessages(1);
                        mDelayHandler.sendEmptyMessageDelayed(1, TimeUnit.SECONDS.toMillis(1));
                    }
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

                case 24:
                    LogUtil.e("letv", "seek");
                    break;

                case 26:
                    if (mListener != null) {
                        mListener.onStatePlayError();
                    }
                    LogUtil.e("letv", "playerror");
                    break;

                case 25:
                    // src must be a long[] of at least two values: index 0 is passed as the
                    // duration and index 1 as the current position. For {60000, 15000},
                    // onStatePlaying gets 60000 and 15000.
                    long[] time = (long[]) src;
                    long total = time[0];
                    long pos = time[1];
                    if (mListener != null) {
                        mListener.onStatePlaying(total, pos);
                    }
                    LogUtil.e("letv", "STATE_POSITION_UPDATE" + total + ":" + pos);
                    break;

                case 27:
                    if(mListener!=null){
                        mListener.onLoading();
                    }
                    LogUtil.e("letv","loading");
                    break;
                case 28:
                    LogUtil.e("letv","input");
                   break;
                case 29:
                    LogUtil.e("letv","unsupport");
                    break;
                case 30:
                    LogUtil.e("letv","ss");
                 break;
                default:
                    break;
            }
        }

        @Override
        public void onUpdateText(String s) {

        }
    };


    private IConnectListener iConnectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo lelinkServiceInfo, int i) {
            // Events for a receiver with an empty name are ignored and trigger no disconnect.
            if (TextUtils.isEmpty(lelinkServiceInfo.getName())) {
                return;
            }
            // Posting moves disConnect onto the handler's thread, whatever thread the helper calls
            // onConnect on, so the list refresh inside it touches views there.
            mDelayHandler.post(new Runnable() {
                @Override
                public void run() {
                    disConnect(false);
                }
            });
        }

        @Override
        public void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int i, int i1) {
            if (mListener != null) {
                mListener.onStateDisconnect();
            }
        }
    };

    /**
     * With false, only connections for which AssetsUtil.isContains(selected, info) is false are
     * dropped, which leaves the selected receiver connected. With true, every connection is
     * dropped; this class only passes false. The list is refreshed in both cases.
     */
    private void disConnect(boolean isDisconnectAll) {
        List<LelinkServiceInfo> connectInfos = LelinkHelper.getInstance()
                .getConnectInfos();
        if (LelinkHelper.getInstance() == null || connectInfos == null) {
            return;
        }
        if (isDisconnectAll) {
            for (LelinkServiceInfo info : connectInfos) {
                LelinkHelper.getInstance().disConnect(info);
            }
        } else {
            for (LelinkServiceInfo info : connectInfos) {
                if (!AssetsUtil.isContains(LelinkHelper.getInstance()
                        .getSelectedInfo(), info)) {
                    LelinkHelper.getInstance().disConnect(info);
                }
            }
        }
        updateBrowseAdapter();
    }

    /**
     * The searching label is hidden once a non-empty list arrives, and nothing here shows it
     * again. A null or empty list is still handed to the adapter.
     */
    private void updateBrowseAdapter() {
        if (mAdapter != null) {
            List<LelinkServiceInfo> infos = LelinkHelper.getInstance()
                    .getInfos();
            if(infos!=null&&infos.size()>0) {
                mTvSearching.setVisibility(View.GONE);
            }
            mAdapter.updateDatas(infos);
        }
    }

    public void setOnSelectListener(OnSlectListener listener) {
        this.mListener = listener;
    }


    public void setFullScreen(boolean fullScreen) {
        this.fullScreen=fullScreen;
    }

    /**
     * Both branches restyle the texts, divider lines and background, pass the mode to the adapter,
     * call browse(0) and show the popup. Full-screen mode uses a content-width popup at the right
     * edge. Normal mode spans the screen width minus MARGIN_HOR and sits MARGIN_VER above the
     * bottom. For example, if dpToPx turns 30 into 90 on a 1080-pixel screen, the width is 1080 -
     * 90 = 990.
     */
    public void showPop(View view) {
        if(fullScreen){
            mTvTitle.setTextColor(activity.getResources().getColor(R.color.color_999999));
            mTvHelper.setTextColor(activity.getResources().getColor(R.color.color_999999));
            mTvCancel.setTextColor(activity.getResources().getColor(R.color.color_999999));
            mTvSearching.setTextColor(activity.getResources().getColor(R.color.color_999999));
            mLineTop.setBackgroundColor(activity.getResources().getColor(R.color.color_000000_15PER));
            mLineBottom.setBackgroundColor(activity.getResources().getColor(R.color.color_000000_15PER));
            mAdapter.setFullScreen(fullScreen);
            mAdapter.notifyDataSetChanged();
            rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.sub_default_text));
            LelinkHelper.getInstance().browse(0);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            showAtLocation(view, Gravity.RIGHT, 0, 0);
        }else{
            mTvTitle.setTextColor(activity.getResources().getColor(R.color.sub_default_text));
            mTvHelper.setTextColor(activity.getResources().getColor(R.color.sub_default_text));
            mTvCancel.setTextColor(activity.getResources().getColor(R.color.sub_default_text));
            mTvSearching.setTextColor(activity.getResources().getColor(R.color.sub_default_text));
            mLineTop.setBackgroundColor(activity.getResources().getColor(R.color.color_EEEEEE));
            mLineBottom.setBackgroundColor(activity.getResources().getColor(R.color.color_EEEEEE));
            mAdapter.setFullScreen(fullScreen);
            mAdapter.notifyDataSetChanged();
            rootLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.white_bg_radius_10));
            setWidth(ScreenUtil.getScreenWidth(activity)- DensityUtil.dpToPx(activity,MARGIN_HOR));
            LelinkHelper.getInstance().browse(0);
            showAtLocation(view, Gravity.BOTTOM, 0,DensityUtil.dpToPx(activity,MARGIN_VER));

        }

    }


    public interface OnSlectListener {
        void onSelectItem(LelinkServiceInfo info);

        void onConnectSuccess();

        void onStateDisconnect();

        void onStateConnectFail();

        void onStatePlay();

        void onStatePause();

        void onStateStop();

        void onStateComplete();

        void onStatePlaying(long duration, long currentPosition);

        void onStatePlayError();

        void onLoading();
    }

    /**
     * An inner class, so it can call updateBrowseAdapter on the enclosing popup. Message 1
     * refreshes the list only while the activity is still reachable through the weak reference.
     * Runnables sent with post, such as the disConnect call, are run by the handler without
     * passing through handleMessage.
     */
    public class UIHandler extends Handler {

        private WeakReference<AppCompatActivity> mReference;

        public UIHandler(AppCompatActivity activity) {
            mReference = new WeakReference<AppCompatActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mReference.get() == null) {
                return;
            }
            if (msg.what == 1) {
                updateBrowseAdapter();
            }
            super.handleMessage(msg);
        }
    }
}
