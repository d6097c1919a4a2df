/*
 * A RecyclerView that reports exposure of registered child views. Each parse collects the bound
 * data of completely visible views, removes anything that was visible in the previous parse, and
 * hands the remainder to an ExposureRecycleViewListener. Parsing runs when scrolling goes idle
 * after the offset has changed, and 300 ms after the first load, after a slide or after the page
 * becomes visible. The visibility case first clears the previous list, so everything visible is
 * reported again. Nothing is parsed before the first onLoadComplete, without a listener, or while
 * the listener reports the UI as hidden.
 */
package io.zaltevia.valmeto.view.business;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.detail.base.interfaces.IBindExposureFragmentLifeCycle;
import io.zaltevia.lib.basic.detail.base.interfaces.IExposureView;
import io.zaltevia.lib.basic.model.ExposureBindModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置界面是否显示：
 * onCreateView   表示视图已经创建完毕
 * onLoadComplete 表示已经完成一次加载
 * onAfterSlide   表示切换后界面，延时300ms执行曝光
 * setUserVisibleHint  表示已经设置界面显示
 * <p>
 * <p>
 * 曝光收集：指定一个百分比，界面滚动纵坐标超过该屏幕百分比就进行监控
 */
public class ExposureRecycleView<T> extends RecyclerView implements IBindExposureFragmentLifeCycle {

    /**
     * 加载完成的曝光列表, 不一定显示，比如快速滑动
     */
    private List<IExposureView> mLoadExposureViewList = new ArrayList<>();

    /**
     * 前一次可完全见View的曝光列表
     */
    private List<T> mLastVisibleExposureList = new ArrayList<>();

    /**
     * 首次加载
     */
    private boolean mFirstLoad = true;

    /**
     * 曝光回调
     */
    private ExposureRecycleViewListener mListener;

    /**
     * 曝光界面滑动高度百分比
     */
    public static final float SCREEN_EXPOSURE_PERCENT = 0.0f;

    /**
     * 上次曝光时的纵向滚动偏移
     */
    private int mExposureScrollY;

    /**
     * Visibility gates every parse. Name and position are used only to log items that are not
     * ExposureBindModel, and onExecuteExposureTrack receives each non-empty batch of newly visible
     * data.
     */
    public interface ExposureRecycleViewListener<T> {

        /**
         * ui显示状态
         *
         * @return true 表示显示，false 表示隐藏
         */
        boolean getUserVisibleHint();

        /**
         * 获取资源名称
         */
        String getResourceName(T t);

        /**
         * 获取资源位置
         */
        int getResourcePosition(T t);

        /**
         * 执行曝光埋点
         */
        void onExecuteExposureTrack(List<T> list);

    }

    public ExposureRecycleView(Context context) {
        this(context, null);
    }

    public ExposureRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExposureRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor chains here, so every instance checks exposure when scrolling goes
        // idle.
        setListener();
    }

    /**
     * 创建曝光数据日志
     *
     * @param currentVisibleExposureList 当前可见的曝光列表
     * @param postExposureList           取前一次曝光列表与当前曝光列表的差集，即是此次需上报的数据
     */
    private void createExposureDataLog(List<T> currentVisibleExposureList, List<T> postExposureList) {
        // Logging only. It runs after the listener and before mLastVisibleExposureList is
        // replaced, so the lastVisible entries are those of the previous parse.
        LogUtil.e("曝光埋点---", "loadExposureList " + mLoadExposureViewList.size());
        for (IExposureView iExposureView : mLoadExposureViewList) {
            LogUtil.e("曝光埋点---", "load---> " + iExposureView.getBindHint());
        }
        LogUtil.e("曝光埋点---", "currentVisibleExposureList " + currentVisibleExposureList.size());
        for (T bindData : currentVisibleExposureList) {
            createExposureItemLog(bindData, "currentVisible");
        }

        LogUtil.e("曝光埋点---", "lastVisibleExposureList " + mLastVisibleExposureList.size());
        for (T bindData : mLastVisibleExposureList) {
            createExposureItemLog(bindData, "lastVisible");
        }

        LogUtil.e("曝光埋点---", "postExposureList " + postExposureList.size());
        for (T bindData : postExposureList) {
            createExposureItemLog(bindData, "post");
        }
    }

    /**
     * 创建曝光数据日志
     *
     * @param t        泛型T
     * @param listType 记录类型,列表类型为当前可见曝光列表、前一次可见曝光列表、此次上报曝光列表
     */
    private void createExposureItemLog(T t, String listType) {
        String bindName;
        int bindPosition;
        // ExposureBindModel items are named from their own fields. Any other type asks the
        // listener, or logs an empty name and position 0 when no listener is set.
        if (t instanceof ExposureBindModel) {
            ExposureBindModel exposureBindModel = (ExposureBindModel) t;
            bindName = getExposureBindResourceName(exposureBindModel);
            bindPosition = getExposureBindResourcePosition(exposureBindModel);
        } else {
            bindName = "";
            bindPosition = 0;
            if (null != mListener) {
                bindName = mListener.getResourceName(t);
                bindPosition = mListener.getResourcePosition(t);
            }
        }

        LogUtil.e("曝光埋点---", listType + "---> " + bindName + " " + bindPosition);
    }

    /**
     * 解析曝光元素
     *
     * @param postExposureList 实际需要进行曝光处理的数据
     */
    private void executeExposureTrack(List<T> postExposureList) {
        // The only caller of the listener, so it never receives an empty list.
        if (postExposureList.size() == 0) {
            return;
        }

        if (null != mListener) {
            mListener.onExecuteExposureTrack(postExposureList);
        }
    }

    /**
     * 获取曝光名称
     */
    private String getExposureBindResourceName(ExposureBindModel exposureBindModel) {
        // The book name takes precedence over the book-list name; an item with neither logs an
        // empty name.
        if (StringUtil.isNotEmpty(exposureBindModel.getBookName())) {
            return exposureBindModel.getBookName();
        }
        if (StringUtil.isNotEmpty(exposureBindModel.getBookListName())) {
            return exposureBindModel.getBookListName();
        }
        return "";
    }

    /**
     * 获取曝光位置
     */
    private int getExposureBindResourcePosition(ExposureBindModel exposureBindModel) {
        return exposureBindModel.getResourcePosition();
    }

    /**
     * 设置滚动监听
     */
    private void setListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int mScrollState = newState;
                switch (mScrollState) {
                    case SCROLL_STATE_IDLE:
                        // Compares the current offset with the one saved at the last successful
                        // parse. The threshold is SCREEN_EXPOSURE_PERCENT of the screen height,
                        // which at 0.0 is 0 px. So offset 1200 against a saved 1180 gives 20 > 0
                        // and triggers a parse, while returning to exactly 1180 does not.
                        int scrollY = computeVerticalScrollOffset();

                        int diffY = (int) (SCREEN_EXPOSURE_PERCENT * SystemUtil.getScreenHeight(BaseLibApplication.getApplication()));

                        LogUtil.e("曝光埋点---", "scrollY " + scrollY);
                        LogUtil.e("曝光埋点---", "diffY " + diffY);
                        LogUtil.e("曝光埋点---", "absY " + Math.abs(scrollY - mExposureScrollY));
                        if (Math.abs(scrollY - mExposureScrollY) > diffY) {
                            LogUtil.e("曝光埋点---", "大于屏幕的1/5 ");
                            /**
                             * 全曝光
                             */
                            parseExposureTrack();
                        }

                        break;
                    case SCROLL_STATE_DRAGGING:
                    case SCROLL_STATE_SETTLING:
                        break;

                }
            }
        });
    }

    /**
     * Registers a child whose visibility is checked on each parse. A view already in the list (by
     * equals) is not added again.
     */
    public void addLoadView(IExposureView iExposureView) {
        if (!mLoadExposureViewList.contains(iExposureView)) {
            mLoadExposureViewList.add(iExposureView);
        }
    }

    /**
     * 清除上次可见的曝光数据
     */
    public void clearLastVisibleList() {
        mLastVisibleExposureList.clear();
    }

    @Override
    public void onAfterSlide() {
        // new Handler() binds to the calling thread's Looper, and the parse runs on that thread
        // 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                parseExposureTrack();
            }
        }, 300);
    }

    @Override
    public void onCreateView() {
        // Re-arms the first-load gate, so nothing is reported until the next onLoadComplete.
        mFirstLoad = true;
    }

    @Override
    public void onLoadComplete() {
        // Views registered earlier are dropped, so children must call addLoadView again after each
        // load.
        mLoadExposureViewList.clear();
        if (mFirstLoad) {
            // The flag is cleared before posting, so the delayed parse passes the mFirstLoad
            // guard. Later loads schedule no parse and rely on scrolling, slides or visibility
            // changes.
            mFirstLoad = false;
            /**
             * 首次加载延时解析曝光
             */
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("曝光埋点---", "首次加载");
                    parseExposureTrack();
                }
            }, 300);
        }

    }

    /**
     * 曝光跟踪，调用时机 ：
     * 1，视图显示
     * 2，首次加载完成
     * 3，滚动停止
     * 4，切换后界面
     */
    public void parseExposureTrack() {
        // An early return leaves mLastVisibleExposureList and mExposureScrollY untouched, so the
        // next parse still compares against the last successful one.
        if (mFirstLoad) {
            return;
        }

        if (null == mListener) {
            return;
        }

        if (!mListener.getUserVisibleHint()) {
            return;
        }

        if (mLoadExposureViewList.size() == 0) {
            return;
        }

        LogUtil.e("曝光埋点---", "exposureTrack");

        /**
         * 获取当前可见数据
         */
        List<T> currentVisibleExposureList = new ArrayList<>();

        for (int i = 0; i < mLoadExposureViewList.size(); i++) {
            IExposureView iExposureView = mLoadExposureViewList.get(i);
            if (iExposureView.isCompletelyVisible()) {
                currentVisibleExposureList.add((T) iExposureView.getBindData());
            }
        }


        /**
         * 进行曝光处理的数据
         */
        List<T> postExposureList = new ArrayList<>();
        /**
         * 全部曝光的都需要处理
         */
        postExposureList.addAll(currentVisibleExposureList);
        /**
         * 去掉上次可见的曝光数据
         */
        postExposureList.removeAll(mLastVisibleExposureList);

        // Only data absent from the previous parse is reported, compared by equals. Example:
        // previous [A, B] and now visible [B, C] give post [C]; previous then becomes [B, C], so A
        // is reported again if it reappears.
        executeExposureTrack(postExposureList);

        createExposureDataLog(currentVisibleExposureList, postExposureList);

        // The whole current set, including items already reported, becomes the baseline. The
        // offset is saved for the idle-scroll comparison.
        mLastVisibleExposureList.clear();
        mLastVisibleExposureList.addAll(currentVisibleExposureList);

        mExposureScrollY = computeVerticalScrollOffset();

    }

    public void setOnExposureListener(ExposureRecycleViewListener listener) {
        this.mListener = listener;
    }

    @Override
    public void setUserVisibleHint() {
        /**
         * 清除上次可见数据后延时重新曝光
         */
        clearLastVisibleList();
        // Delayed like onAfterSlide. Because the previous list was just cleared, every completely
        // visible item is reported again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                parseExposureTrack();
            }
        }, 300);
    }
}
