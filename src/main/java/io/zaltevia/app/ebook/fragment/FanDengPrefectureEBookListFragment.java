/*
 * Lists the ebooks of one category in a paged list with pull-to-refresh, and opens a chosen book
 * in the reader. EBookListPresenter fetches pages of mPageSize items: page 1 replaces the rows,
 * later pages append, and a failed page is stepped back. A tap on a row's reading button picks a
 * price, builds an EBookData, and requests the position and the reading record. openBook runs once
 * both replies are in, and asks for storage permission before SkipFBReaderUtils.downLoadGet.
 * EventBus events reload page 1 or reopen the book, and the host must be a
 * FanDengPrefectureActivity.
 */
package io.zaltevia.app.ebook.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.ebook.activity.FanDengPrefectureActivity;
import io.zaltevia.app.ebook.bean.DownLoadFinish;
import io.zaltevia.app.ebook.bean.EBookDataModel;
import io.zaltevia.app.ebook.bean.EBookLocationStr;
import io.zaltevia.app.ebook.bean.EBookModel;
import io.zaltevia.app.ebook.bean.EBookScheduleStr;
import io.zaltevia.app.ebook.bean.RefreshEBookList;
import io.zaltevia.app.ebook.contract.EBookListContract;
import io.zaltevia.app.ebook.contract.EBookPositionScheduleContract;
import io.zaltevia.app.ebook.expose.entity.EBookData;
import io.zaltevia.app.ebook.expose.entity.ReloadEBook;
import io.zaltevia.app.ebook.expose.entity.SkipEndFreeRead;
import io.zaltevia.app.ebook.presenter.EBookListPresenter;
import io.zaltevia.app.ebook.presenter.EBookPositionSchedulePresenter;
import io.zaltevia.app.ebook.utils.MergeEBookDataUtils;
import io.zaltevia.app.ebook.utils.SkipFBReaderUtils;
import io.zaltevia.app.ebook.utils.XORUtils;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.ebook.app.R;
import io.zaltevia.lib.basic.event.EBookPaySuccessEvent;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FanDengPrefectureEBookListFragment extends EbookBaseFragment implements EBookListContract.EBookListView, EBookPositionScheduleContract.EBookPositionScheduleView, ActivityCompat.OnRequestPermissionsResultCallback {
    public static final String CATEGORY_ID = "CATEGORY_ID";
    public PtrFrameLayout mPcfl;
    public RecyclerView mRcvList;
    private MultiQuickAdapter<EBookModel> mEBookModelAdapter;
    /**
     * Page number sent to the presenter, starting at 1. It is reset to 1 for every full reload and
     * stepped back when a later page fails.
     */
    private int mPageNo = 1;
    /**
     * A reply with at least this many books counts as having another page.
     */
    private int mPageSize = 10;
    private EBookListPresenter mEBookListPresenter;
    private String mCategoryId;
    private EBookData mEBookData;
    private EBookModel mEBookInfoModel;
    private EBookPositionSchedulePresenter mEBookPositionSchedulePresenter;
    private String mEbookId;
    /**
     * Price string chosen by skipBReader. It is passed through XORUtils.decrypt only when copied
     * into EBookData.
     */
    private String mPrice;
    private FanDengPrefectureActivity mActivity;
    /**
     * These two flags are set by the position and record callbacks. openBook runs once both have
     * replied and then clears them; MergeEBookDataUtils keeps its own copies, which are updated in
     * step.
     */
    private boolean mLoadPositionFinish = false;
    private boolean mLoadScheduleFinish = false;
    /**
     * Marks the storage request made by openBook, so onRequestPermissionsResult can recognise its
     * reply.
     */
    private int REQUEST_CODE_PERMISSION_WRITER = 50005;

    /**
     * 打开App 设置页
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        // Opens the system settings screen through ACTION_SETTINGS; the dialog and button
        // arguments are not read.
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    /**
     * Builds a new mEBookData from the clicked model. mEBookInfoModel, mEbookId and mPrice must be
     * set first, which skipBReader does before calling this.
     */
    private void getEBookData() {
        mEBookData = new EBookData();
        mEBookData.eBookId = mEbookId;
        mEBookData.path = mEBookInfoModel.ebookUrl;
        // For example, title "A" with id "7" gives the file name "A7.epub".
        mEBookData.fileName = mEBookInfoModel.title + mEbookId + ".epub";
        mEBookData.isBought = mEBookInfoModel.isBought;
        mEBookData.price = XORUtils.decrypt(mPrice);
        mEBookData.configId = mEBookInfoModel.configId;
        mEBookData.trialReadRate = mEBookInfoModel.trialReadRate;
        // onReloadEBookEvent reopens the book only for a ReloadEBook whose fromPage is also 0.
        mEBookData.fromPage = 0;
        mEBookData.title = mEBookInfoModel.title;
    }

    private void getIntentData() {
        // This throws if the fragment has no arguments; newInstance always sets them.
        mCategoryId = getArguments().getString(CATEGORY_ID);
    }

    private void getPresenter() {
        mEBookListPresenter = new EBookListPresenter(this, getActivity());
        // Only the list presenter is passed to setSubscribePresenter; the position presenter is
        // not.
        setSubscribePresenter(mEBookListPresenter);
        mEBookPositionSchedulePresenter = new EBookPositionSchedulePresenter(this, getActivity());
    }

    private void initAdapter() {
        mPcfl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling down is allowed only when the list itself is scrolled to its top,
                // whatever content view the layout passes in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRcvList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull is blocked until the list response enables it again. Page 1 makes
                // the result replace the list.
                mPcfl.setEnabled(false);
                mPageNo = 1;
                loadFromServer();
            }
        });
        mRcvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row shows title and author, a bought badge and button label chosen by isBought, and
        // cover and watermark images when their URLs are non-empty.
        mEBookModelAdapter = new MultiQuickAdapter<EBookModel>(getActivity(), R.layout.item_ebook) {

            @Override
            public void convert(BaseAdapterHelper helper, EBookModel item) {
                helper.setText(R.id.item_ebook_tv_title, item.title).setText(R.id.item_ebook_tv_author, item.author);
                if (item.isBought) {
                    helper.getView(R.id.item_ebook_ll_bought).setVisibility(View.VISIBLE);
                    helper.setText(R.id.item_ebook_tv_free_reading, getResources().getString(R.string.reading));
                } else {
                    helper.getView(R.id.item_ebook_ll_bought).setVisibility(View.GONE);
                    helper.setText(R.id.item_ebook_tv_free_reading, getResources().getString(R.string.free_reading));
                }
                if (StringUtil.isNotEmpty(item.coverUrl)) {
                    Picasso.get().load(item.coverUrl).into(helper.getImageView(R.id.item_ebook_iv_img));
                }

                ImageView imageView = helper.getImageView(R.id.item_ebook_iv_watermark);
                if (StringUtil.isNotEmpty(item.watermark)) {
                    Picasso.get().load(item.watermark).into(imageView);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                // Listeners are set again on every bind, so a recycled row always acts on the item
                // it now shows.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/ebook/EBookDetailsActivity")
                                .withString("EBOOK_ID", item.ebookId)
                                .withString("PAGE_SOURCE", "")
                                .navigation();
                    }
                });

                View view = helper.getConvertView().findViewById(R.id.item_ebook_tv_free_reading);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reading button needs a login. Owned books, and unowned books without
                        // a trial read, go to skipBReader. Unowned books with a trial read open
                        // the detail screen with IS_TRIAL_READ set.
                        if (!UserService.getInstance().isLoggedIn()) {
                            showLogin(0);
                            return;
                        }

                        // Kept in a field because getEBookData reads it later.
                        mEBookInfoModel = item;
                        if (mEBookInfoModel.isBought) {
                            skipBReader(mEBookInfoModel);
                        } else {
                            if (mEBookInfoModel.isTrialRead) {
                                ARouter.getInstance().build("/ebook/EBookDetailsActivity")
                                        .withString("EBOOK_ID", item.ebookId)
                                        .withString("PAGE_SOURCE", "")
                                        .withBoolean("IS_TRIAL_READ", true)
                                        .navigation();
                            } else {
                                skipBReader(mEBookInfoModel);
                            }
                        }
                    }
                });
            }
        };
        // The page number advances only when the flag is true; onResponseEBookListFailed undoes
        // the step if the load fails.
        mEBookModelAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean headerOrFooter) {
                if (headerOrFooter) {
                    mPageNo++;
                    loadFromServer();
                }
            }
        });
        mRcvList.setAdapter(mEBookModelAdapter);
    }

    private void initView(View view) {
        mPcfl = (PtrFrameLayout) view.findViewById(R.id.fragment_ebook_list_pcfl);
        mRcvList = (RecyclerView) view.findViewById(R.id.fragment_ebook_list_rcv_list);
    }

    /**
     * The category id travels in the arguments, and getIntentData reads it back in onCreateView.
     */
    public static FanDengPrefectureEBookListFragment newInstance(String categoryId) {
        FanDengPrefectureEBookListFragment fragment = new FanDengPrefectureEBookListFragment();
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks mPrice, then starts opening the book if it has a URL. A VIP with a non-empty
     * vipPreferentialPrice always gets that price. Everyone else gets preferentialPrice when it is
     * non-empty, otherwise salesPrice. For example, a VIP with an empty vipPreferentialPrice but a
     * set preferentialPrice gets preferentialPrice, and a non-VIP with neither gets salesPrice.
     */
    private void skipBReader(EBookModel mEBookModel) {
        HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
        if (StringUtil.isNotEmpty(mEBookModel.preferentialPrice)) {// 优惠价格不为空
            if (userRole == HDUserManager.UserRoleEnum.IS_VIP) {// 用户为vip
                if (StringUtil.isNotEmpty(mEBookModel.vipPreferentialPrice)) {// vip优惠价格不为空
                    mPrice = mEBookModel.vipPreferentialPrice;
                } else {
                    mPrice = mEBookModel.preferentialPrice;
                }
            } else {
                mPrice = mEBookModel.preferentialPrice;
            }
        } else {// 优惠价格为空
            if (userRole == HDUserManager.UserRoleEnum.IS_VIP) {// 用户为vip
                if (StringUtil.isNotEmpty(mEBookModel.vipPreferentialPrice)) {// vip优惠价格不为空
                    mPrice = mEBookModel.vipPreferentialPrice;
                } else {
                    mPrice = mEBookModel.salesPrice;
                }
            } else {
                mPrice = mEBookModel.salesPrice;
            }
        }
        mEbookId = mEBookModel.ebookId;
        // With an empty ebookUrl only mPrice and mEbookId change: no dialog is shown, no EBookData
        // is built and no request is sent.
        if (StringUtil.isNotEmpty(mEBookModel.ebookUrl)) {
            showLoadingDialog(getResources().getString(R.string.dialog_loading_hint_ebook));
            getEBookData();
            // The two replies can arrive in either order, and the callbacks below combine them
            // before openBook runs.
            mEBookPositionSchedulePresenter.onRequestEBookGetPosition(mEBookModel.ebookId);
            //获取阅读记录
            mEBookPositionSchedulePresenter.onRequestEBookGetRecord(mEBookModel.ebookId);
        }
    }

    @Override
    public void loadFromServer(boolean isForce) {
        super.loadFromServer(isForce);
        // isForce goes to the presenter along with the current page and category.
        mEBookListPresenter.onRequestEBookList(mPageNo, mPageSize, mCategoryId, isForce);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ebook_list, container, false);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        // Any other host class throws ClassCastException here; mActivity.mBs is later passed to
        // downLoadGet.
        mActivity = (FanDengPrefectureActivity) getActivity();
        mPageNo = 1;
        // Order matters: views come before the adapter that uses them, and the arguments and
        // presenters come before the first load that reads them.
        initView(view);
        getIntentData();
        initAdapter();
        getPresenter();
        // The first load is forced only when the fragment is marked visible to the user.
        loadFromServer(getUserVisibleHint());

        return view;
    }

    /**
     * 电子书下载成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCutColorEvent(DownLoadFinish finish) {
        // Closes the loading dialog that skipBReader opened, once the download reports it has
        // finished.
        hideLoadingDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ebook 购买成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBookPaySuccessEvent(EBookPaySuccessEvent event) {
        // This event and the next two reload from page 1, so the reply replaces all shown rows.
        mPageNo = 1;
        loadFromServer();
    }

    /**
     * 刷新列表数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBookPaySuccessEvent(RefreshEBookList list) {
        mPageNo = 1;
        loadFromServer();
    }

    /**
     * 免费阅读退出刷新列表。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMedalEvent(SkipEndFreeRead readEvent) {
        mPageNo = 1;
        loadFromServer();
    }

    /**
     * 刷新书籍，并打开
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadEBookEvent(ReloadEBook reloadEBook) {
        if (reloadEBook == null) {
            return;
        }
        // Without an earlier skipBReader there is no book data to open.
        if (mEBookData == null) {
            return;
        }
        if (reloadEBook.fromPage == 0) {
            openBook();
        }
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Clears the pop status that openBook set when it asked for permission.
        OtherPopStatusUtils.setPopStatusFalse();
        if (requestCode == REQUEST_CODE_PERMISSION_WRITER && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        hideLoadingDialog();
                        // Reached when the system will not show a rationale. The first such denial
                        // only saves a flag in preferences and returns; later ones show a dialog
                        // that leads to settings.
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {  //选择禁止后不再提示，弹窗后续逻辑
                            if (!SharePreferencesUtil.getInstance().getBoolean(getContext(), "ALL_SETTING", "IS_OPEN_WRITE_EXTERNAL_STORAGE")) {
                                SharePreferencesUtil.getInstance().putBoolean(getContext(), "ALL_SETTING", "IS_OPEN_WRITE_EXTERNAL_STORAGE", true);
                                return;
                            }
                            //显示弹窗后续逻辑
                            DialogUtils.showConfirmDialog(getActivityContext(), getString(R.string.open_limit_hint), "", getResources().getString(R.string.set_limit),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            openAppSettings(dialog, which);
                                        }
                                    }, getResources().getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                        }
                    } else {
                        // On a grant, the download starts with the EBookData built in skipBReader.
                        SkipFBReaderUtils.downLoadGet(getActivity(), mActivity.mBs, mEBookData);
                    }
                }
            }
        }
    }

    @Override
    public void onResponseEBookGetPositionFailed(Throwable throwable) {
        // A failed position request still counts as finished, and the book opens here if the
        // record reply is already in.
        mLoadPositionFinish = true;
        MergeEBookDataUtils.setLoadPositionFinish(true);
        if (mLoadScheduleFinish) {
            openBook();
        }
    }

    @Override
    public void onResponseEBookGetPositionSuccess(EBookLocationStr eBookLocationStr) {
        mLoadPositionFinish = true;
        MergeEBookDataUtils.setLoadPositionFinish(true);
        // The book opens only when mergePositionData returns true for this id and location.
        if (MergeEBookDataUtils.mergePositionData(getContext(), mEbookId, eBookLocationStr)) {
            openBook();
        }
    }

    @Override
    public void onResponseEBookGetRecordFailed(Throwable throwable) {
        // A failed record request still counts as finished, and the book opens here if the
        // position reply is already in.
        mLoadScheduleFinish = true;
        MergeEBookDataUtils.setLoadScheduleFinish(true);
        if (mLoadPositionFinish) {
            openBook();
        }
    }

    @Override
    public void onResponseEBookGetRecordSuccess(EBookScheduleStr eBookScheduleStr) {
        mLoadScheduleFinish = true;
        MergeEBookDataUtils.setLoadScheduleFinish(true);
        // The book opens only when mergeScheduleData returns true for this id and record.
        if (MergeEBookDataUtils.mergeScheduleData(getContext(), mEbookId, eBookScheduleStr)) {
            openBook();
        }
    }

    @Override
    public void onResponseEBookListFailed(Throwable throwable) {
        // A failed later page is stepped back, so the next load-more asks for it again.
        if (mPageNo > 1) {
            mPageNo--;
        }
        if (mPcfl != null) {
            // The refresh header is closed and pulling is enabled again on both success and
            // failure.
            mPcfl.refreshComplete();
            mPcfl.setEnabled(true);
        }
    }

    @Override
    public void onResponseEBookListSuccess(EBookDataModel eBookDataModel) {
        boolean hasMore = false;
        if (eBookDataModel != null) {
            // Page 1 clears the adapter first, so refreshes and event reloads replace rows instead
            // of appending them.
            if (mPageNo == 1) {
                mEBookModelAdapter.clear();
            }
            // For example, 10 books with a page size of 10 keep load-more on, while 7 books turn
            // it off.
            if (eBookDataModel.books.size() >= mPageSize) {
                hasMore = true;
            }
            mEBookModelAdapter.addAll(eBookDataModel.books, hasMore);
        } else {
            // A null model turns load-more off and keeps the rows already shown.
            mEBookModelAdapter.setLoadingMore(false);
            mEBookModelAdapter.notifyDataSetChanged();
        }
        if (mPcfl != null) {
            mPcfl.refreshComplete();
            mPcfl.setEnabled(true);
        }
    }

    /**
     * Starts the reader download, first asking for write storage if it is missing. It then resets
     * the position and record flags here and in MergeEBookDataUtils for the next book.
     */
    public void openBook() {
        if (PermissionUtils.lacksPermissions(getActivity(), PermissionUtils.PERMISSION_WRITE)) {
            ActivityCompat.requestPermissions(getActivity(),
                    PermissionUtils.PERMISSION_WRITE,
                    REQUEST_CODE_PERMISSION_WRITER);
            // Marks a system pop-up as showing; onRequestPermissionsResult clears it.
            OtherPopStatusUtils.setPopStatusTrue();
        } else {
            SkipFBReaderUtils.downLoadGet(getActivity(), mActivity.mBs, mEBookData);
        }
        // The flags are reset even while permission is pending, because in that case the download
        // runs later from onRequestPermissionsResult.
        mLoadPositionFinish = false;
        mLoadScheduleFinish = false;
        MergeEBookDataUtils.setLoadScheduleFinish(false);
        MergeEBookDataUtils.setLoadPositionFinish(mLoadPositionFinish);
    }

}
