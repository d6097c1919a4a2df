/*
 * Shows a paged, date-grouped list of invitation records, with pull-to-refresh, load-more, empty
 * and failed states, and a button that opens a share card. The record type comes from the fragment
 * arguments. onCreateView resets state and calls initView, which wires the refresh handler, the
 * adapter and the share clicks, then starts the first load. loadFromServer asks the nested
 * presenter to fetch on an IO thread; results come back on the main thread through
 * onGetPopularizeSuccess or onGetPopularizeFail. recordId is the shared paging cursor: 0 means the
 * first page, each success advances it, and a refresh resets it. The share button follows the same
 * path through getShareRecord and onGetShareRecordSuccess.
 */
package io.zaltevia.valmeto.club.invitingfriends;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.recycle.OnRecyclerViewListener;
import io.zaltevia.baselibrary.recycle.RecyclerViewData;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.BaseRecyclerViewAdapter;
import io.zaltevia.valmeto.adapter.PopularizeHistoryListAdapter;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.DayRecordsModel;
import io.zaltevia.valmeto.api.PopularizeHistoryModel;
import io.zaltevia.valmeto.api.RecordsModel;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.share.model.ShareRecordModel;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 邀请历史
 */
public class PopularizeHistoryListFragment extends SkeletonBaseFragment implements IPopularizeHistoryView{


    @BindView(R.id.btn_popularize_history_recylerview)
    public RecyclerView btnPopularizeHistoryRecylerview;

    @BindView(R.id.refresh_popularize_history_recylerview)
    public PtrClassicFrameLayout refreshPopularizeHistoryRecylerview;

    @BindView(R.id.btn_popularize_history_share)
    public AppCompatButton btnPopularizeHistoryShare;

    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;

    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    /**
     * Created in initView and used by every load and share request, so it must exist before
     * loadFromServer is first called.
     */
    private PopularizeHisPresenterImpl presenter;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Group list handed to the adapter. A first-page load replaces its contents, and later pages
     * append to it or merge into its last group.
     */
    private List<RecyclerViewData> mDatas;
    public PopularizeHistoryListAdapter adapter;

    /**
     * Expanded state keyed by group date, written when a group header is clicked and read when
     * groups are rebuilt. A date with no entry defaults to expanded, so user choices survive a
     * refresh but not a new onCreateView.
     */
    private HashMap<Integer, Boolean> expandMap;

    /**
     * Read once in initView, then passed to the presenter and to every history and share request.
     */
    public String token;

    public ShareRecordModel shareRecordModel;

    public AppCompatTextView countView;

    /**
     * Value of the "type" argument. It goes to the request and the adapter, and it picks the
     * header text and the analytics labels: "PromoRegister" selects the register wording, and any
     * other value, including null, selects the paid wording.
     */
    private String type;

    /**
     * Paging cursor. 0 means the next response is treated as a first page; after each non-empty
     * success it holds the record id of the last child of the last returned group, which becomes
     * the starting point of the next request.
     */
    public long recordId = 0;

    public PopularizeHistoryListFragment() {

    }

    private void initClickListener() {

        // Retry in the failed view goes through the same delayed pull-to-refresh path as a user
        // pull.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                autoRefresh();
            }
        });
    }

    private void initView() {
        mEmptyView.setJumpType(3);
        refreshPopularizeHistoryRecylerview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list itself cannot scroll further up, so a pull in
                // the middle of the list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, btnPopularizeHistoryRecylerview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 1 清空之前数据
                adapter.clear();
                // Cleared before the network check, so the list empties even offline. Resetting
                // recordId makes the next success clear mDatas and add the header again.
                recordId = 0;



                // Offline, no request is made, so refreshComplete must be called here or the
                // refresh header would stay open.
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                    btnPopularizeHistoryShare.setVisibility(View.GONE);//分享按钮
                    frame.refreshComplete();
                } else {
                    loadFromServer();//刷新邀请会员列表内容
                    mLoadFailedView.setVisibility(View.GONE);
                }
            }
        });

       linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        token = UserService.getInstance().getUserBean().getToken();

        //获取指定Bundle
        type = getArguments().getString("type");

        presenter = new PopularizeHisPresenterImpl(this, getContext(), token);
        setSubscribePresenter(presenter);

        btnPopularizeHistoryRecylerview.setLayoutManager(linearLayoutManager);

        adapter = new PopularizeHistoryListAdapter(getActivity(), mDatas);
        // Only runs a request when the adapter reports a next page. It marks the adapter as
        // loading, and loadFromServer then uses the current recordId as the cursor.
        adapter.setmLoadingMoreListener(new BaseRecyclerViewAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean hasNext) {
                if (hasNext) {
                    adapter.setLoadingMore(true);
                    loadFromServer();
                }
            }
        });
        adapter.setProcodeType(type);

        RxView
                .clicks(btnPopularizeHistoryShare)//伯乐点击邀请业绩历史页中的分享
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // Each click starts a fresh share-record request; the result arrives in
                        // onGetShareRecordSuccess or onGetShareRecordFail.
                        presenter.getShareRecord(token);

                    }
                });//绑定交互

        adapter.setOnItemClickListener(new OnRecyclerViewListener.OnItemClickListener() {
            @Override
            public void onGroupItemClick(int groupPosition, int flatPosition, View view, boolean isExpand, Object groupData) {
                // Group data is the RecordsModel stored in onGetPopularizeSuccess. isExpand is the
                // state before the click, so the negated value is what the user sees afterwards
                // and what rebuilt groups will use.
                RecordsModel entity = (RecordsModel) groupData;
                expandMap.put(entity.getDate(), !isExpand);
            }


            @Override
            public void onChildItemClick(int groupPosition, int childPosition, int flatPosition, View view) {

            }
        });

        btnPopularizeHistoryRecylerview.setAdapter(adapter);
        // The first load shows the loading dialog only when the fragment is currently visible to
        // the user.
        loadFromServer(getUserVisibleHint());
    }

    public void autoRefresh(){
        // Waits 150 ms and then starts the refresh layout's own auto refresh, which runs
        // onRefreshBegin. The null check covers the view being unbound during the delay.
        refreshPopularizeHistoryRecylerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(refreshPopularizeHistoryRecylerview != null){
                    refreshPopularizeHistoryRecylerview.autoRefresh();
                }
            }
        }, 150);
    }

    @Override
    public void loadFromServer(boolean needShowDialog) {
        super.loadFromServer(needShowDialog);

        // Always asks for 20 records after recordId; onGetPopularizeSuccess uses the same 20 to
        // decide whether another page exists.
        presenter.popolarizeHistoryUpdate(type, token, recordId, 20, needShowDialog);
    }

    //重写生命周期onCreateView方法
    @Nullable
    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_popularize_history, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // The list, the map and the cursor are set before initView, because initView gives mDatas
        // to the adapter and starts the first load.
        recordId = 0;
        mDatas = new ArrayList<>();
        expandMap = new HashMap<>();
        initView();
        initClickListener();
        return contentView;
    }


    /*当获取邀请历史失败--onPopularizeHistoryFail*/

    @Override
    public void onGetPopularizeFail(Throwable e) {
        // After unbind this field is null, so a late callback changes nothing.
        if (refreshPopularizeHistoryRecylerview != null) {
            refreshPopularizeHistoryRecylerview.refreshComplete();
            // Only a first-page failure replaces the list with the failed view. A load-more
            // failure keeps the shown rows and only turns off the loading-more flag.
            if (recordId == 0) {
                mLoadFailedView.setVisibility(View.VISIBLE);
                btnPopularizeHistoryShare.setVisibility(View.GONE);
            }
            adapter.setLoadingMore(false);
            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                ShowToast.Short(getActivity(), e.getMessage());
            }
        }
    }

    /**
     * 获取邀请历史成功：按日期分组填充列表，首页加入统计头部，并记录最后一条的recordId用于分页
     */
    @Override
    public void onGetPopularizeSuccess(PopularizeHistoryModel returnData) {
        List<RecordsModel> records = returnData.getRecords();


        if (refreshPopularizeHistoryRecylerview != null) {
            refreshPopularizeHistoryRecylerview.refreshComplete();
        }


        /* 首页没有任何记录时显示空页面 */
        if ((returnData.getRecords() == null || returnData.getRecords().size() == 0) && recordId == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            btnPopularizeHistoryShare.setVisibility(View.GONE);
            return;
        }

        mEmptyView.setVisibility(View.GONE);
        if (records == null) {
            records = new ArrayList<>();
        }

        // A first page replaces all groups; later pages keep the existing ones.
        if (recordId == 0) {
            mDatas.clear();
        }

        int loadMoreSize = 0;

        for (RecordsModel recordsModel : records) {
            // Dates with no children get no group and do not count toward loadMoreSize.
            if (recordsModel.getDayRecords() == null || recordsModel.getDayRecords().size() == 0) {
                continue;
            }

            boolean merge = false;
            // 加载更多时，与已有最后一组同一天的记录合并到该组中
            if (recordId != 0 && mDatas.size() > 0) {
                // On later pages, a group with the same date as the last shown group is merged
                // into it instead of getting a second header. Example: page one ends with date D
                // holding 3 records and page two starts with D holding 2, giving one D group with
                // 5 children.
                if (((RecordsModel) mDatas.get(mDatas.size() - 1).getGroupData()).getDate() == recordsModel.getDate()) {
                    mDatas.get(mDatas.size() - 1).getGroupItem().getChildDatas().addAll(recordsModel.getDayRecords());
                    merge = true;
                }
            }

            if (!merge) {
                RecyclerViewData defEntity = new RecyclerViewData(recordsModel, recordsModel.getDayRecords(),
                        expandMap.containsKey(recordsModel.getDate()) ? expandMap.get(recordsModel.getDate()) : true);
                mDatas.add(defEntity);
            }

            //累计本次返回的记录条数，用于判断是否还有下一页
            loadMoreSize += recordsModel.getDayRecords().size();
        }

        // The header with the total count is built and added only on a first-page load.
        if (recordId == 0) {
            View headView = LayoutInflater.from(getActivity()).inflate(R.layout.popularize_history_header, null);
            countView = (AppCompatTextView) headView.findViewById(R.id.invite_allcount);

            //设置不同type下的文案
            if (type != null && "PromoRegister".equals(type)) {
                countView.setText("您已成功邀请" + returnData.getTotalCount() + "位好友注册");

            } else {
                countView.setText("您已成功邀请" + returnData.getTotalCount() + "次付费");
            }
            adapter.addHeaderView(headView);
        }

        // A full page of 20 or more records is taken to mean another page may follow.
        adapter.setLoadingMore(loadMoreSize >= 20);

        // The cursor comes from this response, not from mDatas. If the last returned group has no
        // children, recordId stays as it was.
        if (records.size() > 0) {//返回历史列表模型的最后一个对象
            RecordsModel recordsModel = records.get(records.size() - 1);

            List<DayRecordsModel> dayRecords = recordsModel.getDayRecords();
            if (dayRecords != null && dayRecords.size() > 0) {
                DayRecordsModel dayRecordsModel = dayRecords.get(dayRecords.size() - 1);

                //历史列表模型的DayRecords最后一个对象的记录id
                recordId = dayRecordsModel.getRecordId();
            }
        }

        // The adapter gets the full list again and redraws everything. The share button becomes
        // visible only after data has been shown.
        adapter.setAllDatas(mDatas);
        adapter.notifyDataSetChanged();
        btnPopularizeHistoryShare.setVisibility(View.VISIBLE);

    }

    //分享不成功对于获取二维码url失败
    @Override
    public void onGetShareRecordFail(Throwable e) {
        // Shows the error text when there is one, and otherwise a fixed message about the QR code
        // failing to load.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            ShowToast.Short(getActivity(), e.getMessage());
        } else {
            ShowToast.Short(getActivity(), "获取二维码失败");
        }

    }

    @Override
    public void onGetShareRecordSuccess(ShareRecordModel shareRecord) {
        // A null share record is ignored, with no message and no analytics event.
        if (shareRecord == null) {
            return;
        }
        // Kept in a field; the last launch argument reads the user promo type from this field.
        shareRecordModel = shareRecord;

        /*用户主动点击分享，记录打点*/
        UBT.recordShareClick();
        // The click analytics are sent before the share card opens, labelled as register or paid
        // records according to type.
        CustomEventSender.saveShareClickEvent("18", "", "", "", "", "", "", "", "", "");
        if ("PromoRegister".equals(type)) {
            SensorDataWrapper.appShareClick("邀注册记录",null,null);
        } else {
            SensorDataWrapper.appShareClick("邀付费记录",null,null);
        }
        // Opens the share card with this listener and the share texts; the promo count is wrapped
        // in an HTML font tag so the number is shown in color.
        InviteHistoryShareFragment.launch(getActivity(), new InviteHistoryShareFragment.OnShareListener() {
                    @Override
                    public void onClickSave() {
                        CustomEventSender.savePicsaveEvent("6", "", "", "", "", "");
                        UBT.inviteRecordSave();
                        if ("PromoRegister".equals(type)) {
                            SensorDataWrapper.appSharePlatformClick("邀注册记录",null,null,"相册",null);
                        } else {
                            SensorDataWrapper.appSharePlatformClick("邀付费记录",null,null,"相册",null);
                        }
                    }

                    @Override
                    public void onClickShare(SHARE_MEDIA shareMedia) {
                        // Each platform choice logs a generic open event with the platform
                        // converted to an event type. Only the four platforms in the switch below
                        // also get their own counter.
                        CustomEventSender.saveShareOpenEvent("18", "", "", "", "",
                                UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", "");
                        if ("PromoRegister".equals(type)) {
                            SensorDataWrapper.appSharePlatformClick("邀注册记录",null,null,UmengSocialManager.convertToSharePlatformName(shareMedia),null);
                        } else {
                            SensorDataWrapper.appSharePlatformClick("邀付费记录",null,null,UmengSocialManager.convertToSharePlatformName(shareMedia),null);
                        }
                        /*用户主动点击分享，记录打点*/
                        switch (shareMedia) {
                            case WEIXIN:
                                UBT.inviteRecordShareWX();//分享到微信
                                break;
                            case WEIXIN_CIRCLE:
                                UBT.inviteRecordShareWXFriend();//分享到微信朋友圈
                                break;
                            case SINA://分享到新浪
                                UBT.inviteRecordShareSina();
                                break;
                            case QQ://分享到qq
                                UBT.inviteRecordShareQQ();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onShareCancel(SHARE_MEDIA shareMedia) {
                        // Runs the listener's base cancel handling before logging the cancel
                        // event.
                        super.onShareCancel(shareMedia);
                        CustomEventSender.saveShareCancelEvent("18", "", "", "", "",
                                UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", "");
                    }

                    @Override
                    public void onShareClose() {
                        CustomEventSender.saveShareCloseEvent("18", "", "", "", "", "", "", "", "", "");
                        UBT.recordShareClose();
                    }

                    @Override
                    public void onShareSuccess(SHARE_MEDIA shareMedia) {
                        // Logs the generic success event for any platform, then a
                        // platform-specific counter for the four platforms in the switch.
                        CustomEventSender.saveShareSuccessEvent("18", "", "", "", "",
                                UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", "");
                        /*分享成功，记录打点*/
                        switch (shareMedia) {
                            case WEIXIN:
                                UBT.inviteRecordShareWXSuccess();
                                break;
                            case WEIXIN_CIRCLE:
                                UBT.inviteRecordShareWXFriendSuccess();
                                break;
                            case SINA:
                                UBT.inviteRecordShareSinaSuccess();
                                break;
                            case QQ:
                                UBT.inviteRecordShareQQSuccess();
                                break;
                            default:
                                break;
                        }

                    }
                }, shareRecord.getJoinDaysStr(),
                "已成功推荐<font color='#faaf00'>" + shareRecord.getPromoCount() + "</font>名好友",
                shareRecord.getFirstLine(),
                shareRecord.getSecondLine(),
                shareRecord.getThirdLine(),
                shareRecord.getQrCodeUrl(), shareRecord.getPromoText(), shareRecord.getUserName(), "", true,
                shareRecordModel.getUserPromoType());
    }

    /**
     * Talks to the fragment only through IPopularizeHistoryView. It holds the view and the context
     * in WeakReferences, and every callback checks the view before using it, so a pending request
     * does not keep the fragment reachable.
     */
    public static class PopularizeHisPresenterImpl extends SkeletonBasePresenterImpl implements IPopuplarizeHistoryPresenter{

        private final WeakReference<IPopularizeHistoryView> mView;

        private final WeakReference<Context> mContext;

        private final String mToken;

        public PopularizeHisPresenterImpl(IPopularizeHistoryView view, Context context, String token) {
            mView = new WeakReference<>(view);
            mContext = new WeakReference<>(context);
            mToken = token;
        }

        @Override
        public void popolarizeHistoryUpdate(final String type, final String token,
                                    final long recordId, final int count, final boolean needShowDialog) {
            // Starts from a dummy item, moves to the IO scheduler for the network call, returns to
            // the main thread, and applies LoadingTransformer, which gets the dialog choice from
            // needShowDialog. The resulting Disposable is registered with addDisposable.
            Disposable disposable = Observable.just(1)

                    .observeOn(Schedulers.io())

                    .flatMap(new Function<Serializable, ObservableSource<PopularizeHistoryModel>>() {

                        @Override
                        public ObservableSource<PopularizeHistoryModel> apply(Serializable serializable) throws Exception {


                            return AppApi.getPromoHistory(mContext.get(), type, token, recordId, count);

                        }

                    })

                    .observeOn(AndroidSchedulers.mainThread())

                    .compose(new LoadingTransformer<PopularizeHistoryModel>() {

                        @Override

                        public Context getContext() {

                            return mContext.get();

                        }



                        @Override

                        public boolean showLoadingDialog() {

                            return needShowDialog;

                        }

                    })

                    .subscribe(new Consumer<PopularizeHistoryModel>() {

                        @Override

                        public void accept(PopularizeHistoryModel popularizeHistoryModel) throws Exception {

                            // If the view has already been collected, the result is dropped.
                            if (mView.get() != null) {


                                mView.get().onGetPopularizeSuccess(popularizeHistoryModel);

                            }

                        }

                    }, new Consumer<Throwable>() {

                        @Override

                        public void accept(Throwable throwable) throws Exception {

                            if (mView.get() != null) {


                                mView.get().onGetPopularizeFail(throwable);

                            }

                        }

                    });



            addDisposable(disposable);

        }

        @Override
        public void getShareRecord(final String token) {
            // Uses the same IO-then-main-thread shape as the history request, without a loading
            // dialog or LoadingTransformer.
            Observable.just(token)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Serializable, ObservableSource<ShareRecordModel>>() {
                        @Override
                        public ObservableSource<ShareRecordModel> apply(Serializable serializable) throws Exception {
                            return AppApi.getShareRecord(mContext.get(), token);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ShareRecordModel>() {
                        @Override
                        public void accept(ShareRecordModel shareRecord) throws Exception {
                            if (mView.get() != null) {
                                mView.get().onGetShareRecordSuccess(shareRecord);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (mView.get() != null) {
                                mView.get().onGetShareRecordFail(throwable);
                            }
                        }
                    });
        }
    }
}
