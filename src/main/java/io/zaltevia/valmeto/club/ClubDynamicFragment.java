/*
 * Builds the club screen as two grids: a two-column grid of four fixed interaction entries, and a
 * four-column grid of fixed service entries plus optional ones read from server-side config.
 * onViewCreated fills both lists and binds them to QuickAdapter instances. Each cell's click
 * routes by the item's jumpUrl string through a switch to ARouter routes, web pages, JumpManager
 * or the point shop, then logs a SensorDataWrapper click. Targets that need login call showLogin
 * with a request code, and onLoginSuccess replays the navigation for five of those codes.
 * myInteractionModels is shared with updateInviteExpHint, which rewrites the invite entry's
 * subtitle from config and the user's promo type.
 */
package io.zaltevia.valmeto.club;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.GsonUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.bean.Config;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.QqReadModel;
import io.zaltevia.valmeto.bean.LearnCenterRedPointInfoModel;
import io.zaltevia.valmeto.config.ZalteviaApi;
import io.zaltevia.valmeto.view.MyDividerItemDecoration;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.config.ServerSideConfig;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.helper.PointShopPageHelper;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.sensorpop.utils.SendEventUtils;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClubDynamicFragment extends SkeletonBaseFragment {

    /**
     * Request codes passed to showLogin and matched in onLoginSuccess to resume the tapped
     * navigation; if two were equal, the first matching branch there would win.
     */
    public static final int REQUEST_CODE_PROMO_CODE = 10003;             //跳转到用户详细页面，推广大使页面
    public static final int REQUEST_CODE_SIGN = 20009;                   //每日签到列表请求
    public static final int REQUEST_CODE_LEARNING_MANAGER = 20013;       //我的书童
    public static final int REQUEST_CODE_ORGANIZE_READ = 20018;         //组队读书
    public static final int REQUEST_CODE_MY_GIFT = 20019;               //我的礼品

    /**
     * Filled by ClubDynamicFragment_ViewBinding when onCreateView binds, and set back to null when
     * onDestroyView unbinds.
     */
    @BindView(R.id.rv_my_interaction)
    public RecyclerView mRvMyInteraction;
    @BindView(R.id.rv_my_service)
    public RecyclerView mRvMyService;

    /**
     * Adapter of the interaction grid only. It is kept as a field so updateMyInteractionData can
     * refresh it, and it stays null until initMyInteractionView runs.
     */
    private QuickAdapter<ClubItemModel> mQuickAdapter;
    private Unbinder unbinder;
    /**
     * Backing lists, rebuilt in place by the init*Data methods. Index 1 of the interaction list is
     * the invite entry that updateInviteExpHint rewrites.
     */
    private List<ClubItemModel> myInteractionModels = new ArrayList<>();
    private List<ClubItemModel> myServicesModels = new ArrayList<>();
    //是否显示企鹅阅读
    private boolean mIsShowQqRead = false;
    /**
     * Parsed in initQqReadModel; the "QqRead" service tap jumps to its jumpUrl, or to an empty
     * string while it is null.
     */
    private QqReadModel mQqRead;

    /**
     * Reads the JSON array under "my.serviceentrance.config" and parses it into ClubItemModel
     * items; an empty value yields null, so callers add nothing.
     */
    private List<ClubItemModel> getMyServicesModels() {
        ServerSideConfig config = ServerSideConfigManager.getInstance().loadConfig();
        String string = config.getString("my.serviceentrance.config");
        if (StringUtil.isNotEmpty(string)) {
            List<ClubItemModel> list = GsonUtils.jsonToArrayList(string, ClubItemModel.class);
            return list;
        } else {
            return null;
        }
    }

    /**
     * Routes an interaction tap by exact jumpUrl match; a value with no case here shows a "no
     * data" toast. Login checks, where a target needs them, live inside the to* methods.
     */
    private void initMyInteractionClickEvent(ClubItemModel item) {
        if (item == null) {
            return;
        }
        String url = item.getJumpUrl();
        switch (url) {
            case "/app/SignInActivity":
                toSignInActivity();
                break;
            case "/app/PopularizeActivity":
                toPopularizeActivity();
                break;
            case "/app/TaskCenterActivity":
                toTaskCenterActivity();
                break;
            case "BooksTeam":
                toBooksTeamActivity();
                break;
            default:
                ToastUtils.showShort("找不到有用的数据！");
                break;
        }
    }

    /**
     * Clears before adding so repeated calls don't duplicate entries. List order is grid order,
     * and the invite entry must stay at index 1 because updateInviteExpHint writes there; its
     * subtitle here is only the initial text.
     */
    private void initMyInteractionData() {
        ClubItemModel signInModel = new ClubItemModel("每日签到", R.mipmap.ic_sign_everyday,
                "连续签到积分递增", "/app/SignInActivity");
        ClubItemModel inviteModel = new ClubItemModel("邀请有礼", R.mipmap.ic_invite,
                "赚4000积分", "/app/PopularizeActivity");
        ClubItemModel bookTeamModel = new ClubItemModel("组队读书", R.mipmap.ic_read_book_together,
                "免费共读好书", "BooksTeam");
        ClubItemModel actionCenterModel = new ClubItemModel("成长福利", R.mipmap.ic_action_center,
                "每天都可领积分", "/app/TaskCenterActivity");
        myInteractionModels.clear();
        myInteractionModels.add(signInModel);
        myInteractionModels.add(inviteModel);
        myInteractionModels.add(bookTeamModel);
        myInteractionModels.add(actionCenterModel);
    }

    /**
     * The data must be built before updateInviteExpHint runs, since that method only writes when
     * the list holds at least two entries.
     */
    private void initMyInteractionView() {
        initMyInteractionData();
        updateInviteExpHint();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivityContext(), 2);
        MyDividerItemDecoration itemDecoration = new MyDividerItemDecoration(getActivityContext(),
                1, R.color.color_EEEEEE);
        mRvMyInteraction.addItemDecoration(itemDecoration);
        mRvMyInteraction.setLayoutManager(layoutManager);
        mQuickAdapter = new QuickAdapter<ClubItemModel>(getActivityContext(), R.layout.item_club_my_interaction) {
            @Override
            public void convert(BaseAdapterHelper helper, ClubItemModel model) {
                AppCompatTextView tvItemTitle = helper.getTextView(R.id.tv_club_item_title);
                tvItemTitle.setText(StringUtil.isNotEmpty(model.getTitle()) ? model.getTitle() : "");

                AppCompatTextView tvItemDesc = helper.getTextView(R.id.tv_club_item_desc);
                tvItemDesc.setText(StringUtil.isNotEmpty(model.getDesc()) ? model.getDesc() : "");

                //动态控制宽度，文字过长时限制为屏幕宽度的固定比例
                float descWidth = tvItemDesc.getPaint().measureText(tvItemDesc.getText().toString());
                float screenWidth = getResources().getDisplayMetrics().widthPixels;
                // Caps long subtitles at a fixed share of screen width. For example, on a 1080 px
                // screen a subtitle measuring 320 px gives 0.296, which is over the limit, so its
                // width becomes (int)(1080 × 0.26933333) = 290 px. A 250 px subtitle (0.231) keeps
                // its layout width. The cast requires the subtitle's parent to be a
                // ConstraintLayout.
                if ((descWidth / screenWidth) > 0.26933333f) {
                    ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvItemDesc.getLayoutParams();
                    layoutParams.width = (int) (screenWidth * 0.26933333f);
                    tvItemDesc.setLayoutParams(layoutParams);
                }

                helper.getImageView(R.id.iv_club_item_image).setImageResource(model.getImageUrl());
                // The listener is set on every convert so that a recycled cell acts on its current
                // model; the route runs before the analytics event.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initMyInteractionClickEvent(model);

                        SensorDataWrapper.appPersonalClick("我的互动", model.getTitle());
                    }
                });
            }
        };
        mRvMyInteraction.setAdapter(mQuickAdapter);
        mQuickAdapter.replaceAll(myInteractionModels);
    }

    /**
     * Checks run in this order: an empty URL is ignored; a needlogin item with no logged-in user
     * calls showLogin(0), which onLoginSuccess does not replay; any URL containing "op=jump" goes
     * whole to JumpManager; everything else is matched exactly below.
     */
    private void initMyServicesClickEvent(ClubItemModel item) {
        if (item == null || StringUtil.isNullOrEmpty(item.getJumpUrl())) return;
        //登陆判断
        if (item.needlogin && !UserService.getInstance().isLoggedIn()) {
            showLogin(0);
            return;
        }
        //跳转协议链接直接交给 JumpManager 处理
        if (item.jumpUrl.contains("op=jump")) {
            JumpManager.getInstance().jump(getActivityContext(), item.jumpUrl);
            return;
        }
        String url = item.getJumpUrl();
        switch (url) {
            case "/app/LearningManagerActivity":
                toLearningManagerActivity();
                break;
            case "/app/HelpCenterActivity":
                toHelpCenterActivity();
                break;
            case "/app/GiftListActivity":
                toMyGiftActivity();
                break;
            case "/app/RNLearnCenterActivity":
                toRNLearnCenterActivity();
                break;
            case "/setting/ExplainCenterActivity":
                toExplainCenterActivity();
                break;
            case "pointMarket":
                toYouZanShopActivity();
                break;
            case "BusinessCooperation":
                toBusinessCooperationActivity();
                break;
            case "JointBenefits":
                toJointBenefitsActivity();
                break;
            case "psychology_evaluation":
                toPsychologyEvaluation();
                break;
            case "QqRead": //去企鹅阅读
                JumpManager.getInstance().jump(getActivityContext(), mQqRead == null ? "" : mQqRead.jumpUrl);
                break;
            case "youZanShop":
                toYouZanBookShopActivity();
                break;
            default:
                ToastUtils.showShort("找不到有用的数据！");
                break;
        }
    }

    /**
     * Appends each non-null config entry whose show flag is true to myServicesModels; the list
     * argument is only checked for null, and the config is reread on every call.
     */
    private void initMyServicesConfigModels(List<ClubItemModel> list) {
        if (list == null) {
            return;
        }
        List<ClubItemModel> models = getMyServicesModels();
        if (models != null && !models.isEmpty()) {
            for (ClubItemModel item : models) {
                if (item != null && item.show) {
                    myServicesModels.add(item);
                }
            }
        }
    }

    /**
     * Adds ten fixed entries in fixed order. initQqReadModel runs first so that mIsShowQqRead
     * decides whether the QqRead entry goes in just before the psychology entry, and config
     * entries are appended last. Example: with QqRead shown and two visible config entries there
     * are 10 + 1 + 2 = 13 cells, which fill four rows of the four-column grid.
     */
    private void initMyServicesData() {
        ClubItemModel clErxueClubModel = new ClubItemModel("学习中心", R.mipmap.ic_learn_center, "", "/app/RNLearnCenterActivity");
        ClubItemModel clLearningManagerModel = new ClubItemModel("我的书童", R.mipmap.ic_my_learning_manager, "", "/app/LearningManagerActivity");
        ClubItemModel clhelpCenterModel = new ClubItemModel("意见反馈", R.mipmap.ic_my_tips, "", "/setting/ExplainCenterActivity");
        ClubItemModel clPointRewardModel = new ClubItemModel("积分商城", R.mipmap.ic_point_reward, "", "pointMarket");
        ClubItemModel clGiftCenterModel = new ClubItemModel("联合福利", R.mipmap.ic_gift_center, "", "JointBenefits");
        ClubItemModel clLearBookModel = new ClubItemModel("线下书店", R.mipmap.ic_book_offline, "", "youZanShop");
        ClubItemModel clHelpCenterModel = new ClubItemModel("帮助中心", R.mipmap.ic_help_center, "", "/app/HelpCenterActivity");
        ClubItemModel clBusinessCooperationModel = new ClubItemModel("商务合作", R.mipmap.ic_business_cooperation, "", "BusinessCooperation");
        ClubItemModel clGiftModel = new ClubItemModel("赠品查询", R.mipmap.icon_my_gift, "", "/app/GiftListActivity");
        ClubItemModel clPsychologicalModel = new ClubItemModel("心理测评", R.mipmap.icon_my_psychology_evaluation, "", "psychology_evaluation");
        initQqReadModel();
        myServicesModels.clear();
        myServicesModels.add(clErxueClubModel);
        myServicesModels.add(clLearningManagerModel);
        myServicesModels.add(clhelpCenterModel);
        myServicesModels.add(clPointRewardModel);
        myServicesModels.add(clGiftCenterModel);
        myServicesModels.add(clLearBookModel);
        myServicesModels.add(clHelpCenterModel);
        myServicesModels.add(clBusinessCooperationModel);
        myServicesModels.add(clGiftModel);
        if (mIsShowQqRead) {
            ClubItemModel clQqReadModel = new ClubItemModel("企读", R.mipmap.ic_qq_read, "", "QqRead");
            myServicesModels.add(clQqReadModel);
        }
        myServicesModels.add(clPsychologicalModel);
        //追加服务端配置中需要显示的入口
        initMyServicesConfigModels(myServicesModels);
    }

    /**
     * The adapter here is a local variable, so only the interaction grid can later be refreshed
     * through updateMyInteractionData.
     */
    private void initMyServicesView() {
        initMyServicesData();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivityContext(), 4);
        mRvMyService.setLayoutManager(layoutManager);
        BaseQuickAdapter<ClubItemModel, BaseAdapterHelper> mQuickAdapter =
                new QuickAdapter<ClubItemModel>(getActivityContext(), R.layout.item_club_my_services) {
                    @Override
                    public void convert(BaseAdapterHelper helper, ClubItemModel model) {

                        AppCompatTextView tvItemTitle = helper.getTextView(R.id.tv_club_item_title);
                        tvItemTitle.setText(StringUtil.isNotEmpty(model.getTitle()) ? model.getTitle() : "");

                        // An item with a non-empty icon string is loaded remotely with a 1 dp
                        // corner radius and a flat colour as placeholder and error image. Other
                        // items use the drawable resource id from getImageUrl.
                        if (StringUtil.isNotEmpty(model.icon)) {
                            FdImageLoader.with(context)
                                    .imageRadius(DensityUtil.dpToPx(BaseLibApplication.getApplication(), 1))
                                    .loadModel(model.icon)
                                    .errorPic(R.color.color_F5F6F7)
                                    .placeholder(R.color.color_F5F6F7)
                                    .into(helper.getImageView(R.id.iv_club_item_image));
                        } else {
                            helper.getImageView(R.id.iv_club_item_image).setImageResource(model.getImageUrl());
                        }

                        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initMyServicesClickEvent(model);
                                SensorDataWrapper.appPersonalClick("我的服务", model.getTitle());
                            }
                        });
                    }
                };
        mRvMyService.setAdapter(mQuickAdapter);
        mQuickAdapter.replaceAll(myServicesModels);
    }

    /**
     * 初始化企鹅读点对象
     */
    private void initQqReadModel() {
        // Parses the JSON under "app.my.toolbar.btn.jumpurl". Any exception, such as malformed
        // JSON, is printed and leaves the flag unchanged, which is false on first use. An empty
        // value also leaves both fields as an earlier call set them.
        try {
            //获取企鹅阅读的配置信息
            ServerSideConfig config = ServerSideConfigManager.getInstance().loadConfig();
            String string = config.getString("app.my.toolbar.btn.jumpurl");
            if (StringUtil.isNotEmpty(string)) {
                mQqRead = new Gson().fromJson(string, QqReadModel.class);
                if (mQqRead != null) {
                    mIsShowQqRead = mQqRead.show;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Logged-out users get REQUEST_CODE_ORGANIZE_READ, so onLoginSuccess reopens this page after
     * login.
     */
    private void toBooksTeamActivity() {
        if (!UserService.getInstance().isLoggedIn()) {
            showLogin(REQUEST_CODE_ORGANIZE_READ);
            return;
        }
        WebViewHelper.launcher(ZalteviaApi.BOOKS_TEAM_MY_SCREEN).launch(getContext());
    }

    /**
     * The page URL comes from config; if it is empty, the tap silently does nothing.
     */
    private void toBusinessCooperationActivity() {
        ServerSideConfig config = ServerSideConfigManager.getInstance().loadConfig();
        String coLaborationUrl = config.getString("club.cooperation.url");
        if (StringUtil.isNullOrEmpty(coLaborationUrl)) {
            return;
        }
        WebViewHelper.launcher(coLaborationUrl).launch(getActivity());
    }

    private void toExplainCenterActivity() {
        // The second build argument is the ARouter group, given explicitly instead of being
        // derived from the path's first segment.
        ARouter.getInstance().build("/setting/ExplainCenterActivity", "io_zaltevia_valmeto_app").navigation(getActivityContext());
    }

    private void toHelpCenterActivity() {
        ARouter.getInstance().build("/app/HelpCenterActivity").navigation();
    }

    /**
     * Follows the same pattern as toBusinessCooperationActivity, under its own config key.
     */
    private void toJointBenefitsActivity() {
        ServerSideConfig config = ServerSideConfigManager.getInstance().loadConfig();
        String jointBenefitsUrl = config.getString("club.joint.benefits.url");
        if (StringUtil.isNullOrEmpty(jointBenefitsUrl)) {
            return;
        }
        WebViewHelper.launcher(jointBenefitsUrl).launch(getActivity());
    }

    /**
     * Login is checked before connectivity, so a logged-out offline user is asked to log in first;
     * after login, onLoginSuccess reruns the whole method, including the network check.
     */
    private void toLearningManagerActivity() {
        if (!UserService.getInstance().isLoggedIn()) {
            showLogin(REQUEST_CODE_LEARNING_MANAGER);
            return;
        }

        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            ShowToast.Short(getActivityContext(), getString(io.zaltevia.valmeto.R.string.is_not_network));
            return;
        }

        ARouter.getInstance().build("/app/LearningManagerActivity").navigation();
    }

    private void toMyGiftActivity() {
        if (!UserService.getInstance().isLoggedIn()) {
            showLogin(REQUEST_CODE_MY_GIFT);
            return;
        }

        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            ShowToast.Short(getActivityContext(), getString(io.zaltevia.valmeto.R.string.is_not_network));
            return;
        }
        ARouter.getInstance().build("/app/GiftListActivity").withString("gift_source", "FROM_CLUB_MY_GIFT").navigation();
    }

    /**
     * 跳转到用户详细页面，推广大使页面
     */
    private void toPopularizeActivity() {
        // The "from" extra carries this class's fully qualified name.
        if (UserService.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/app/PopularizeActivity").withString("from", getClass().getName()).navigation();
        } else {
            showLogin(REQUEST_CODE_PROMO_CODE);
        }
    }

    /**
     * Opens a fixed page in the web view, with no login or network check.
     */
    private void toPsychologyEvaluation() {
        String url = "https://card.example/requirement/measurement/index.html";
        WebViewHelper.launcher(url).launch(getActivity());
    }

    private void toTaskCenterActivity() {
        ARouter.getInstance().build("/app/TaskCenterActivity").navigation();
    }

    /**
     * Reads the page URL from config and hands it unchecked to PointShopPageHelper, tagged
     * "type_meet".
     */
    private void toYouZanBookShopActivity() {
        ServerSideConfig config = ServerSideConfigManager.getInstance().loadConfig();
        String url = config.getString("club.mine.meeting.url");
        PointShopPageHelper.launchPointShopPage(getActivityContext(), url, "type_meet");
    }

    /**
     * initUserInfo runs before the launch attempt. A false return leads to showLogin with a code
     * that onLoginSuccess has no branch for, so the shop is not reopened after login.
     */
    private void toYouZanShopActivity() {
        initUserInfo();
        if (!PointShopPageHelper.launchPointShopPage(getActivityContext())) {
            // 如果未登录...
            showLogin(7786);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding here makes the RecyclerViews available in onViewCreated, and the Unbinder is
        // kept for onDestroyView.
        View view = inflater.inflate(R.layout.fragment_club_dynamic, container, false);
        unbinder = ButterKnife.bind(this, view);
        // 发送展示事件
        SendEventUtils.sendEvent("", 3);
        return view;
    }

    /**
     * Only the five class request codes resume navigation; the 0 from service items and the
     * point-shop code fall through with no action. Each target method checks login again itself.
     */
    public void onLoginSuccess(int requestCode) {
        if (requestCode == REQUEST_CODE_PROMO_CODE) {
            toPopularizeActivity();
        } else if (requestCode == REQUEST_CODE_SIGN) {
            toSignInActivity();
        } else if (requestCode == REQUEST_CODE_LEARNING_MANAGER) {
            toLearningManagerActivity();
        } else if (requestCode == REQUEST_CODE_ORGANIZE_READ) {
            toBooksTeamActivity();
        } else if (requestCode == REQUEST_CODE_MY_GIFT) {
            toMyGiftActivity();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, rebuilding both lists from scratch and rereading server
        // config.
        initMyInteractionView();
        initMyServicesView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field means unbind is called at most once; a second call would throw
        // IllegalStateException in ClubDynamicFragment_ViewBinding.unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void toRNLearnCenterActivity() {
        // Does not navigate itself: it posts an empty LearnCenterRedPointInfoModel on the default
        // EventBus and leaves the response to whichever subscriber receives it.
        EventBus.getDefault().post(new LearnCenterRedPointInfoModel());
    }

    public void toSignInActivity() {
        if (!UserService.getInstance().isLoggedIn()) {
            showLogin(REQUEST_CODE_SIGN);
            return;
        }
        Config configInfo = BaseLibApplication.getConfig();
        // needSign is true only when the status is non-null and equals 0; for example, a status of
        // 1 or null passes false.
        boolean isSign = configInfo.getSign_status() != null && configInfo.getSign_status() == 0;
        ARouter.getInstance().build("/app/SignInActivity").withBoolean("needSign", isSign).navigation();
    }

    public void updateInviteExpHint() {
        ServerSideConfig config = ServerSideConfigManager.getInstance().loadConfig();
        String promo = config.getString("mine.config.promouser.subtitle");
        String salesman = config.getString("mine.config.salesman.subtitle");
        // Empty config values fall back to built-in subtitles.
        if (TextUtils.isEmpty(promo)) {
            promo = "赚4000积分";
        }
        if (TextUtils.isEmpty(salesman)) {
            salesman = "立得学习基金";
        }
        int userPromoType = 0;    //分销商
        // A promo type that is null or equal to 1 selects the promo subtitle; any other value, for
        // example 2, selects the salesman subtitle.
        if (userBean.getUserPromoType() != null && userBean.getUserPromoType() != 1) {
            userPromoType = 0;
        } else {
            userPromoType = 1;
        }
        // Changes only the model, not the adapter; callers other than initMyInteractionView must
        // refresh the grid, as updateMyInteractionData does.
        if (myInteractionModels != null && myInteractionModels.size() >= 2) {
            myInteractionModels.get(1).setDesc(userPromoType == 0 ? salesman : promo);
        }
    }

    public void updateMyInteractionData() {
        // Does nothing until initMyInteractionView has built the grid.
        if (mQuickAdapter == null) {
            return;
        }
        updateInviteExpHint();
        mQuickAdapter.notifyDataSetChanged();
    }
}
