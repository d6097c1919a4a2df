/*
 * Shows a refreshable list of reward tasks fetched through CreditGetPresenter, drawing each row
 * from a local table of icon and text that is keyed by the item's view string. onCreate binds the
 * views, builds the adapter and handlers, creates the presenter, fills the table and then sends
 * the first request. The presenter calls back onResultCreditGet or onFailCreditGet. Each row's
 * button opens another screen, chosen by the same key. The list is requested again on restart, on
 * pull-to-refresh and on the failure view's reload.
 */
package io.zaltevia.valmeto.club.credit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.bean.Config;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.GetPointExtensionModel;
import io.zaltevia.valmeto.club.medal.MyMedalActivity;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类的描述：获取积分
 */
@Route(path = "/app/CreditGetActivity")
public class CreditGetActivity extends SkeletonBaseActivity implements CreditGetContract.CreditGetView {

    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    /**
     * Row adapter; its convert reads dataMap, so rows can only be drawn once that map is filled.
     */
    public QuickAdapter<GetPointExtensionModel> mAdapter;
    /**
     * Keys compared with GetPointExtensionModel.getView(), both for the dataMap lookup and for the
     * click switch; an item whose key is missing from dataMap gets no row content bound.
     */
    public static final String CHECK_IN = "checkIn";
    public static final String LEARNING_MANAGER_EVALUATE = "satisfyFeedBack";
    public static final String TRIAL_CODE = "trialCode";
    public static final String PROMO_CODE = "promoCode";
    public static final String WE_CHAT = "weChat";
    public static final String MEDAL = "medal";
    public static final String FOLLOW_WECHAT_SERVICE_NUMBER = "weChatMpSubscribe";

    public CreditGetPresenter mPresenter;

    /**
     * Fixed display data per task key: icon, title, content prefix and button text. The reward
     * number comes from the server item and is appended at bind time.
     */
    public Map<String,CreditGetData> dataMap;

    /**
     * Plain explicit-intent start; the class is also reachable through its ARouter path.
     */
    public static void launch(AppCompatActivity activity){
        Intent intent = new Intent(activity, CreditGetActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_get);
        // Binding must come before initView, which calls methods on the bound views at once.
        unbinder = ButterKnife.bind(this);
        initView();
        // The presenter has to exist before initPreData, because that method ends by sending the
        // first request through it.
        initPresenter();
        initPreData();
    }

    @Override
    public void onRestart() {
        // Reloads the list whenever the screen comes back from being stopped, so rewards earned on
        // the screens opened from here show on return.
        super.onRestart();
        if (mPresenter != null) {
            mPresenter.onRequestCreditGet();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the current rows without fetching; onRestart is what fetches.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initPreData() {
        // Filled before the request goes out, so any reply that arrives later finds every entry in
        // place.
        dataMap = new HashMap<>();
        dataMap.put(CHECK_IN, new CreditGetData(
                R.mipmap.icon_credit_sign,
                "连续签到，积分递增",
                "今日签到 积分+", "签到 "));
        dataMap.put(LEARNING_MANAGER_EVALUATE, new CreditGetData(R.mipmap.icon_credit_learning_manager,
                "给书童评价",
                "首次评价 积分+", "去评价"));
        dataMap.put(TRIAL_CODE, new CreditGetData(R.mipmap.icon_credit_invite_exper,
                "请好友免费体验",
                "每邀请一个好友注册 积分+", "去邀请"));
        dataMap.put(PROMO_CODE, new CreditGetData(R.mipmap.icon_credit_invite_pay,
                "请好友付费加入",
                "每邀请一个好友付费 积分+", "去邀请"));
        dataMap.put(WE_CHAT, new CreditGetData(R.mipmap.icon_credit_bind_wx,
                "绑定微信",
                "绑定微信 积分+", "去绑定"));
        dataMap.put(MEDAL, new CreditGetData(R.mipmap.icon_credit_medal,
                "分享勋章",
                "每个勋章首次分享 积分+", "去分享"));
        dataMap.put(FOLLOW_WECHAT_SERVICE_NUMBER, new CreditGetData(
                R.mipmap.icon_wechat_service_number,
                "关注官方微信服务号",
                "首次关注官方微信服务号 积分+", "去关注"));


        mPresenter.onRequestCreditGet();
    }

    private void initPresenter() {
        mPresenter = new CreditGetPresenter(this, getActivityContext());
    }

    private void initView() {
        mTitleView.setTitleText("获取积分");
        mTitleView.showBackButton();
        mAdapter = new QuickAdapter<GetPointExtensionModel>(getActivityContext(), R.layout.item_credit_get) {
            @Override
            public void convert(BaseAdapterHelper helper, final GetPointExtensionModel item) {
                // Null items or items without a key are skipped, leaving the row view unbound.
                if (item == null || item.getView() == null) {
                    return;
                }
                CreditGetData creditGetData = dataMap.get(item.getView());
                if (creditGetData == null) {
                    return;
                }
                // Only the check-in row swaps the button and the done label. Other rows always show
                // the button and hide the label.
                if (item.getView().equals(CHECK_IN)) {
                    // Already checked in today: the button is hidden, the done label is shown, and
                    // the content shows tomorrow's reward instead of today's.
                    if (item.isCheckInToday()) {
                        helper.setImageResource(R.id.iv_pic, creditGetData.resId)
                                .setInvisible(R.id.tv_btn, true)
                                .setInvisible(R.id.tv_hide_sign, false)
                                .setText(R.id.tv_title, creditGetData.titleBefore)
                                .setText(R.id.tv_content, "明日签到 积分+" + item.getRewardTomorrow());
                    } else {
                        // Not checked in yet. With getReward() 5, the content reads the check-in
                        // prefix followed by 5, and the button reads its text followed by a red
                        // "+5".
                        helper.setImageResource(R.id.iv_pic, creditGetData.resId)
                                .setInvisible(R.id.tv_btn, false)
                                .setInvisible(R.id.tv_hide_sign, true)
                                .setText(R.id.tv_title, creditGetData.titleBefore)
                                .setText(R.id.tv_content, creditGetData.contentBefore + item.getReward())
                                .setText(R.id.tv_btn, getSignSpan(creditGetData.btnText, "+" + item.getReward()));
                    }
                } else {
                    helper.setImageResource(R.id.iv_pic, creditGetData.resId)
                            .setInvisible(R.id.tv_btn, false)
                            .setInvisible(R.id.tv_hide_sign, true)
                            .setText(R.id.tv_title, creditGetData.titleBefore)
                            .setText(R.id.tv_content, creditGetData.contentBefore + item.getReward())
                            .setText(R.id.tv_btn, creditGetData.btnText);
                }

                // The listener is set on every bind, replacing any listener left on a recycled
                // row; it reads the item captured for this bind.
                helper.setOnClickListener(R.id.tv_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (item.getView()) {
                            case CHECK_IN://签到
                                // needSign is true only when the config's sign status is non-null
                                // and equals 0; a null status gives false.
                                Config config = BaseLibApplication.getConfig();
                                ARouter.getInstance().build("/app/SignInActivity")
                                        .withBoolean("needSign", config.getSign_status() != null && config.getSign_status() == 0)
                                        .navigation();
                                break;
                            case LEARNING_MANAGER_EVALUATE://给书童评价
                                ARouter.getInstance().build("/app/LearnManagerSatisfactionSurveyActivity").navigation();
                                break;
                            case TRIAL_CODE://邀请
                            case PROMO_CODE://邀请
                                ARouter.getInstance().build("/app/PopularizeActivity")
                                        .withString("from", CreditGetActivity.class.getName())
                                        .navigation();
                                break;
                            case WE_CHAT://绑定微信
                                ARouter.getInstance().build("/app/AccountActivity").navigation();
                                break;
                            case MEDAL:
                                startActivity(new Intent(getActivityContext(), MyMedalActivity.class));
                                break;
                            case FOLLOW_WECHAT_SERVICE_NUMBER:
                                // A user with a bound account goes straight to the follow guide.
                                // Otherwise the account page opens for a result, and
                                // onActivityResult continues to the guide.
                                if (UserService.getInstance().getUserBean().getBindWeChat()) {
                                    ARouter.getInstance().build("/app/WxServiceNumberGuideFollowActivity")
                                            .withString("SENSOR_DATA_PAGE_SOURCE", "获取积分页")
                                            .navigation();
                                } else {
                                    // Request code 10000 is the one onActivityResult checks for.
                                    ARouter.getInstance().build("/app/AccountActivity").withBoolean("NEED_FINISH_FOR_RESULT", true)
                                            .navigation(getActivityContext(), 10000);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });

            }
        };
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mRecycler.setAdapter(mAdapter);

        // Retry hides the failure view before requesting again, so only a new failure brings it
        // back.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                mLoadFailedView.setVisibility(View.GONE);
                mPresenter.onRequestCreditGet();
            }
        });

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the RecyclerView cannot scroll further up, so scrolling
                // down the list is not taken as a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // When offline, no request is sent; the refresh ends and the failure view's button is
                // shown.
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    mPtrFrame.refreshComplete();
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                } else {
                    //开始刷新时
                    mLoadFailedView.setVisibility(View.GONE);
                    mPresenter.onRequestCreditGet();
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result from the account page opened with request code 10000 and returning 20000
        // goes on to the follow guide. Any other result does nothing here.
        if (requestCode == 10000 && resultCode == 20000) {
            ARouter.getInstance().build("/app/WxServiceNumberGuideFollowActivity")
                    .withString("SENSOR_DATA_PAGE_SOURCE", "获取积分页")
                    .navigation();
        }
    }

    @Override
    public void onResultCreditGet(List<GetPointExtensionModel> list) {
        // The refresh indicator is stopped before the early returns, so it never stays spinning
        // after a null list.
        mPtrFrame.refreshComplete();
        if (mAdapter == null) {
            return;
        }
        // A null list keeps the rows already shown; a non-null list, even an empty one, replaces
        // them all.
        if (list == null) {
            return;
        }
        mAdapter.replaceAll(list);
    }

    @Override
    public void onFailCreditGet(Throwable e) {
        mPtrFrame.refreshComplete();
        // The error is handed to the failure view, which decides what to show; the list is left as
        // it was.
        mLoadFailedView.setSeeMoreBtnVisible(e);
    }

    /**
     * Immutable display entry. The fields are private but read directly from the adapter, since
     * the enclosing class can access them.
     */
    public class CreditGetData {
        private final int resId;
        private final String titleBefore;
        private final String contentBefore;
        private final String btnText;

        public CreditGetData(int resId, String titleBefore, String contentBefore, String btnText) {
            this.resId = resId;
            this.titleBefore = titleBefore;
            this.contentBefore = contentBefore;
            this.btnText = btnText;
        }
    }

    /**
     * Builds HTML with the reward wrapped in a red font tag and lets Html.fromHtml turn it into
     * styled text for the button.
     */
    private Spanned getSignSpan(String textBefore, String contentReward) {
        return Html.fromHtml(
                textBefore +
                        "<font color='#FF3B30'>" +
                        contentReward +
                        "</font>");
    }
}
