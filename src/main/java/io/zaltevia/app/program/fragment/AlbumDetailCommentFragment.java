/*
 * Shows the comments of one album inside a pull-to-return scroll view, and lets a logged-in user
 * like or unlike comments and open commenters' home pages. onCreateView reads the album id from
 * the arguments set by create, builds the adapter and rebound header in initView, then starts a
 * load through the nested presenter, whose callbacks fill or hide the list. A like tap stores the
 * row in mClickPosition and sends a request; on success the model is flipped, the adapter
 * refreshed, and that row's rebind plays a scale animation once. The host must implement
 * AlbumActivityListener (cast in onAttach), and a logged-out like tap casts the activity to
 * SkeletonUMBaseActivity.
 */
package io.zaltevia.app.program.fragment;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.app.program.R;
import io.zaltevia.app.program.R2;
import io.zaltevia.app.program.api.ProgramApiService;
import io.zaltevia.app.program.contract.AlbumActivityListener;
import io.zaltevia.app.program.contract.AlbumDetailCommentContract;
import io.zaltevia.app.program.entity.CommentsModel;
import io.zaltevia.baselibrary.bean.EmptyData;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.baselibrary.view.scrollview.ReboundScrollView;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.model.CommentModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * 节目详情评论
 */
public class AlbumDetailCommentFragment extends SkeletonBaseFragment implements AlbumDetailCommentContract.AlbumDetailCommentView {

    /**
     * Header prompts: the first is shown while the drag is shorter than the header, the second
     * once the drag reaches the header height (see onHeadViewState).
     */
    public static final String STR_HEAD_PULL = "下拉回到节目";
    public static final String STR_HEAD_RELEASE = "松手回到节目";

    /**
     * Argument key written by create and read back in onCreateView.
     */
    public static final String ALBUM_ID = "ALBUM_ID";

    /**
     * Album whose comments are loaded; taken from the arguments, which Android keeps across
     * fragment recreation.
     */
    private long mAlbumId;
    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.empty_view)
    public EmptyView mEmptyView;
    /**
     * Created in initView; it must exist before the list request returns, because the success
     * callback writes into it.
     */
    private QuickAdapter<CommentModel> mQuickAdapter;
    @BindView(R2.id.tv_header)
    public AppCompatTextView mTvHeader;
    @BindView(R2.id.rebound_scrollView)
    public ReboundScrollView mReboundScrollView;
    /**
     * Host activity, set in onAttach; it is told to switch tabs when the header rebound completes.
     */
    private AlbumActivityListener mListener;

    /**
     * Passes the album id through a Bundle rather than a constructor, so the value survives when
     * the system recreates the fragment with its no-argument constructor.
     */
    public static Fragment create(long albumId) {
        Fragment fragment = new AlbumDetailCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ALBUM_ID, albumId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound recycler, header and scroll
     * views.
     */
    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mQuickAdapter = new QuickAdapter<CommentModel>(getActivity(), R.layout.item_album_detail_comment) {
            @Override
            public void convert(BaseAdapterHelper helper, CommentModel model) {
                // Loads the avatar with a circular crop, and uses default_avatar while loading and
                // on error.
                PicassoHandler.getInstance().load(getActivityContext(), model.avatarUrl, R.mipmap.default_avatar)
                        .placeholder(R.mipmap.default_avatar)
                        .error(R.mipmap.default_avatar)
                        .transform(new CircleTransform())
                        .into(helper.getImageView(R.id.iv_avatar));
                helper.setText(R.id.tv_name, model.userName)
                        .setText(R.id.tv_time, CalendarUtils.getRelativeTimeSpanString(model.lastUpdateTime))
                        .setText(R.id.tv_time, CalendarUtils.getRelativeTimeSpanString(model.lastUpdateTime))
                        .setText(R.id.tv_count_like, TextUtils.formatCountText(model.likeCount))
                        .setText(R.id.tv_content, model.content)
                        .setText(R.id.tv_title, model.programName)
                        .setImageResource(R.id.iv_like, model.isLiked ? R.mipmap.icon_like_select : R.mipmap.icon_like_black);

                // Plays the like animation only for the row the user just liked. The tap stores
                // its position, the like success callback sets isLiked and calls
                // notifyDataSetChanged, and the rebind of that row arrives here. Resetting
                // mClickPosition to -1 stops later rebinds of the same row from animating again.
                if (mClickPosition == helper.getPosition() && model.isLiked) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    View view = helper.getView(R.id.iv_like);
                    // All four animators start together through with(), making the icon grow from
                    // 1x to 1.5x and return to 1x.
                    animatorSet.play(AnimationUtils.scale(view, "scaleX", 1f, 1.5f, 200, 0))
                            .with(AnimationUtils.scale(view, "scaleY", 1f, 1.5f, 200, 0))
                            .with(AnimationUtils.scale(view, "scaleX", 1.5f, 1f, 200, 200))
                            .with(AnimationUtils.scale(view, "scaleY", 1.5f, 1f, 200, 200));
                    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                    animatorSet.start();
                    mClickPosition = -1;
                }

                helper.setOnClickListener(R.id.ll_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Comments without a positive id are ignored; a logged-out tap opens login
                        // and sends nothing.
                        if (model.id <= 0) return;
                        if (!checkLogin()) return;

                        // The current isLiked value picks the request: a liked comment sends
                        // unlike, otherwise like. Both send the token-based params plus
                        // fragmentCommentId, and each tap builds a fresh presenter bound to this
                        // fragment.
                        if (model.isLiked) {
                            Map<String, Object> params = buildTokenBasedParams();
                            params.put("fragmentCommentId", model.id);
                            new AlbumDetailCommentPresenter(getActivityContext(), AlbumDetailCommentFragment.this).onRequestCommentUnLike(params, model);
                        } else {
                            // Only the like branch records the position, so unliking never
                            // animates.
                            mClickPosition = helper.getPosition();
                            Map<String, Object> params = buildTokenBasedParams();
                            params.put("fragmentCommentId", model.id);
                            new AlbumDetailCommentPresenter(getActivityContext(), AlbumDetailCommentFragment.this).onRequestCommentLike(params, model);
                        }
                    }
                }).setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        routeToHomePage(model);
                    }
                }).setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        routeToHomePage(model);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mQuickAdapter);

        // The footer is added once, after the adapter is set, and stays below the comments.
        View dorView = getLayoutInflater().inflate(R.layout.item_album_detail_comment_foot, null);
        mQuickAdapter.addFooterView(dorView);
        // Only the top edge rebounds, with mTvHeader as the pull indicator.
        mReboundScrollView.setEnableBottomRebound(false);
        mReboundScrollView.setHeadView(mTvHeader);
        mReboundScrollView.setOnReboundListener(new ReboundScrollView.OnReboundListener() {

            @Override
            public void onHeadViewState(int draggedHeight) {
                super.onHeadViewState(draggedHeight);
                // Example: with a 120px header, a drag of 80px shows the pull prompt and a drag of
                // 130px shows the release prompt.
                if (draggedHeight >= mTvHeader.getHeight()) {
                    mTvHeader.setText(STR_HEAD_RELEASE);
                } else {
                    mTvHeader.setText(STR_HEAD_PULL);
                }
            }

            @Override
            public void onReboundTopComplete() {
                if (mListener != null) {
                    mListener.onSwitchTab(1, true);
                }
            }
        });
    }

    /**
     * Opens the commenter's home page through ARouter, or the login screen when nobody is logged
     * in.
     */
    private void routeToHomePage(CommentModel item) {
        if (!UserService.getInstance().isLoggedIn()) {
            showLogin(7800);
            return;
        }
        // isSelf is true only when the logged-in uid is non-null and equals the comment's userId;
        // the home page receives it as KEY_SELF.
        boolean isSelf = UserService.getInstance().getUserBean().getUid() != null && UserService.getInstance().getUserBean().getUid() == item.userId;
        ARouter.getInstance().build("/app/HomePageActivity")
                .withLong("KEY_USER_ID", item.userId)
                .withBoolean("KEY_SELF", isSelf)
                .navigation();
    }

    /**
     * Adapter position of the row whose like animation is pending, or -1 for none.
     */
    private int mClickPosition = -1;

    /**
     * Returns false and opens login when no user is logged in.
     */
    private boolean checkLogin() {
        if (!UserService.getInstance().isLoggedIn()) {
            ((SkeletonUMBaseActivity) getActivityContext()).showLoginActivity(7785);
            return false;
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement AlbumActivityListener.
        mListener = (AlbumActivityListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.album_detail_comment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Assumes the fragment was built by create; without arguments getArguments() returns null
        // and this line throws.
        mAlbumId = getArguments().getLong(ALBUM_ID);
        // initView runs before the request so the adapter exists when results arrive.
        initView();
        AlbumDetailCommentPresenter presenter = new AlbumDetailCommentPresenter(getActivityContext(), this);
        presenter.onRequestCommentList(mAlbumId);
        return rootView;
    }

    @Override
    public void onRequestCommentListSuccess(List<CommentModel> data) {
        // Null or empty results show the empty view and hide the list, while the adapter keeps
        // whatever it held before.
        if (data != null && !data.isEmpty()) {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mQuickAdapter.replaceAll(data);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestCommentLikeSuccess(CommentModel model) {
        // The isLiked guard stops a success for an already-liked model from counting twice; for
        // example, likeCount 4 becomes 5 and the icon switches to icon_like_select.
        if (!model.isLiked) {
            model.likeCount += 1;
            model.isLiked = true;
            mQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestCommentUnLikeSuccess(CommentModel model) {
        // Mirrors the like case: only a liked model is decremented, for example from 5 to 4.
        if (model.isLiked) {
            model.likeCount -= 1;
            model.isLiked = false;
            mQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 滚动到顶部或底部
     */
    public void scrollToEdge(final int direction) {
        // Posted so the scroll happens after pending layout. FOCUS_UP scrolls straight to the
        // origin, and any other direction is handed to fullScroll.
        mReboundScrollView.post(new Runnable() {
            @Override
            public void run() {
                if (direction == View.FOCUS_UP) {
                    mReboundScrollView.scrollTo(0, 0);
                } else {
                    mReboundScrollView.fullScroll(direction);
                }
            }
        });
    }

    /**
     * Runs comment requests on the io scheduler and delivers results to the view on the main
     * thread. It holds the activity weakly, so an outstanding request does not keep a closed
     * activity alive.
     */
    public static class AlbumDetailCommentPresenter {

        private WeakReference<AppCompatActivity> mContext;
        private AlbumDetailCommentContract.AlbumDetailCommentView mView;

        public AlbumDetailCommentPresenter(AppCompatActivity context, AlbumDetailCommentContract.AlbumDetailCommentView view) {
            this.mContext = new WeakReference<>(context);
            this.mView = view;
        }

        private boolean activityHasClose() {
            // True when the activity has been collected, destroyed or is finishing; callbacks that
            // check it drop their result then.
            return mContext.get() == null || mContext.get().isDestroyed() || mContext.get().isFinishing();
        }

        public void onRequestCommentList(long albumId) {

            Observable.just(albumId)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Long, ObservableSource<CommentsModel>>() {
                        @Override
                        public ObservableSource<CommentsModel> apply(Long aLong) throws Exception {
                            return ProgramApiService.getAlbumComments(mContext.get(), aLong);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CommentsModel>() {
                        @Override
                        public void accept(@NonNull CommentsModel data) throws Exception {
                            if (!activityHasClose()) {
                                // Passes only the comments list of the response; the view treats a
                                // null list as empty.
                                mView.onRequestCommentListSuccess(data.comments);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Shows the throwable's message as a toast whenever the activity
                            // reference is still present, even if the activity is finishing.
                            if (mContext.get() != null) {
                                ShowToast.Short(mContext.get(), throwable.getMessage());
                            }
                        }
                    });
        }

        /**
         * Sends a like for the comment in params; on success it hands back the same model
         * instance, so the view updates it in place.
         */
        public void onRequestCommentLike(Map<String, Object> params, final CommentModel model) {
            Observable.just(params)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Map<String, Object>, Observable<EmptyData>>() {
                        @Override
                        public Observable<EmptyData> apply(Map<String, Object> params) throws Exception {
                            return AppProviderManager.getAppMethondProvider().commentLike(mContext.get(), params);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<EmptyData>() {
                        @Override
                        public void accept(EmptyData data) throws Exception {
                            if (mView != null) {
                                mView.onRequestCommentLikeSuccess(model);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (mContext.get() != null) {
                                ShowToast.Short(mContext.get(), throwable.getMessage());
                            }
                        }
                    });
        }

        /**
         * Sends an unlike. Unlike the like request, its success is delivered only while the
         * activity is still open.
         */
        public void onRequestCommentUnLike(Map<String, Object> params, final CommentModel model) {
            Observable.just(params)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Map<String, Object>, Observable<EmptyData>>() {
                        @Override
                        public Observable<EmptyData> apply(Map<String, Object> params) throws Exception {
                            return AppProviderManager.getAppMethondProvider().commentUnLike(mContext.get(), params);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<EmptyData>() {
                        @Override
                        public void accept(EmptyData data) throws Exception {
                            if (!activityHasClose()) {
                                mView.onRequestCommentUnLikeSuccess(model);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (mContext.get() != null) {
                                ShowToast.Short(mContext.get(), throwable.getMessage());
                            }
                        }
                    });
        }

    }

    public void notifyTransitionEnd() {

    }
}
