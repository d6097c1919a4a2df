/*
 * Reports which items in a RecyclerView have newly become fully visible, for exposure tracking.
 * Item views register through addLoadView. parseExposureTrack collects the bound data of the fully
 * visible ones, removes what was visible at the last pass, passes the rest to the listener, and
 * then stores the whole visible set and the scroll offset. A pass runs when scrolling stops after
 * the offset has moved, and 300 ms after a first load, a slide or a visibility change. Nothing is
 * reported before the first onLoadComplete, without a listener, while the listener reports the
 * page hidden, or while no views are registered.
 */
package io.zaltevia.lib.basic.view;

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
 * 支持界面展示统计
 */
public class ExposureRecycleView<T> extends RecyclerView implements IBindExposureFragmentLifeCycle {

    /**
     * Fraction of the screen height the offset must move before a scroll stop triggers a pass. At
     * 0.0F the threshold is 0 px, so any change in offset is enough.
     */
    public static final float SCREEN_EXPOSURE_PERCENT = 0.0F;

    // 加载需曝光的控件
    private List<IExposureView> mLoadExposureViewList = new ArrayList<>();

    // 最后可见的需曝光的资源
    private List<T> mLastVisibleExposureList = new ArrayList<>();

    /**
     * Keeps parseExposureTrack from running until onLoadComplete has run; onCreateView sets it
     * back to true.
     */
    private boolean mFirstLoad = true;

    /**
     * Scroll offset saved at the end of each pass and compared at the next scroll stop.
     */
    private int mExposureScrollY;

    /**
     * Raw type, so getResourceName and getResourcePosition accept T without a cast.
     */
    private ExposureRecycleViewListener mListener;

    public ExposureRecycleView(Context context) {
        this(context, null);
    }

    public ExposureRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExposureRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setListener();
    }

    private void createExposureDataLog(List<T> currentVisibleExposureList, List<T> postExposureList) {
        LogUtil.e("曝光埋点---", "loadExposureList " + mLoadExposureViewList.size());
        for (IExposureView bindExposureView : mLoadExposureViewList) {
            LogUtil.e("曝光埋点---", "load---> " + bindExposureView.getBindHint());
        }
        LogUtil.e("曝光埋点---", "currentVisibleExposureList " + currentVisibleExposureList.size());
        for (T data : currentVisibleExposureList) {
            createExposureItemLog(data, "currentVisible");
        }
        LogUtil.e("曝光埋点---", "lastVisibleExposureList " + mLastVisibleExposureList.size());
        for (T data : mLastVisibleExposureList) {
            createExposureItemLog(data, "lastVisible");
        }
        LogUtil.e("曝光埋点---", "postExposureList " + postExposureList.size());
        for (T data : postExposureList) {
            createExposureItemLog(data, "post");
        }
    }

    /**
     * An ExposureBindModel is named by its book name, or else by its book list name. Other data is
     * described by the listener, or with an empty name and position 0 when there is no listener.
     */
    private void createExposureItemLog(T data, String group) {
        String bindResource;
        int bindResourcePosition;
        if (data instanceof ExposureBindModel) {
            ExposureBindModel exposureBindModel = (ExposureBindModel) data;
            bindResource = getExposureBindResourceName(exposureBindModel);
            bindResourcePosition = getExposureBindResourcePosition(exposureBindModel);
        } else {
            if (mListener != null) {
                bindResource = mListener.getResourceName(data);
                bindResourcePosition = mListener.getResourcePosition(data);
            } else {
                bindResource = "";
                bindResourcePosition = 0;
            }
        }
        LogUtil.e("曝光埋点---", group + "---> " + bindResource + " " + bindResourcePosition);
    }

    private void executeExposureTrack(List<T> postExposureList) {
        // An empty result never reaches the listener, so it is called only when something new has
        // become visible.
        if (postExposureList.size() == 0) {
            return;
        }
        if (mListener != null) {
            mListener.onExecuteExposureTrack(postExposureList);
        }
    }

    private String getExposureBindResourceName(ExposureBindModel exposureBindModel) {
        if (StringUtil.isNotEmpty(exposureBindModel.getBookName())) {
            return exposureBindModel.getBookName();
        }
        if (StringUtil.isNotEmpty(exposureBindModel.getBookListName())) {
            return exposureBindModel.getBookListName();
        }
        return "";
    }

    private int getExposureBindResourcePosition(ExposureBindModel exposureBindModel) {
        return exposureBindModel.getResourcePosition();
    }

    private void setListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == SCROLL_STATE_IDLE) {
                    int scrollY = computeVerticalScrollOffset();

                    // For example, on a 1920 px screen 0.0 × 1920 gives 0, so a scroll from offset
                    // 500 to 501 passes the check below.
                    int diffY = (int) (SCREEN_EXPOSURE_PERCENT * SystemUtil.getScreenHeight(BaseLibApplication.getApplication()));

                    LogUtil.e("曝光埋点---", "scrollY " + scrollY);
                    LogUtil.e("曝光埋点---", "diffY " + diffY);
                    LogUtil.e("曝光埋点---", "absY " + Math.abs(scrollY - mExposureScrollY));
                    if (Math.abs(scrollY - mExposureScrollY) > diffY) {
                        LogUtil.e("曝光埋点---", "大于屏幕的1/5 ");
                        parseExposureTrack();
                    }
                }
            }
        });
    }

    public void addLoadView(IExposureView loadView) {
        // Duplicates are skipped by the view's equals, so a view registered twice counts once.
        if (!mLoadExposureViewList.contains(loadView)) {
            mLoadExposureViewList.add(loadView);
        }
    }

    public void clearLastVisibleList() {
        mLastVisibleExposureList.clear();
    }

    @Override
    public void onAfterSlide() {
        // new Handler() uses the calling thread's Looper, so the pass runs on that thread after
        // 300 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                parseExposureTrack();
            }
        }, 300);
    }

    @Override
    public void onCreateView() {
        mFirstLoad = true;
    }

    @Override
    public void onLoadComplete() {
        // Views registered before this load are dropped; only views registered after this call
        // take part in later passes.
        mLoadExposureViewList.clear();
        // Only the first completed load schedules a pass; later loads depend on scroll stops and
        // lifecycle calls.
        if (mFirstLoad) {
            mFirstLoad = false;

            // 曝光需要一段时间后，才进行统计
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("曝光埋点---", "首次加载");
                    parseExposureTrack();
                }
            }, 300);
        }
    }

    public void parseExposureTrack() {
        if (mFirstLoad) {
            return;
        }
        if (mListener == null) {
            return;
        }
        if (!mListener.getUserVisibleHint()) {
            return;
        }
        if (mLoadExposureViewList.size() == 0) {
            return;
        }

        LogUtil.e("曝光埋点---", "exposureTrack");
        List<T> exposureList = new ArrayList<>();
        for (int i = 0; i < mLoadExposureViewList.size(); i++) {
            IExposureView exposureView = mLoadExposureViewList.get(i);
            // Each view decides its own visibility, and its bound data is taken as T.
            if (exposureView.isCompletelyVisible()) {
                exposureList.add(((T) exposureView.getBindData()));
            }
        }

        List<T> postExposureList = new ArrayList<>();
        postExposureList.addAll(exposureList);
        // removeAll compares with equals. If the last pass saw [A, B] and [B, C] is visible now,
        // only C is reported.
        postExposureList.removeAll(mLastVisibleExposureList);

        // 执行曝光
        executeExposureTrack(postExposureList);

        // 打印数据
        createExposureDataLog(exposureList, postExposureList);

        // The whole visible set becomes the new baseline, not only the reported part, so an item
        // that scrolls out and back in is reported again.
        mLastVisibleExposureList.clear();
        mLastVisibleExposureList.addAll(exposureList);

        // Saved here, so the next scroll stop is measured from this pass rather than from the
        // previous scroll stop.
        mExposureScrollY = computeVerticalScrollOffset();
    }

    public void setOnExposureListener(ExposureRecycleViewListener listener) {
        mListener = listener;
    }

    @Override
    public void setUserVisibleHint() {
        // With the baseline cleared, every fully visible item counts as new when the delayed pass
        // runs.
        clearLastVisibleList();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                parseExposureTrack();
            }
        }, 300);
    }

    public interface ExposureRecycleViewListener<T> {

        void onExecuteExposureTrack(List<T> postExposureList);

        boolean getUserVisibleHint();

        String getResourceName(T object);

        int getResourcePosition(T object);
    }
}
