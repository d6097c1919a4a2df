/*
 * Shows one user's following list or follower list, PAGE_SIZE rows at a time, and lets the viewer
 * follow or unfollow someone from any row. onCreate reads the intent flags, picks labels and
 * empty-list text, and builds three presenters; loadPage then asks the following or follower
 * presenter for page 1. Answers come back through the Response callbacks into onGetList, which
 * fills or extends the adapter. mPageModel is the shared paging state. A follow tap updates the
 * row and the count at once and posts a FollowSuccessEvent, and onFollowFailed reverses both.
 */
package io.zaltevia.valmeto.homepage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.base.bean.PageModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.imageloader.transform.CropCircleTransformation;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.homepage.data.FollowModel;
import io.zaltevia.valmeto.homepage.data.HomePageModel;
import io.zaltevia.valmeto.homepage.event.FollowSuccessEvent;
import io.zaltevia.valmeto.homepage.presenter.FollowPresenter;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/UserFollowActivity")
public class UserFollowActivity extends SkeletonUMBaseActivity
        implements FollowPresenter.FollowingList.Response, FollowPresenter.FollowerList.Response, FollowPresenter.Follow.Response {
    /**
     * Rows requested per page; canLoadMore multiplies by this size through the PageModel built in
     * initRecyclerView.
     */
    private static final int PAGE_SIZE = 10;
    private static final String KEY_SELF = "key_self";
    private static final String KEY_FOLLOWING = "key_following";
    private static final String KEY_USER_ID = "key_user_id";
    private static final String KEY_GENDER = "key_gender";
    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.text_follow_extra_display)
    public AppCompatTextView mTextFollowExtraDisplay;
    @BindView(R.id.follow_content)
    public RecyclerView mFollowContent;
    @BindView(R.id.bg_empty_follow)
    public View mBgEmptyFollow;
    @BindView(R.id.icon_empty_follow)
    public AppCompatImageView mIconEmptyFollow;
    @BindView(R.id.text_empty_follow)
    public AppCompatTextView mTextEmptyFollow;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    /**
     * True when the list belongs to the logged-in user; launch sets it false when nobody is logged
     * in.
     */
    @Autowired(name = KEY_SELF)
    public boolean mSelf;
    /**
     * True for the people the user follows, false for the user's followers; this chooses the
     * presenter, title, labels and header count.
     */
    @Autowired(name = KEY_FOLLOWING)
    public boolean mFollowing;
    /**
     * Whose list is shown; sanityCheck closes the screen when it is 0 for someone else's list.
     */
    @Autowired(name = KEY_USER_ID)
    public long mUserId;
    @Autowired(name = KEY_GENDER)
    public int mGender;
    /**
     * Created in initPresenter, which must run before initRecyclerView because that sends the
     * first loadPage.
     */
    private FollowPresenter.FollowingList.PresenterImpl mFollowingPresenter;
    private FollowPresenter.FollowerList.PresenterImpl mFollowerPresenter;
    private FollowPresenter.Follow.PresenterImpl mFollowPresenter;
    /**
     * loadPage writes the page number here, onGetList swaps in the model each response carries,
     * and the failure callbacks step the page back.
     */
    private PageModel mPageModel;
    private MultiQuickAdapter<FollowModel> mAdapter;
    /**
     * User id of the last tapped row, kept so loginSuccess can finish the navigation after a login
     * prompt; 0 means no row has been tapped yet.
     */
    private int mLastTargetUserId = 0;
    // The row of the latest follow request, which onFollowFailed puts back.
    private FollowModel mFollowItem;
    /**
     * Button labels chosen by initFollowInfo for the list type and read by resetFollowDisplay for
     * each row.
     */
    private String statusNotDisplay;
    private String statusAlreadyDisplay;
    private String statusMutualDisplay;

    /**
     * More pages exist while the total exceeds the rows covered so far. Total 25 at page 2 of 10
     * gives 25 > 20, true; page 3 gives 25 > 30, false. A null model turns load-more off.
     */
    private boolean canLoadMore(PageModel pageModel) {
        if (pageModel == null) {
            return false;
        }
        return pageModel.getTotalCount() > pageModel.getPageNo() * pageModel.getPageSize();
    }

    /**
     * Changes the follow state of one row, and the header count, as soon as the request is sent,
     * without waiting for the result; onFollowFailed puts them back.
     */
    private void clickFollow(FollowModel item, int position, boolean isFollow) {
        // Without a connection nothing has changed yet, so there is nothing to roll back.
        if (!NetWorkUtils.isNetConnect(this)) {
            ShowToast.Short(this, "网络连接失败");
            return;
        }

        // The request goes out first. The row is then remembered for onFollowFailed, and the new
        // state is announced to other listeners before the server answers.
        mFollowPresenter.follow(isFollow, item.getUserId());
        mFollowItem = item;
        EventBus.getDefault().post(new FollowSuccessEvent(isFollow, item.getUserId()));

        // Writing the same item back at its position makes the adapter rebind the row, so
        // resetFollowDisplay redraws the button.
        item.setFollow(isFollow);
        this.mAdapter.set(position, item);

        // Only the user's own following list tracks its total here. Following someone from a
        // follower list does not change how many people follow the shown user.
        if (mFollowing && mSelf) {
            // 关注列表页面,关注/取消关注后同步调整总人数
            int followAddNumber = isFollow ? 1 : -1;
            // For example, a total of 12 becomes 11 after an unfollow and 13 after a follow.
            mPageModel.setTotalCount(mPageModel.getTotalCount() + followAddNumber);
        }

        // Called for every list type; displayExtraInfo itself hides the header where no count is
        // shown.
        displayExtraInfo(mPageModel.getTotalCount());
    }

    /**
     * 关注列表或自己的粉丝列表显示人数
     * 其他情况隐藏
     */
    private void displayExtraInfo(int count) {
        if (mFollowing) { // 关注列表
            mTextFollowExtraDisplay.setVisibility(View.VISIBLE);
            mTextFollowExtraDisplay.setText(String.format(Locale.getDefault(), "已关注%d人", count));
        } else {
            if (mSelf) { // 我的粉丝
                mTextFollowExtraDisplay.setVisibility(View.VISIBLE);
                mTextFollowExtraDisplay.setText(String.format(Locale.getDefault(), "%d人关注我", count));
            } else {
                mTextFollowExtraDisplay.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds the second line of a row from the note and like counts, leaving out any count that is
     * zero or negative. (0, 0) gives an empty string, (5, 0) gives only the like part, and (5, 3)
     * gives the note part, a bar, then the like part.
     */
    private String getDisplayInfo(int like, int note) {
        String mLikeDisplay = "";
        String mNoteDisplay = "";

        if (like > 0) {
            mLikeDisplay = "获赞" + TextUtils.formatCountTextCeil(like);
        }
        if (note > 0) {
            mNoteDisplay = "想法" + TextUtils.formatCountTextCeil(note);
        }

        if (android.text.TextUtils.isEmpty(mLikeDisplay)) {
            return android.text.TextUtils.isEmpty(mNoteDisplay) ? "" : mNoteDisplay;
        } else {
            return android.text.TextUtils.isEmpty(mNoteDisplay) ? mLikeDisplay : String.format("%s | %s", mNoteDisplay, mLikeDisplay);
        }
    }

    /**
     * Only the user's own follower list gets a distinct not-followed label and a mutual label. The
     * other lists share the plain follow labels and leave the mutual label empty.
     */
    private void initFollowInfo() {
        if (this.mSelf) {
            if (this.mFollowing) {
                this.statusNotDisplay = "关注";
                this.statusAlreadyDisplay = "已关注";
                this.statusMutualDisplay = "";

                this.mTextEmptyFollow.setText("你还没有关注的人哦");
            } else {
                this.statusNotDisplay = "回粉";
                this.statusAlreadyDisplay = "已关注";
                this.statusMutualDisplay = "互相关注";

                this.mTextEmptyFollow.setText("还没有人在关注你哦");
            }
        } else {
            this.statusNotDisplay = "关注";
            this.statusAlreadyDisplay = "已关注";
            this.statusMutualDisplay = "";

            if (mFollowing) {
                this.mTextEmptyFollow.setText(String.format("%s还没有关注的人哦", HomePageModel.getGenderDisplay(false, this.mGender)));
            } else {
                this.mTextEmptyFollow.setText(String.format("还没有人在关注%s哦", HomePageModel.getGenderDisplay(false, this.mGender)));
            }
        }
    }

    private void initPresenter() {
        mFollowingPresenter = new FollowPresenter.FollowingList.PresenterImpl(this);
        mFollowerPresenter = new FollowPresenter.FollowerList.PresenterImpl(this);
        mFollowPresenter = new FollowPresenter.Follow.PresenterImpl(this);
    }

    /**
     * Paging starts at page 1 with PAGE_SIZE rows. mPageModel must exist before the load-more
     * listener or the first request below can use it.
     */
    private void initRecyclerView() {
        mPageModel = new PageModel(1, PAGE_SIZE);
        mAdapter = new MultiQuickAdapter<FollowModel>(this, R.layout.item_user_follow) {
            @Override
            public void convert(BaseAdapterHelper helper, FollowModel item) {
                helper.setText(R.id.follow_user_name, TextUtils.ellipsize(item.getUserName(), 10))
                        .setText(R.id.follow_user_info, getDisplayInfo(item.getLikeCount(), item.getNoteCount()))
                        .setOnClickListener(R.id.func_follow, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // getAdapterPosition is read at click time rather than bind time,
                                // so it stays correct after rows shift. The current follow state
                                // decides whether a confirm dialog comes first.
                                showFollowDialogIfNeed(item.isFollow(), item, helper.getAdapterPosition());
                            }
                        });

                helper.getConvertView()
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stored before the login check so loginSuccess can reuse it after
                                // the login screen closes.
                                mLastTargetUserId = item.getUserId();

                                if (UserService.getInstance().isLoggedIn()) {
                                    boolean isSelf = UserService.getInstance().getUserBean().getUid().longValue() == mLastTargetUserId;
                                    // 跳转到对方个人主页
                                    ARouter.getInstance().build("/app/HomePageActivity")
                                            .withLong("KEY_USER_ID", mLastTargetUserId)
                                            .withBoolean("KEY_SELF", isSelf).navigation();
                                } else {
                                    // 7800 is the action code loginSuccess checks to resume this
                                    // navigation.
                                    showLoginActivity(7800);
                                }
                            }
                        });

                // 头像
                if (StringUtil.isNullOrEmpty(item.getHeadImg())) {
                    // Rows without an image URL get the default avatar; Picasso's error image
                    // covers URLs that fail to load.
                    helper.getImageView(R.id.follow_user_avatar).setImageResource(R.mipmap.default_avatar);
                } else {
                    Picasso.get()
                            .load(item.getHeadImg())
                            .error(R.mipmap.default_avatar)
                            .transform(new CropCircleTransformation())
                            .into(helper.getImageView(R.id.follow_user_avatar));
                }

                // 关注按钮显示
                resetFollowDisplay(item.getUserId(), item.isFollow(), helper.getTextView(R.id.func_follow));
            }
        };

        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean enabled) {
                if (enabled) {
                    // Asks for the page after the one last loaded, for example page 3 after page
                    // 2.
                    loadPage(mPageModel.getPageNo() + 1);
                }
            }
        });

        mFollowContent.setLayoutManager(new LinearLayoutManager(this));
        mFollowContent.setAdapter(mAdapter);

        loadPage(mPageModel.getPageNo());
    }

    private void initTitle() {
        // Joins the owner label from HomePageModel.getGenderDisplay with the list kind chosen by
        // mFollowing.
        String title = String.format("%s的%s",
                HomePageModel.getGenderDisplay(mSelf, mGender),
                mFollowing ? "关注" : "粉丝");
        mTitleView.showBackButton();
        mTitleView.setTitleText(title);
    }

    private void initView() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // A retry always starts over at page 1, so onGetList replaces the list rather than
                // appending to it.
                loadPage(1);
            }
        });
    }

    public static void launch(Context context, boolean following, long userId, int gender) {
        Intent intent = new Intent(context, UserFollowActivity.class);
        UserBean userBean = UserService.getInstance().getUserBean();
        // The self flag is true only when a user is logged in and userId equals that user's uid.
        intent.putExtra(KEY_SELF, userBean != null ? Long.valueOf(userId).equals(userBean.getUid()) : false);
        intent.putExtra(KEY_FOLLOWING, following);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_GENDER, gender);
        context.startActivity(intent);
    }

    private void loadPage(int pageNo) {
        // The page number is set on mPageModel before the request so the presenter receives it;
        // the matching success or failure callback follows.
        mPageModel.setPageNo(pageNo);
        if (mFollowing) {
            mFollowingPresenter.followings(mSelf, mUserId, mPageModel);
        } else {
            mFollowerPresenter.followers(mSelf, mUserId, mPageModel);
        }
    }

    private void onGetList(List<FollowModel> list, PageModel pageModel) {
        mLoadFailedView.setVisibility(View.GONE);
        mPageModel = pageModel;
        // Page 1 replaces the adapter contents, which also covers a retry. An empty first page
        // shows the empty state and turns load-more off, but does not update the header count.
        if (pageModel.getPageNo() == 1) {
            if (list.isEmpty()) {
                resetEmptyListView(true);
                mAdapter.setLoadingMore(false);
            } else {
                resetEmptyListView(false);
                mAdapter.replaceAll(list, canLoadMore(pageModel));
                displayExtraInfo(pageModel.getTotalCount());
            }
        } else {
            // Later pages are appended, and canLoadMore decides whether another page can be
            // requested.
            mAdapter.addAll(list, canLoadMore(pageModel));
            displayExtraInfo(pageModel.getTotalCount());
        }
    }

    private void resetEmptyListView(boolean isEmpty) {
        mBgEmptyFollow.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mIconEmptyFollow.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mTextEmptyFollow.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    private void resetFollowDisplay(int userId, boolean follow, AppCompatTextView textView) {
        // With nobody logged in curUserId is 0, so the button is hidden only on a row whose id
        // equals the viewer's uid, or 0.
        long curUserId = UserService.getInstance().getUserBean() != null ? UserService.getInstance().getUserBean().getUid().longValue() : 0L;
        textView.setVisibility(userId == curUserId ? View.GONE : View.VISIBLE);

        // Each branch pairs a flat grey already-followed style with a yellow not-followed style.
        // They differ only in which label a followed row shows.
        if (this.mSelf) { // 如果是我的关注/粉丝列表
            if (this.mFollowing) { // 如果是关注列表
                if (follow) {
                    textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_follow_status_already, 0, 0, 0);
                    textView.setText(statusAlreadyDisplay);
                    textView.setTextColor(getResources().getColor(R.color.color_999999));
                } else {
                    textView.setBackgroundResource(R.drawable.button_yellow_radius_30);
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_follow_status_not, 0, 0, 0);
                    textView.setText(statusNotDisplay);
                    textView.setTextColor(getResources().getColor(R.color.default_text));
                }
            } else { // 如果是粉丝列表
                if (follow) {
                    textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_follow_status_already, 0, 0, 0);
                    // In the user's own follower list a followed row means both follow each other,
                    // so it shows the mutual label.
                    textView.setText(this.statusMutualDisplay);
                    textView.setTextColor(getResources().getColor(R.color.color_999999));
                } else {
                    textView.setBackgroundResource(R.drawable.button_yellow_radius_30);
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_follow_status_not, 0, 0, 0);
                    textView.setText(statusNotDisplay);
                    textView.setTextColor(getResources().getColor(R.color.default_text));
                }
            }
        } else { // 如果是他人的关注/粉丝列表
            if (follow) {
                textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_follow_status_already, 0, 0, 0);
                textView.setText(this.statusAlreadyDisplay);
                textView.setTextColor(getResources().getColor(R.color.color_999999));
            } else {
                textView.setBackgroundResource(R.drawable.button_yellow_radius_30);
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_follow_status_not, 0, 0, 0);
                textView.setText(this.statusNotDisplay);
                textView.setTextColor(getResources().getColor(R.color.default_text));
            }
        }
    }

    private void sanityCheck() {
        // Someone else's list cannot be fetched without an id, so an id of 0 there shows an error
        // toast and closes the screen. The user's own list is allowed a 0 id.
        if (!mSelf && mUserId == 0) {
            ShowToast.Short(this, "数据解析出错");
            finish();
        }
    }

    private void showFollowDialogIfNeed(boolean isFollow, final FollowModel item, final int position) {
        // Unfollowing asks for confirmation, while following goes ahead at once. Cancel only
        // dismisses the dialog, so nothing changes.
        if (isFollow) {
            new AlertDialog.Builder(this)
                    .setTitle("确定不再关注?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clickFollow(item, position, false);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

        } else {
            clickFollow(item, position, true);
        }
    }

    /**
     * Runs on the main thread because it changes the adapter. Only the user's own lists react,
     * updating the first row whose user id matches the event and stopping there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFollowSuccessEvent(FollowSuccessEvent event) {
        if (event == null) {
            return;
        }

        if (!mSelf) {
            return;
        }

        for (int i = 0; i < mAdapter.getDataListSize(); i++) {
            FollowModel item = mAdapter.getItem(i);
            if (event.getUserId() == item.getUserId()) {
                item.setFollow(event.isFollowStatus());
                mAdapter.set(i, item);
                break;
            }
        }
    }

    @Override
    public void loginSuccess(int actionCode) {
        super.loginSuccess(actionCode);

        // Only the code used by the row click resumes navigation. If the user is still not logged
        // in, the login prompt is shown again.
        if (actionCode == 7800) {
            if (mLastTargetUserId != 0) {
                if (UserService.getInstance().isLoggedIn()) {
                    boolean isSelf = UserService.getInstance().getUserBean().getUid().longValue() == mLastTargetUserId;
                    // 跳转到对方个人主页
                    ARouter.getInstance().build("/app/HomePageActivity")
                            .withLong("KEY_USER_ID", mLastTargetUserId)
                            .withBoolean("KEY_SELF", isSelf).navigation();
                } else {
                    showLoginActivity(7800);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_follow_list);
        unbinder = ButterKnife.bind(this);
        sanityCheck();
        initTitle();
        initFollowInfo();
        initPresenter();
        initView();
        initRecyclerView();
    }

    @Override
    public void onFollowFailed(String errorMessage) {
        // The row, the count and the other screens go back to the state before the tap.
        ShowToast.Short(this, errorMessage);
        // The flip assumes the row still holds the state set in clickFollow. A failed unfollow
        // turns isFollow back to true and adds 1 to the own following count, for example 11 back
        // to 12.
        boolean isFollow = !mFollowItem.isFollow();
        EventBus.getDefault().post(new FollowSuccessEvent(isFollow, mFollowItem.getUserId()));
        mFollowItem.setFollow(isFollow);
        // A full refresh is used because only the item, not its position, was stored.
        mAdapter.notifyDataSetChanged();
        if (mFollowing && mSelf) {
            mPageModel.setTotalCount(mPageModel.getTotalCount() + (isFollow ? 1 : -1));
        }
        displayExtraInfo(mPageModel.getTotalCount());
    }

    /**
     * The row and count were already updated in clickFollow, so a successful follow needs no
     * further work here.
     */
    @Override
    public void onFollowSuccess(boolean isFollow, boolean isMutually) {

    }

    @Override
    public void onGetFollowersFailed(String errorMessage, PageModel pageModel) {
        // A failed first page shows the retry view. A failed later page steps the page number back
        // by one, for example 3 to 2, so the next load-more asks for page 3 again. A null model
        // changes nothing.
        if (pageModel != null && pageModel.getPageNo() == 1) {
            mLoadFailedView.setVisibility(View.VISIBLE);
        } else if (pageModel != null) {
            mPageModel.setPageNo(pageModel.getPageNo() - 1);
        }
    }

    @Override
    public void onGetFollowersSuccess(List<FollowModel> list, PageModel pageModel) {
        onGetList(list, pageModel);
    }

    @Override
    public void onGetFollowingFailed(String errorMessage, PageModel pageModel) {
        // Handled the same way as a failed follower page.
        if (pageModel != null && pageModel.getPageNo() == 1) {
            mLoadFailedView.setVisibility(View.VISIBLE);
        } else if (pageModel != null) {
            mPageModel.setPageNo(pageModel.getPageNo() - 1);
        }
    }

    @Override
    public void onGetFollowingsSuccess(List<FollowModel> list, PageModel pageModel) {
        onGetList(list, pageModel);
    }
}
