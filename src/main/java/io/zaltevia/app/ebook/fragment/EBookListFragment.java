/*
 * Shows the e-books of one category as a paged, pull-to-refresh list and opens a tapped book in
 * the reader. onCreateView wires the views, adapter and presenters, then asks EBookListPresenter
 * for page 1; its callbacks either replace the rows or append them. Tapping a read button picks a
 * price by user role, builds an EBookData, and sends two requests, one for the saved position and
 * one for the reading record. Their four callbacks share two finish flags and call openBook when
 * MergeEBookDataUtils reports true, or when one request fails after the other has finished.
 * EventBus events for payment, end of free reading and list refresh reload from page 1; the
 * subscription lasts from onCreateView to onDestroyView.
 */
package io.zaltevia.app.ebook.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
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

import io.zaltevia.app.ebook.activity.EBookListActivity;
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
import io.zaltevia.sensors.SensorDataWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电子书列表页面
 */

public class EBookListFragment extends EbookBaseFragment implements EBookListContract.EBookListView, EBookPositionScheduleContract.EBookPositionScheduleView {
    /**
     * Bundle key written by newInstance and read back by getIntentData.
     */
    public static final String CATEGORY_ID = "CATEGORY_ID";
    //声明接收分类Id参数
    private String mCategoryId;
    //声明pcfl
    public PtrFrameLayout mPcfl;
    //声明rcv
    public RecyclerView mRcvList;
    //声明电子书Adapter
    private MultiQuickAdapter<EBookModel> mEBookModelAdapter;
    //声明Presenter
    private EBookListPresenter mEBookListPresenter;
    //声明页码
    private int mPageNo = 1;
    //声明页面大小
    private int mPageSize = 10;
    //电子书信息model
    private EBookModel mEBookInfoModel;
    //声明EBook
    private EBookData mEBookData;
    //声明电子书id
    private String mEbookId;
    //声明价格
    private String mPrice;
    //声明位置回显数据Presenter
    private EBookPositionSchedulePresenter mEBookPositionSchedulePresenter;
    //是否加载位置完成
    private boolean mLoadPositionFinish = false;
    //是否加载进度完成
    private boolean mLoadScheduleFinish = false;
    //声明的activity
    private EBookListActivity mActivity;
    //权限回调标示
    private int REQUEST_CODE_PERMISSION_WRITER = 50005;

    /**
     * 获取intent中的数据
     */
    private void getIntentData() {
        // Assumes the fragment was built by newInstance, which is what puts the category id into
        // the arguments bundle.
        mCategoryId = getArguments().getString(CATEGORY_ID);
    }

    /**
     * 获取presenter
     */
    private void getPresenter() {
        //设置订阅的presenter
        setSubscribePresenter(mEBookListPresenter = new EBookListPresenter(this, getActivity()));
        // This presenter serves only skipBReader's position and record requests. Only the list
        // presenter is passed to setSubscribePresenter.
        mEBookPositionSchedulePresenter = new EBookPositionSchedulePresenter(this, getActivity());
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        //设置ptl的监听
        mPcfl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The check runs against mRcvList rather than the content view passed in, so a
                // pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRcvList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulling stays disabled until a list response arrives, so refreshes cannot
                // overlap. Both the success and the failure callbacks turn it back on.
                mPcfl.setEnabled(false);
                // Restarting at page 1 makes onResponseEBookListSuccess clear the adapter before
                // it adds rows, so a refresh replaces the list instead of appending to it.
                mPageNo = 1;
                loadFromServer();
            }
        });
        //设置rcv的布局管理器
        mRcvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置adapter
        mEBookModelAdapter = new MultiQuickAdapter<EBookModel>(getActivity(), R.layout.item_ebook) {
            @Override
            public void convert(BaseAdapterHelper helper, EBookModel item) {
                helper.setText(R.id.item_ebook_tv_title, item.title)
                        .setText(R.id.item_ebook_tv_author, item.author);
                //设置电子书的状态
                if (item.isBought) {
                    //已经购买
                    helper.getView(R.id.item_ebook_ll_bought).setVisibility(View.VISIBLE);
                    helper.setText(R.id.item_ebook_tv_free_reading, getResources().getString(R.string.reading));
                } else {
                    //没有购买
                    helper.getView(R.id.item_ebook_ll_bought).setVisibility(View.GONE);
                    helper.setText(R.id.item_ebook_tv_free_reading, getResources().getString(R.string.free_reading));
                }
                if (StringUtil.isNotEmpty(item.coverUrl)) {
                    //设置封面
                    Picasso.get().load(item.coverUrl).into(helper.getImageView(R.id.item_ebook_iv_img));
                }
                //设置水印
                ImageView imageView = helper.getImageView(R.id.item_ebook_iv_watermark);
                // Recycled rows are reused for other books, so the watermark is hidden explicitly
                // when this item has none; otherwise the previous book's watermark would stay
                // visible.
                if (StringUtil.isNotEmpty(item.watermark)) {
                    Picasso.get().load(item.watermark).into(imageView);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                //设置item的点击事件
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //EBOOK  列表页 书籍点击 AppViewScreen EBOOK 列表页 书籍点击
                        if(null!=mActivity&&StringUtil.isNotEmpty(mActivity.mCategoryId)) {
                            //page_name	来源页面
                            //page_column	来源板块
                            //content_id	书籍id
                            //content_name	书籍标题
                            SensorDataWrapper.ebookHomePageBookClick(mActivity.mCategoryName, "列表页", item.ebookId, item.title);
                        }
                        // The detail page always gets an empty PAGE_SOURCE. The tracking call
                        // above fires only when the host activity has a non-empty category id.
                        ARouter.getInstance().build("/ebook/EBookDetailsActivity").withString("EBOOK_ID", item.ebookId).withString("PAGE_SOURCE","").navigation();
                    }
                });
                //设置阅读的点击事件
                helper.getConvertView().findViewById(R.id.item_ebook_tv_free_reading).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A guest gets the login prompt and the method returns early, so
                        // mEBookInfoModel keeps pointing at the last book that was actually
                        // opened.
                        if (!UserService.getInstance().isLoggedIn()) {
                            //没有登录
                            showLogin(0);
                            return;
                        }
                        // This must be set before skipBReader, because getEBookData reads the URL,
                        // title, config id and trial rate from this field, not from its argument.
                        mEBookInfoModel = item;
                        //设置电子书的状态
                        if (item.isBought) {
                            //已经购买 ，跳转FBReader进行阅读
                            //埋点：EBOOK 阅读列表页按钮 点击 ，EBOOK 阅读列表页按钮 点击 图书名称/n 图书ID
                            SensorDataWrapper.ebookListReadClick("阅读", item.ebookId, item.title);
                            // Bought books, and unbought books without trial reading, both go
                            // through skipBReader. For unbought books, isBought in the EBookData
                            // tells the reader to open them in trial mode.
                            skipBReader(item);
                        } else {
                            //没有购买
                            SensorDataWrapper.ebookListReadClick("试读", item.ebookId, item.title);
                            //判断是否支持电子书试读
                            if (item.isTrialRead) {
                                //支持电子书试读,跳转到详情页面
                                ARouter.getInstance().build("/ebook/EBookDetailsActivity").withString("EBOOK_ID", item.ebookId).withString("PAGE_SOURCE","").withBoolean("IS_TRIAL_READ", true).navigation();
                            } else {
                                //不支持电子书试读，进行FBReader试读
                                skipBReader(item);
                            }
                        }
                    }
                });
            }
        };
        //设置加载更多的监听
        mEBookModelAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isFirstCall) {
                // Only the first call of each load-more round advances the page. Repeated
                // callbacks while that request is in flight would otherwise skip pages. Example:
                // page 2 is shown, the user reaches the bottom, mPageNo becomes 3 and page 3 is
                // requested.
                if (isFirstCall) {
                    mPageNo++;
                    loadFromServer();
                }
            }
        });
        //设置adapter
        mRcvList.setAdapter(mEBookModelAdapter);
    }

    //初始化view
    private void initView(View eBookListView) {
        // These lookups must come before initAdapter, which attaches the handler and adapter to
        // these two views.
        mPcfl = (PtrFrameLayout) eBookListView.findViewById(R.id.fragment_ebook_list_pcfl);
        mRcvList = (RecyclerView) eBookListView.findViewById(R.id.fragment_ebook_list_rcv_list);
    }

    /***
     * @param categoryId 电子书分类id
     * @return 返回fragment实例
     */
    public static EBookListFragment newInstance(String categoryId) {
        // The category id travels in the arguments bundle so that getIntentData can read it in
        // onCreateView.
        EBookListFragment eBookListFragment = new EBookListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_ID, categoryId);
        eBookListFragment.setArguments(bundle);
        return eBookListFragment;
    }

    /**
     * 跳转全本阅读
     *
     * @param item 要阅读的电子书
     */
    private void skipBReader(EBookModel item) {
        //判断用户角色
        HDUserManager.UserRoleEnum roleEnum = UserService.getInstance().getUserRole();
        // VIP price order: vipPreferentialPrice if it is non-empty, else preferentialPrice if
        // non-empty, else salesPrice. Other users get preferentialPrice if non-empty, else
        // salesPrice. Example: a VIP with preferential "A" and VIP price "B" gets "B"; a regular
        // user with the same book gets "A". The chosen string is decrypted later in getEBookData.
        if (HDUserManager.UserRoleEnum.IS_VIP == roleEnum) {
            //当前为vip用户
            if (StringUtil.isNotEmpty(item.preferentialPrice)) {//判断普通优惠金额是否为空
                //普通优惠金额不为空
                if (StringUtil.isNotEmpty(item.vipPreferentialPrice)) {//判断vip优惠金额是否为空
                    //vip优惠金额不为空
                    mPrice = item.vipPreferentialPrice;
                } else {
                    //vip优惠金额为空
                    mPrice = item.preferentialPrice;
                }
            } else {
                //普通优惠金额为空
                if (StringUtil.isNotEmpty(item.vipPreferentialPrice)) {//判断vip优惠金额是否为空
                    //受VIP优惠金额不为空
                    mPrice = item.vipPreferentialPrice;
                } else {
                    //受VIP优惠金额为空
                    mPrice = item.salesPrice;
                }
            }
        } else {
            //当前为普通用户
            if (StringUtil.isNotEmpty(item.preferentialPrice)) {//判断普通优惠金额是否为空
                //普通优惠金额不为空
                mPrice = item.preferentialPrice;
            } else {
                //普通优惠金额为空
                mPrice = item.salesPrice;
            }
        }
        mEbookId = item.ebookId;//电子书的id
        // Without a book URL nothing more happens: no dialog, no EBookData and no requests. The
        // dialog shown here is hidden by the DownLoadFinish event or by a denied permission.
        if (StringUtil.isNotEmpty(item.ebookUrl)) {
            showLoadingDialog(getResources().getString(R.string.dialog_loading_hint_ebook));
            //构建ebook的数据
            getEBookData();
            //请求书籍位置数据
            mEBookPositionSchedulePresenter.onRequestEBookGetPosition(item.ebookId);
            //请求书籍进度数据
            mEBookPositionSchedulePresenter.onRequestEBookGetRecord(item.ebookId);
        }
    }

    /**
     * 构建ebook实体
     */
    private void getEBookData() {
        // This relies on skipBReader having just set mEbookId and mPrice, and on the click handler
        // having set mEBookInfoModel. Example file name: title "Sea" with id "42" gives
        // "Sea42.epub".
        mEBookData = new EBookData();
        mEBookData.eBookId = mEbookId;
        mEBookData.path = mEBookInfoModel.ebookUrl;
        mEBookData.fileName = mEBookInfoModel.title + mEbookId + ".epub";
        mEBookData.isBought = mEBookInfoModel.isBought;
        // The price fields arrive encoded, so the chosen string is decrypted before it goes into
        // the reader data.
        mEBookData.price = XORUtils.decrypt(mPrice);
        mEBookData.configId = mEBookInfoModel.configId;//传递配置ID
        mEBookData.trialReadRate = mEBookInfoModel.trialReadRate;//传递试读比例
        // onReloadEBookEvent compares an event's fromPage with this 0 to decide whether the reload
        // belongs to this list.
        mEBookData.fromPage = 0;//页面来源：0为电子书列表页面
        mEBookData.title = mEBookInfoModel.title;//图书名称
    }


    /**
     * 获取列表数据
     *
     * @param isNetWork 是否需要重新加载
     */
    @Override
    public void loadFromServer(boolean isNetWork) {
        // The request always uses the current mPageNo, so callers set the page before calling.
        // Refresh and events set it to 1; load-more increments it.
        super.loadFromServer(isNetWork);
        mEBookListPresenter.onRequestEBookList(mPageNo, mPageSize, mCategoryId, isNetWork);
    }

    /**
     * The setup order matters. initView must fill mPcfl and mRcvList before initAdapter uses them,
     * and getPresenter must run before loadFromServer needs mEBookListPresenter. The EventBus
     * registration here is paired with the unregistration in onDestroyView. The fragment's
     * visibility hint is passed as the isNetWork flag.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //加载布局
        View eBookListView = inflater.inflate(R.layout.fragment_ebook_list, container, false);
        //注册EventBus
        EventBus.getDefault().register(this);
        //初始化页码内容
        mPageNo = 1;
        //获取acitivty对象
        mActivity = (EBookListActivity) getActivity();
        //初始控件
        initView(eBookListView);
        //获取intent中的数据
        getIntentData();
        //初始化adapter
        initAdapter();
        //获取presenter
        getPresenter();
        //请求基础数据
        loadFromServer(getUserVisibleHint());
        return eBookListView;
    }

    //下载完成，在UI线程隐藏加载框
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCutColorEvent(DownLoadFinish downLoadFinish) {
        // Closes the loading dialog that skipBReader opened once the download reports completion.
        hideLoadingDialog();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with registering in onCreateView, so a recreated view registers
        // again without duplicate subscriptions.
        super.onDestroyView();
        //取消注册
        EventBus.getDefault().unregister(this);
    }

    //购买成功，刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBookPaySuccessEvent(EBookPaySuccessEvent paySuccessEvent) {
        // A payment changes a book's bought state, so the list restarts at page 1 to show the new
        // labels.
        mPageNo = 1;
        loadFromServer();
    }

    //收到免费阅读结束事件，刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMedalEvent(SkipEndFreeRead skipEndFreeRead) {
        mPageNo = 1;
        loadFromServer();
    }


    /**
     * 收到重新加载电子书事件，来源为列表页时打开书籍
     *
     * @param reloadSuccess 重新加载事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadEBookEvent(ReloadEBook reloadSuccess) {
        // Reopens the last built book only when the event comes from this list (fromPage 0,
        // matching getEBookData). It is ignored when no book has been built yet.
        if (null == reloadSuccess) return;
        if (null == mEBookData) return;
        if (reloadSuccess.fromPage == 0) {
            openBook();
        }
    }


    @Override
    public void onResponseEBookListSuccess(EBookDataModel eBookInfoModel) {
        //请求电子书数据列表
        if (null != eBookInfoModel) {
            //说明有数据
            if (mPageNo == 1) {
                // Page 1 replaces the rows; any later page appends to them.
                mEBookModelAdapter.clear();
            }
            // A short page means the end was reached. Example: with mPageSize 10, a reply of 7
            // books stops load-more; a reply of exactly 10 keeps it on, so one more page is
            // requested.
            boolean hasMore = eBookInfoModel.books.size() < mPageSize ? false : true;
            mEBookModelAdapter.addAll(eBookInfoModel.books, hasMore);
        } else {
            //没有更多的数据
            mEBookModelAdapter.setLoadingMore(false);
            mEBookModelAdapter.notifyDataSetChanged();
        }
        //隐藏加载控件
        if (null != mPcfl) {
            // Both outcomes end the pull animation and re-enable pulling, which onRefreshBegin had
            // disabled.
            mPcfl.refreshComplete();
            mPcfl.setEnabled(true);
        }
    }

    /**
     * On a page-1 failure mPageNo stays at 1 and the rows already shown are kept.
     */
    @Override
    public void onResponseEBookListFailed(Throwable e) {
        //请求电子书数据列表失败
        // A failed later page is stepped back, so the next load-more asks for it again.
        if (mPageNo > 1) {
            mPageNo--;
        }
        //隐藏加载控件
        if (null != mPcfl) {
            mPcfl.refreshComplete();
            mPcfl.setEnabled(true);
        }
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //结果返回
        OtherPopStatusUtils.setPopStatusFalse();
        // Only the storage request from openBook is handled. The pop status was cleared just
        // above, undoing openBook's setPopStatusTrue.
        if (requestCode == REQUEST_CODE_PERMISSION_WRITER) {
            if (permissions.length > 0) {
                for (int index = 0; index < permissions.length; index++) {
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[index])) {
                        // grantResults runs parallel to permissions, so the same index gives this
                        // permission's result.
                        if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                            //没权限
                            hideLoadingDialog();
                            // With a permanent denial, the first occurrence only records a flag
                            // under "ALL_SETTING" and returns. Every later occurrence finds the
                            // flag set and offers a dialog that opens system settings.
                            if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                //用户拒绝了权限，又不再提示
                                boolean isOpenWriteStorage = SharePreferencesUtil.getInstance().getBoolean(getContext(), "ALL_SETTING", "IS_OPEN_WRITE_EXTERNAL_STORAGE");
                                if (!isOpenWriteStorage) {
                                    //没有指向过系统设置，直接返回
                                    SharePreferencesUtil.getInstance().putBoolean(getContext(), "ALL_SETTING", "IS_OPEN_WRITE_EXTERNAL_STORAGE", true);
                                    // This return leaves the whole method, so any remaining
                                    // permissions in the array are not checked.
                                    return;
                                } else {
                                    DialogUtils.showConfirmDialog(getActivityContext(), getString(R.string.open_limit_hint), "", getResources().getString(R.string.set_limit), (dialogInterface, i) -> {
                                        openSystemSettings(dialogInterface, i);
                                    }, getResources().getString(R.string.cancel), (dialogInterface, i) -> {
                                    });
                                }
                            }
                        } else {
                            //有权限
                            if (null != mActivity && mActivity.mServiceSuccess && null != mEBookData) {
                                // Once granted, the download starts only if the activity's service
                                // is ready and a book has been built. Otherwise the grant alone
                                // does nothing.
                                SkipFBReaderUtils.downLoadGet(getActivity(), mActivity.mBs, mEBookData);
                            }
                        }
                    }
                }
            }
        }
    }

    private void openSystemSettings(DialogInterface dialogInterface, int i) {
        // Opens the general system settings screen, from which the user navigates to the storage
        // permission.
        Intent settingIntent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(settingIntent);
    }

    @Override
    public void onResponseEBookGetPositionSuccess(EBookLocationStr eBookLocationStr) {
        // The flag is mirrored into MergeEBookDataUtils, whose merge result decides whether this
        // success alone opens the book.
        mLoadPositionFinish = true;
        MergeEBookDataUtils.setLoadPositionFinish(mLoadPositionFinish);
        if (MergeEBookDataUtils.mergePositionData(getContext(), mEbookId, eBookLocationStr)) {
            openBook();
        }
    }

    @Override
    public void onResponseEBookGetPositionFailed(Throwable throwable) {
        mLoadPositionFinish = true;
        MergeEBookDataUtils.setLoadPositionFinish(mLoadPositionFinish);
        // A failed position request opens the book only if the record request has already
        // finished; if not, the record callback will open it.
        if (mLoadScheduleFinish) {
            openBook();
        }
    }

    @Override
    public void onResponseEBookGetRecordSuccess(EBookScheduleStr eBookScheduleStr) {
        mLoadScheduleFinish = true;
        MergeEBookDataUtils.setLoadScheduleFinish(mLoadScheduleFinish);
        // Mirrors the position callback: the flag is stored in both places and the merge result
        // decides whether to open.
        if (MergeEBookDataUtils.mergeScheduleData(getContext(), mEbookId, eBookScheduleStr)) {
            openBook();
        }
    }

    @Override
    public void onResponseEBookGetRecordFailed(Throwable throwable) {
        mLoadScheduleFinish = true;
        MergeEBookDataUtils.setLoadScheduleFinish(mLoadScheduleFinish);
        // Opens only if the position request has already finished, so the book opens after both
        // responses are in.
        if (mLoadPositionFinish) {
            openBook();
        }
    }

    /**
     * 打开书籍
     */
    public void openBook() {
        // Without storage permission the system dialog is requested, and opening continues in
        // onRequestPermissionsResult. The pop status is set so that callback can clear it.
        if (PermissionUtils.lacksPermissions(mActivity, PermissionUtils.PERMISSION_WRITE)) {
            //缺少权限，先申请权限
            ActivityCompat.requestPermissions(mActivity, PermissionUtils.PERMISSION_WRITE, REQUEST_CODE_PERMISSION_WRITER);
            OtherPopStatusUtils.setPopStatusTrue();
        } else {
            //已经获取了权限，打开书籍
            if (null != mActivity && mActivity.mServiceSuccess) {
                SkipFBReaderUtils.downLoadGet(getActivity(), mActivity.mBs, mEBookData);
            }
        }
        // The flags are reset on both branches, so the next book tapped waits for its own two
        // responses instead of reusing this book's finished state.
        mLoadPositionFinish = false;
        mLoadScheduleFinish = false;
        MergeEBookDataUtils.setLoadScheduleFinish(false);
        MergeEBookDataUtils.setLoadPositionFinish(mLoadPositionFinish);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBookPaySuccessEvent(RefreshEBookList iEventEntity) {
        // This overload takes a RefreshEBookList. EventBus matches handlers by parameter type, so
        // it runs separately from the payment handler of the same name.
        mPageNo = 1;
        loadFromServer();
    }
}
