/*
 * Shows the signed-in user's recently read e-books as a paged list with pull-to-refresh, a
 * multi-select edit mode for deleting records, and tap-to-open reading. RecentReadPresenter loads
 * pages keyed by the last item's read time and reports back through the onSuccess/onFail
 * callbacks, which fill the MultiQuickAdapter. Opening a bought or non-trial book builds an
 * EBookData, then fires two requests (reading record and position) on
 * EBookPositionSchedulePresenter. Their four callbacks share completion flags with
 * MergeEBookDataUtils, and openBook runs once both have answered. A BookCollectionShadow is bound
 * in onCreate, passed to SkipFBReaderUtils when opening, and unbound in onDestroy.
 */
package io.zaltevia.app.ebook.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.ebook.bean.DownLoadFinish;
import io.zaltevia.app.ebook.bean.EBookLocationStr;
import io.zaltevia.app.ebook.bean.EBookRecentRead;
import io.zaltevia.app.ebook.bean.EBookScheduleStr;
import io.zaltevia.app.ebook.contract.EBookPositionScheduleContract;
import io.zaltevia.app.ebook.contract.RecentReadContract;
import io.zaltevia.app.ebook.expose.entity.EBookData;
import io.zaltevia.app.ebook.presenter.EBookPositionSchedulePresenter;
import io.zaltevia.app.ebook.presenter.RecentReadPresenter;
import io.zaltevia.app.ebook.utils.MergeEBookDataUtils;
import io.zaltevia.app.ebook.utils.SkipFBReaderUtils;
import io.zaltevia.app.ebook.utils.XORUtils;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.ebook.app.R;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this ARouter path, so it can be opened by path as well as through launch; it
 * acts as the view for both the recent-read and the position/schedule contracts.
 */
@Route(path = "/ebook/RecentReadActivity")
public class RecentReadActivity extends EbookBaseActivity implements RecentReadContract.RecentReadView, EBookPositionScheduleContract.EBookPositionScheduleView {
    /**
     * Default cap on how many records the list may hold; replaced by the server's total when the
     * first page reports a positive total.
     */
    public static final int RECENT_TOTAL_DEFAULT = 100;
    /**
     * Intent extra key written by launch and read once, on the first successful load, for
     * tracking.
     */
    public static final String FROM = "FROM";
    private TitleView mTitleView;
    private AppCompatTextView mTvClearAll;
    private AppCompatTextView mTvCancel;
    private ConstraintLayout mClRecentEdit;
    private TextView mTvClearData;
    private LinearLayoutCompat mLlClearData;
    private RecyclerView mRecycler;
    private MultiQuickAdapter<EBookRecentRead.EBookInfo> mAdapter;
    private PtrFrameLayout mPtrFrame;
    private EmptyView mEmptyView;
    private LoadFailedView mLoadFailedView;
    private RecentReadPresenter mPresenter;

    /**
     * Paging cursor: 0 means request the first page, otherwise it holds the read time of the last
     * item received, so the next request continues after it.
     */
    private long mLastTime;
    /**
     * When true, rows show check boxes and a tap toggles selection instead of opening the book.
     */
    private boolean mEditMode;
    /**
     * Upper bound on items kept in the adapter; later pages are trimmed so the count never goes
     * past it.
     */
    private int mTotalCount = RECENT_TOTAL_DEFAULT;
    private AppCompatTextView mTvEditTitle;

    /**
     * Bound to its service in bookInit and unbound in onDestroy; handed to SkipFBReaderUtils when
     * a book is opened.
     */
    private BookCollectionShadow mBs;
    private EBookPositionSchedulePresenter mEBookPositionSchedulePresenter;
    /**
     * Set when the position request answers (either way) and cleared by openBook; together with
     * mLoadScheduleFinish it gates opening until both requests are done.
     */
    private boolean mLoadPositionFinish = false;
    private boolean mLoadScheduleFinish = false;
    /**
     * Built by getEBookData before the two position/schedule requests start; the callbacks read
     * its eBookId, so it must be set first.
     */
    private EBookData mEBookData;
    /**
     * Request code passed to requestPermissions when write permission is missing in openBook.
     */
    private int REQUEST_CODE_PERMISSION_WRITER = 50003;
    /**
     * Guards the one-time tracking call on the first successful load.
     */
    private boolean mFirstLoad = false;

    /**
     * Binds the views, sets up the title bar, pull-to-refresh, retry view and the list adapter;
     * must run before initListener, which attaches to mAdapter.
     */
    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTvClearAll = (AppCompatTextView) findViewById(R.id.tv_clear_all);
        mTvCancel = (AppCompatTextView) findViewById(R.id.tv_cancel);
        mClRecentEdit = (ConstraintLayout) findViewById(R.id.cl_recent_edit);
        mTvClearData = (TextView) findViewById(R.id.tv_clear_data);
        mLlClearData = (LinearLayoutCompat) findViewById(R.id.ll_clear_data);
        mRecycler = (RecyclerView) findViewById(R.id.rv_recyler);
        mPtrFrame = (PtrFrameLayout) findViewById(R.id.ptr_frame);
        mLoadFailedView = (LoadFailedView) findViewById(R.id.load_failed_view);
        mEmptyView = (EmptyView) findViewById(R.id.empty_view);
        mTvEditTitle = (AppCompatTextView) findViewById(R.id.tv_edit_title);
        mTitleView.showBackButton();
        mTitleView.setTitleText(getString(R.string.recent_read_title));
        mTitleView.setRightButtonText(R.string.edit);
        // Pull-to-refresh reloads from the first page when online; offline it shows the failure
        // view and ends the refresh at once so the header does not stay stuck.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the list is scrolled to its top, checked against
                // mRecycler rather than the frame's own content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting the cursor makes the response replace the list instead of appending to
                // it.
                mLastTime = 0L;
                if (NetWorkUtils.isNetConnect(RecentReadActivity.this)) {
                    mLoadFailedView.setVisibility(View.GONE);
                    if (mRecycler != null) {
                        mRecycler.scrollToPosition(0);
                    }
                    loadDataFromServer();
                } else {
                    mLoadFailedView.setVisibility(View.VISIBLE);
                    mPtrFrame.refreshComplete();
                }
            }
        });
        // Retry from the failure view; unlike pull-to-refresh, nothing happens here when still
        // offline.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                mLastTime = 0L;
                if (NetWorkUtils.isNetConnect(RecentReadActivity.this)) {
                    mLoadFailedView.setVisibility(View.GONE);
                    if (mRecycler != null) {
                        mRecycler.scrollToPosition(0);
                    }
                    loadDataFromServer();
                }
            }
        });
        (mAdapter = new MultiQuickAdapter<EBookRecentRead.EBookInfo>(this, R.layout.item_recent_read) {
            // Binds one record: title, author, check box shown only in edit mode with its selected
            // state, and the cover or a placeholder.
            @Override
            public void convert(BaseAdapterHelper helper, EBookRecentRead.EBookInfo item) {
                helper.setText(R.id.tv_ebook_name, item.getTitle())
                        .setText(R.id.tv_author, item.getAuthor())
                        .setVisible(R.id.iv_check_box, mEditMode)
                        .setImageResource(R.id.iv_check_box, item.isCheckFlag() ? R.mipmap.ic_selected : R.mipmap.ic_unselected);
                // With no icon URL a fixed drawable is set, so a recycled row does not keep an
                // earlier book's cover.
                if (StringUtil.isNotEmpty(item.getIcon())) {
                    Picasso.get().load(item.getIcon()).into(helper.getImageView(R.id.iv_ebook_img));
                } else {
                    helper.getImageView(R.id.iv_ebook_img).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
                }
                // Tap behaviour depends on edit mode: in edit mode it flips selection; otherwise
                // it runs login, purchase, shelf and trial checks before opening.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the tapped row is rebound, then the footer and edit title counts
                        // are refreshed.
                        if (mEditMode) {
                            item.setCheckFlag(!item.isCheckFlag());
                            int position = helper.getPosition();
                            notifyItemChanged(position);
                            updateCheckedCount();
                        } else {
                            // Guests are sent to login and nothing else happens.
                            if (!UserService.getInstance().isLoggedIn()) {
                                showLoginActivity(0);
                                return;
                            }
                            SensorDataWrapper.ebookRecentPositionClick("单条阅读记录", item.getTitle());
                            // go2Detail becomes true only for bought books; an unbought book that
                            // is off the shelf shows a toast and stops here.
                            boolean go2Detail = false;
                            if (item.isBoughtFlag()) {
                                go2Detail = true;
                            } else {
                                if (item.isOffShelfFlag()) {
                                    ShowToast.Short(getActivityContext(), R.string.ebook_already_under_shelf);
                                    return;
                                }
                            }
                            // This branch is reached only by unbought books still on the shelf
                            // that allow trial reading; they open the details page with
                            // IS_TRIAL_READ set instead of the reader.
                            if (!go2Detail && !item.isBoughtFlag() && item.isTrialReadFlag()) {
                                ARouter.getInstance()
                                        .build("/ebook/EBookDetailsActivity")
                                        .withString("EBOOK_ID", item.getTid())
                                        .withString("PAGE_SOURCE", "")
                                        .withBoolean("IS_TRIAL_READ", true)
                                        .navigation();
                            } else {
                                if (item != null) {
                                    // A record without an e-book URL does nothing on tap.
                                    // Otherwise the loading dialog stays up until openBook hides
                                    // it, the DownLoadFinish event arrives, or the permission
                                    // prompt appears.
                                    if (StringUtil.isNotEmpty(item.getEbookUrl())) {
                                        showLoadingDialog(getResources().getString(R.string.dialog_loading_hint_ebook));
                                        getEBookData(item);
                                        // Both requests are sent together; the four callbacks
                                        // below open the book once both have answered.
                                        mEBookPositionSchedulePresenter.onRequestEBookGetRecord(item.getTid());
                                        mEBookPositionSchedulePresenter.onRequestEBookGetPosition(item.getTid());
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }).setLoadingMore(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Both presenters get this activity as their view; they must exist before loadDataFromServer,
     * which skips the request when mPresenter is null.
     */
    private void initPresenter() {
        mPresenter = new RecentReadPresenter(this, this);
        mEBookPositionSchedulePresenter = new EBookPositionSchedulePresenter(this, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recent_read);
        // Order matters: presenters first so the first load can run, views before listeners
        // because initListener uses mAdapter, and the service bound before any book can be opened.
        initPresenter();
        initView();
        bookInit();
        initListener();
        loadDataFromServer();
    }

    /**
     * Runs on the main thread when a download-finished event is posted and only hides the loading
     * dialog shown while opening a book.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCutColorEvent(DownLoadFinish cutColorEvent) {
        hideLoadingDialog();
    }

    /**
     * Resets the empty and failure views and the edit button color before asking for the page
     * after mLastTime; results arrive in onSuccessRecentRead or onFailRecentRead.
     */
    private void loadDataFromServer() {
        if (mPresenter != null) {
            mEmptyView.setVisibility(View.GONE);
            mTitleView.setRightButtonTextColor(R.color.default_text);
            mLoadFailedView.setVisibility(View.GONE);
            mPresenter.onRequestRecentRead(mLastTime);
        }
    }

    /**
     * Binds the book collection service once; the null check keeps a second call from binding
     * again.
     */
    private void bookInit() {
        if (mBs == null) {
            mBs = new BookCollectionShadow();
            mBs.bindToService(getApplicationContext(), null);
        }
    }

    /**
     * Picks the price string for the current user. VIP: the VIP preferential price if set, else
     * the preferential price, else the sales price. Others: the preferential price, else the sales
     * price. For example, a VIP with an empty VIP price and a preferential price set gets the
     * preferential price.
     */
    private String computePrice(EBookRecentRead.EBookInfo eBookInfo) {
        String price = null;
        HDUserManager.UserRoleEnum role = UserService.getInstance().getUserRole();
        if (HDUserManager.UserRoleEnum.IS_VIP == role) {
            if (StringUtil.isNotEmpty(eBookInfo.getPreferentialPrice())) {
                if (StringUtil.isNotEmpty(eBookInfo.getVipPreferentialPrice())) {
                    price = eBookInfo.getVipPreferentialPrice();
                } else {
                    price = eBookInfo.getPreferentialPrice();
                }
            } else {
                if (StringUtil.isNotEmpty(eBookInfo.getVipPreferentialPrice())) {
                    price = eBookInfo.getVipPreferentialPrice();
                } else {
                    price = eBookInfo.getSalesPrice();
                }
            }
        } else {
            if (StringUtil.isNotEmpty(eBookInfo.getPreferentialPrice())) {
                price = eBookInfo.getPreferentialPrice();
            } else {
                price = eBookInfo.getSalesPrice();
            }
        }
        return price;
    }

    /**
     * Wires the retry view, title bar, edit footer buttons and load-more callback; needs initView
     * to have created mAdapter first.
     */
    private void initListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                mLoadFailedView.setVisibility(View.GONE);
                loadDataFromServer();
            }
        });
        mTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onLeft() {
                SensorDataWrapper.ebookRecentPositionClick("返回", null);
                return super.onLeft();
            }

            @Override
            public boolean onRight() {
                // Edit mode can only be entered when there are records; the button is also greyed
                // out whenever the list is shown empty.
                if (mAdapter == null || mAdapter.getDataListSize() == 0) {
                    return true;
                }
                if (!mEditMode) {
                    mEditMode = true;
                    mClRecentEdit.setVisibility(View.VISIBLE);
                    mLlClearData.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                }
                return super.onRight();
            }
        });
        // Leaving edit mode clears every selection, so the counts are reset to zero afterwards.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelEdit();
                updateCheckedCount();
                SensorDataWrapper.ebookRecentPositionClick("编辑", "取消");
            }
        });
        // Clear-all asks for confirmation, then deletes with a null id list and deleteAll set to
        // true.
        mTvClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter == null || mAdapter.getDataListSize() == 0) {
                    return;
                }
                SensorDataWrapper.appPopWindowShow("电子书最近阅读页", "电子书阅读记录清除弹框");
                DialogUtils.showConfirmDialog(RecentReadActivity.this, "确定清空所有的阅读记录?", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoadingDialog();
                        // The loading dialog is hidden again in onSuccessDeleteRecent or
                        // onFailDeleteRecent.
                        mPresenter.onDeleteRecentRead(null, true);
                        SensorDataWrapper.appPopWindowClick("电子书最近阅读页", "电子书阅读记录清除弹框", "确认按钮");
                        SensorDataWrapper.ebookRecentPositionClick("编辑", "清空");
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorDataWrapper.appPopWindowClick("电子书最近阅读页", "电子书阅读记录清除弹框", "取消按钮");
                    }
                });
            }
        });
        // Deleting selected records does nothing when none are selected; the ids are read again
        // inside the dialog in case the selection changed while it was open.
        mLlClearData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter == null || mAdapter.getDataListSize() == 0) {
                    return;
                }
                List<String> updateDataList = getUpdateDataList();
                if (updateDataList == null || updateDataList.isEmpty()) {
                    return;
                }
                SensorDataWrapper.appPopWindowShow("电子书最近阅读页", "电子书阅读记录清除弹框");
                DialogUtils.showConfirmDialog(RecentReadActivity.this, "确定清空所选阅读记录?", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        List<String> updateDataList = getUpdateDataList();
                        if (updateDataList == null || updateDataList.isEmpty()) {
                            ShowToast.Short(RecentReadActivity.this, "您尚未选中电子书");
                            return;
                        }
                        showLoadingDialog();
                        mPresenter.onDeleteRecentRead(updateDataList, false);
                        SensorDataWrapper.appPopWindowClick("电子书最近阅读页", "电子书阅读记录清除弹框", "确认按钮");
                        SensorDataWrapper.ebookRecentPositionClick("编辑", "清除记录");
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorDataWrapper.appPopWindowClick("电子书最近阅读页", "电子书阅读记录清除弹框", "取消按钮");
                    }
                });
            }
        });
        // When the adapter asks for more, the next page is requested using the current mLastTime
        // cursor.
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean loadingMore) {
                if (loadingMore) {
                    loadDataFromServer();
                }
            }
        });
    }

    /**
     * Updates the footer button and edit title from the selected count, greying the button out at
     * zero; for example, 3 selected shows the count 3 in both texts.
     */
    private void updateCheckedCount() {
        int checkedCount = getCheckedCount();
        if (checkedCount > 0) {
            mTvClearData.setText(String.format("清除记录(%s)", checkedCount));
            mTvEditTitle.setText(String.format("已选择%s本书籍", checkedCount));
            mTvClearData.setTextColor(getResources().getColor(R.color.default_text));
        } else {
            mTvClearData.setText("清除记录");
            mTvEditTitle.setText("请选择记录");
            mTvClearData.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * Hides the edit bars and leaves edit mode; if the list is empty it shows the empty view and
     * greys the edit button instead of clearing flags.
     */
    private void cancelEdit() {
        mClRecentEdit.setVisibility(View.GONE);
        mLlClearData.setVisibility(View.GONE);
        mEditMode = false;
        if (mAdapter == null) {
            return;
        }
        if (mAdapter.getDataListSize() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mTitleView.setRightButtonTextColor(R.color.color_999999);
            mAdapter.notifyDataSetChanged();
            return;
        }
        for (EBookRecentRead.EBookInfo eBookInfo : mAdapter.getDataList()) {
            if (eBookInfo != null) {
                eBookInfo.setCheckFlag(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Counts rows whose check flag is set, skipping null entries; 0 when the adapter is missing or
     * empty.
     */
    private int getCheckedCount() {
        int checkedCount = 0;
        if (mAdapter == null || mAdapter.getDataListSize() == 0) {
            return checkedCount;
        }
        for (EBookRecentRead.EBookInfo eBookInfo : mAdapter.getDataList()) {
            if (eBookInfo != null && eBookInfo.isCheckFlag()) {
                checkedCount++;
            }
        }
        return checkedCount;
    }

    /**
     * Collects the tids of selected rows in list order; returns an empty list, never null, when
     * nothing is loaded.
     */
    private List<String> getUpdateDataList() {
        List<String> updateDataList = new ArrayList<>();
        if (mAdapter == null || mAdapter.getDataListSize() == 0) {
            return updateDataList;
        }
        for (EBookRecentRead.EBookInfo eBookInfo : mAdapter.getDataList()) {
            if (eBookInfo != null && eBookInfo.isCheckFlag()) {
                updateDataList.add(eBookInfo.getTid());
            }
        }
        return updateDataList;
    }

    /**
     * Ignored once the activity is finishing. Otherwise it ends the refresh, stops load-more, and
     * shows the error message as a toast.
     */
    @Override
    public void onFailRecentRead(Throwable e) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        mPtrFrame.refreshComplete();
        mLoadFailedView.setSeeMoreBtnVisible(e);
        mAdapter.setLoadingMore(false);
        mAdapter.notifyDataSetChanged();
        ShowToast.Short(this, e.getMessage());
    }

    /**
     * Handles both the first page (mLastTime 0, replaces the list) and later pages (appends,
     * trimmed to mTotalCount).
     */
    @Override
    public void onSuccessRecentRead(BaseJavaResponseArrayModel<EBookRecentRead.EBookInfo> result) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // The FROM extra is reported once per activity instance, on the first successful response
        // only.
        if (!mFirstLoad) {
            mFirstLoad = true;
            String from = getIntent().getStringExtra(FROM);
            if (from != null) {
                SensorDataWrapper.ebookRecentPositionLoad(from);
            }
        }
        mPtrFrame.refreshComplete();
        // An empty page stops load-more; the empty view is shown only for the first page, so
        // running out of later pages keeps the existing list.
        if (result == null || result.getData() == null || result.getData().isEmpty()) {
            mAdapter.setLoadingMore(false);
            mAdapter.notifyDataSetChanged();
            if (mLastTime == 0L) {
                mEmptyView.setVisibility(View.VISIBLE);
                mTitleView.setRightButtonTextColor(R.color.color_999999);
            }
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        List<EBookRecentRead.EBookInfo> data = result.getData();
        // The server total replaces the cap only when it is positive; otherwise the previous cap,
        // 100 by default, stays.
        if (mLastTime == 0L) {
            if (result.getPage() != null && result.getPage().getTotalCount() > 0) {
                mTotalCount = result.getPage().getTotalCount();
            }
            mAdapter.replaceAll(data, true);
        } else {
            // Appends whole pages while they fit under the cap. Example: cap 100, 90 held, 20
            // received gives addSize 10, so only the first 10 are added and addAll gets false
            // instead of true.
            int oldSize = mAdapter.getDataCount();
            if (oldSize + data.size() < mTotalCount) {
                mAdapter.addAll(data, true);
            } else {
                List<EBookRecentRead.EBookInfo> temp = new ArrayList<>();
                int addSize = mTotalCount - oldSize;
                for (int i = 0; i < addSize; i++) {
                    EBookRecentRead.EBookInfo eBookInfo = data.get(i);
                    temp.add(eBookInfo);
                }
                mAdapter.addAll(temp, false);
            }
        }
        // The next request continues from the read time of the last item received, taken from the
        // untrimmed page.
        mLastTime = data.get(data.size() - 1).getReadTime();
    }

    /**
     * On deleteAll the list is cleared; otherwise matching tids are removed from the adapter's
     * data list, walking backwards so removals do not shift unvisited indexes. Example: [A, B, C]
     * with ids [A, B] keeps C.
     */
    @Override
    public void onSuccessDeleteRecent(List<String> ids, boolean deleteAll) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // A boolean is stored under this key in shared preferences after every successful delete.
        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "KEY_REFRESH_RECENT", true);
        hideLoadingDialog();
        if (deleteAll) {
            mAdapter.setLoadingMore(false);
            mAdapter.clear();
            mEmptyView.setVisibility(View.VISIBLE);
            mTitleView.setRightButtonTextColor(R.color.color_999999);
        } else {
            List<EBookRecentRead.EBookInfo> data = mAdapter.getDataList();
            for (int i = data.size() - 1; i >= 0; i--) {
                EBookRecentRead.EBookInfo book = data.get(i);
                if (book != null && contains(ids, book.getTid())) {
                    data.remove(i);
                }
            }
            mAdapter.notifyDataSetChanged();
            if (mAdapter.getDataCount() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
        // Counts are reset before leaving edit mode, which also clears any remaining check flags.
        updateCheckedCount();
        cancelEdit();
    }

    /**
     * Ignored once finishing; otherwise hides the loading dialog and shows the error as a toast,
     * leaving edit mode and selections as they were.
     */
    @Override
    public void onFailDeleteRecent(Throwable e) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        hideLoadingDialog();
        ShowToast.Short(this, e.getMessage());
    }

    /**
     * Returns true when any entry equals id; a null or empty list or a null id gives false.
     */
    private boolean contains(List<String> data, String id) {
        if (data == null || data.isEmpty() || id == null) {
            return false;
        }
        boolean isContain = false;
        for (String str : data) {
            if (id.equals(str)) {
                isContain = true;
            }
        }
        return isContain;
    }

    /**
     * Releases the service binding made in bookInit.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBs != null) {
            mBs.unbind();
        }
    }

    /**
     * Fills mEBookData from the tapped record; the price chosen by computePrice is passed through
     * XORUtils.decrypt before being stored.
     */
    private void getEBookData(EBookRecentRead.EBookInfo item) {
        String price = computePrice(item);
        mEBookData = new EBookData();
        mEBookData.eBookId = item.getTid();
        mEBookData.path = item.getEbookUrl();
        // The local file name is the title followed by the tid with an .epub suffix, so two books
        // with the same title still get different names.
        mEBookData.fileName = item.getTitle() + item.getTid() + ".epub";
        mEBookData.isBought = item.isBoughtFlag();
        mEBookData.price = XORUtils.decrypt(price);
        mEBookData.configId = item.getConfigId();
        mEBookData.trialReadRate = item.getTrialReadRate();
        mEBookData.isOffShelf = item.isOffShelfFlag();
        mEBookData.fromPage = 1;
        mEBookData.title = item.getTitle();
    }

    /**
     * Marks the record request done in both places; the book opens only when mergeScheduleData
     * returns true.
     */
    @Override
    public void onResponseEBookGetRecordSuccess(EBookScheduleStr eBookScheduleStr) {
        mLoadScheduleFinish = true;
        MergeEBookDataUtils.setLoadScheduleFinish(true);
        if (MergeEBookDataUtils.mergeScheduleData(getApplicationContext(), mEBookData.eBookId, eBookScheduleStr)) {
            openBook();
        }
    }

    /**
     * A failed record request still counts as finished; the book opens if the position request has
     * already answered.
     */
    @Override
    public void onResponseEBookGetRecordFailed(Throwable throwable) {
        mLoadScheduleFinish = true;
        MergeEBookDataUtils.setLoadScheduleFinish(true);
        if (mLoadPositionFinish) {
            openBook();
        }
    }

    /**
     * Marks the position request done; the book opens only when mergePositionData returns true.
     */
    @Override
    public void onResponseEBookGetPositionSuccess(EBookLocationStr eBookLocationStr) {
        mLoadPositionFinish = true;
        MergeEBookDataUtils.setLoadPositionFinish(true);
        if (MergeEBookDataUtils.mergePositionData(getApplicationContext(), mEBookData.eBookId, eBookLocationStr)) {
            openBook();
        }
    }

    /**
     * Mirrors the record failure path: opens only if the record request is already finished.
     */
    @Override
    public void onResponseEBookGetPositionFailed(Throwable throwable) {
        mLoadPositionFinish = true;
        MergeEBookDataUtils.setLoadPositionFinish(true);
        if (mLoadScheduleFinish) {
            openBook();
        }
    }

    /**
     * Without write permission it hides the dialog and asks for it, so the user taps the book
     * again afterwards; with permission it hands the book data and service to SkipFBReaderUtils.
     */
    public void openBook() {
        String[] permissions = PermissionUtils.PERMISSION_WRITE;
        if (PermissionUtils.lacksPermissions(this, permissions)) {
            hideLoadingDialog();
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION_WRITER);
            OtherPopStatusUtils.setPopStatusTrue();
        } else {
            SkipFBReaderUtils.downLoadGet(getActivityContext(), mBs, mEBookData);
        }
        // Both flags are cleared here and in MergeEBookDataUtils so the next open again waits for
        // both responses.
        mLoadPositionFinish = false;
        mLoadScheduleFinish = false;
        MergeEBookDataUtils.setLoadScheduleFinish(mLoadScheduleFinish);
        MergeEBookDataUtils.setLoadPositionFinish(mLoadPositionFinish);
    }

    /**
     * Starts this screen from another activity; from is stored as the FROM extra for first-load
     * tracking.
     */
    public static void launch(AppCompatActivity activity, String from) {
        Intent intent = new Intent(activity, RecentReadActivity.class);
        intent.putExtra(FROM, from);
        activity.startActivity(intent);
    }
}
