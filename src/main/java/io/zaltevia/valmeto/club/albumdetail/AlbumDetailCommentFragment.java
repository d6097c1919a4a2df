/*
 * Shows the comments of one album in a list inside a pull-to-rebound scroll view, and lets a
 * logged-in user like or unlike each comment. create stores the album id in the arguments, and
 * onCreateView reads it back, wires up the list and scroll behaviour, and asks a fresh nested
 * presenter for the comments. The presenter delivers the result back on the main thread through
 * onRequestCommentListSuccess. Like clicks go through another presenter, whose success callbacks
 * flip the model's flag and count in place and refresh the adapter. The shared mClickPosition
 * field lets the next bind play a scale animation on the row that was just liked. Pulling the
 * header far enough and releasing it asks the host activity to switch tabs.
 */
package io.zaltevia.valmeto.club.albumdetail;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Build;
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.baselibrary.view.scrollview.ReboundScrollView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.CommentModel;
import io.zaltevia.valmeto.api.CommentsModel;
import io.zaltevia.baselibrary.bean.EmptyData;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.valmeto.handler.PicassoHandler;
import io.zaltevia.valmeto.homepage.HomePageActivity;
import io.zaltevia.valmeto.service.user.UserService;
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

public class AlbumDetailCommentFragment extends SkeletonBaseFragment implements AlbumDetailCommentContract.AlbumDetailCommentView {

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.empty_view)
    EmptyView mEmptyView;
    @InjectView(R.id.tv_header)
    AppCompatTextView mTvHeader;
    @InjectView(R.id.rebound_scrollView)
    ReboundScrollView mReboundScrollView;
    /**
     * Album whose comments are loaded. It is read from the arguments in onCreateView, so instances
     * must come from create.
     */
    private long mAlbumId;
    /**
     * Created in initView. The bound rows read and mutate the CommentModel objects this adapter
     * holds.
     */
    private QuickAdapter<CommentModel> mQuickAdapter;

    /**
     * 下拉未达到松手距离时头部显示的文字
     */
    public static final String STR_HEAD_PULL = "下拉回到节目";

    /**
     * 下拉达到松手距离时头部显示的文字
     */
    public static final String STR_HEAD_RELEASE = "松手回到节目";

    public static final String ALBUM_ID = "ALBUM_ID";
    /**
     * Host activity, captured in onAttach and cleared in onDestroyView. The rebound callback
     * checks it for null before use.
     */
    private AlbumActivityListener mListener;
    /**
     * Adapter position of the row whose like request was sent, or -1 when there is none. The like
     * click handler sets it, and convert resets it to -1 once it rebinds that position with the
     * comment marked liked.
     */
    private int mClickPosition = -1;

    /**
     * Puts the album id into the arguments under ALBUM_ID. onCreateView reads it back with
     * getLong, which yields 0 if the key is absent.
     */
    public static Fragment create(long albumId) {
        Fragment fragment = new AlbumDetailCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ALBUM_ID, albumId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement AlbumActivityListener; any other context makes this cast throw
        // ClassCastException.
        mListener = (AlbumActivityListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.album_detail_comment, container, false);
        ButterKnife.inject(this, result);
        Bundle bundle = getArguments();
        mAlbumId = bundle.getLong(ALBUM_ID);
        initView();
        // Loading starts as soon as the views exist. The presenter is not kept, and its result
        // reaches this fragment through the view interface.
        new AlbumDetailCommentPresenter(getActivityContext(), this).onRequestCommentList(mAlbumId);
        return result;
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // convert runs for every bound row. It fills the avatar, texts and like icon from the
        // model, then registers click listeners that capture this row's helper and model.
        mQuickAdapter = new QuickAdapter<CommentModel>(getActivity(), R.layout.item_album_detail_comment) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final CommentModel model) {
                // The avatar loads through the shared Picasso handler, cropped to a circle, and
                // the default avatar shows both while loading and on error.
                PicassoHandler.getInstance().load(getActivityContext(), model.avatarUrl, R.mipmap.default_avatar)
                        .placeholder(R.mipmap.default_avatar)
                        .error(R.mipmap.default_avatar)
                        .transform(new CircleTransform())
                        .into(helper.getImageView(R.id.iv_avatar));
                helper
                        .setText(R.id.tv_name, model.userName)
                        .setText(R.id.tv_time, CalendarUtils.getRelativeTimeSpanString(model.lastUpdateTime))
                        .setText(R.id.tv_time, CalendarUtils.getRelativeTimeSpanString(model.lastUpdateTime))
                        .setText(R.id.tv_count_like, TextUtils.formatCountText(model.likeCount))
                        .setText(R.id.tv_content, model.content)
                        .setText(R.id.tv_title, model.programName)
                        .setImageResource(R.id.iv_like, model.isLiked ? R.mipmap.icon_like_select : R.mipmap.icon_like_black);
                // The animation plays only on the row recorded by the click handler, and only
                // after the success callback has marked it liked and the adapter has rebound it.
                // Example: liking row 3 sets mClickPosition to 3. After notifyDataSetChanged, the
                // bind of position 3 sees isLiked true, scales the icon from 1 to 1.5 and back,
                // and resets the field to -1 so later rebinds don't replay it.
                if (mClickPosition == helper.getPosition()) {
                    if (model.isLiked) {
                        AnimatorSet animatorSet = new AnimatorSet();
                        View view = helper.getView(R.id.iv_like);
                        animatorSet.play(AnimationUtils.scale(view, "scaleX", 1f, 1.5f, 200, 0))
                                .with(AnimationUtils.scale(view, "scaleY", 1f, 1.5f, 200, 0))
                                .with(AnimationUtils.scale(view, "scaleX", 1.5f, 1f, 200, 200))
                                .with(AnimationUtils.scale(view, "scaleY", 1.5f, 1f, 200, 200));
                        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                        animatorSet.start();
                        mClickPosition = -1;
                    }
                }
                helper.setOnClickListener(R.id.ll_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Comments without a positive id are ignored, and no request is sent for
                        // them.
                        if (model.id <= 0) {
                            return;
                        }
                        // When the user is not logged in, checkLogin has already opened the login
                        // screen, so the handler just stops here.
                        if (!checkLogin()) {
                            return;
                        }
                        // The model's current flag picks the request: an already-liked comment is
                        // unliked, otherwise it is liked. The flag itself changes only when the
                        // request succeeds.
                        if (model.isLiked) {
                            Map<String, Object> params = buildTokenBasedParams();
                            params.put("fragmentCommentId", model.id);
                            new AlbumDetailCommentPresenter(getActivityContext(), AlbumDetailCommentFragment.this)
                                    .onRequestCommentUnLike(params, model);
                        } else {
                            // Only likes record the position, because only a liked row plays the
                            // animation on rebind.
                            mClickPosition = helper.getPosition();
                            Map<String, Object> params = buildTokenBasedParams();
                            params.put("fragmentCommentId", model.id);
                            new AlbumDetailCommentPresenter(getActivityContext(), AlbumDetailCommentFragment.this)
                                    .onRequestCommentLike(params, model);
                        }
                    }
                })
                        .setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //进入个人主页
                                routeToHomePage(model);
                            }
                        })
                        .setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //进入个人主页
                                routeToHomePage(model);
                            }
                        });
            }
        };
        mRecyclerView.setAdapter(mQuickAdapter);
        // The footer is inflated without a parent and appended after the comment rows.
        View foot = getLayoutInflater().inflate(R.layout.item_album_detail_comment_foot, null);
        mQuickAdapter.addFooterView(foot);
        // Only the top edge rebounds, and the header text view serves as the pull indicator.
        mReboundScrollView.setEnableBottomRebound(false);
        mReboundScrollView.setHeadView(mTvHeader);
        mReboundScrollView.setOnReboundListener(new ReboundScrollView.OnReboundListener() {
            @Override
            public void onHeadViewState(int distance) {
                super.onHeadViewState(distance);
                // Once the pull distance reaches the header's own height, the text switches to the
                // release prompt. Example: with a 120 px header, a pull of 80 px shows the pull
                // prompt, and a pull of 120 px or more shows the release prompt.
                if (distance >= mTvHeader.getHeight()) {
                    mTvHeader.setText(STR_HEAD_RELEASE);
                } else {
                    mTvHeader.setText(STR_HEAD_PULL);
                }
            }

            @Override
            public void onReboundTopComplete() {
                // The listener is null after onDestroyView, so a rebound that finishes after that
                // point does nothing.
                if (mListener != null) {
                    mListener.onSwitchTab(1, true);
                }
            }
        });

    }

    private void routeToHomePage(CommentModel model) {
        // Opening a profile needs a login. Without one, showLogin is called and no page opens.
        if (!UserService.getInstance().isLoggedIn()) {
            showLogin(7800);
            return;
        }
        HomePageActivity.launch(getActivityContext(), model.userId);
    }


    /**
     * Posting to the scroll view makes the scroll run after any pending layout. FOCUS_UP jumps
     * straight to the top with scrollTo(0, 0), and any other direction is passed to fullScroll.
     */
    public void scrollToEdge(final int direction) {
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

    public void notifyTransitionEnd() {

    }

    @Override
    public void onDestroyView() {
        // The listener is cleared before the base teardown, so callbacks that arrive during or
        // after it find no listener. ButterKnife.reset then nulls the injected views.
        mListener = null;
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onRequestCommentListSuccess(List<CommentModel> commentModelList) {
        // A null list and an empty list both show the empty view and hide the list. In that case
        // the adapter keeps whatever it held before.
        if (commentModelList == null || commentModelList.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mQuickAdapter.replaceAll(commentModelList);
        }
    }

    private boolean checkLogin() {
        // The host activity must be a SkeletonUMBaseActivity for the cast on the next line. When
        // the user is not logged in, the login screen opens and the caller gets false.
        if (!UserService.getInstance().isLoggedIn()) {
            ((SkeletonUMBaseActivity) getActivityContext()).showLoginActivity(7785);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestCommentLikeSuccess(CommentModel model) {
        // This updates the same model instance the adapter holds, then rebinds every row. That
        // rebind is what lets convert play the like animation at mClickPosition.
        model.isLiked = true;
        model.likeCount++;
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestCommentUnLikeSuccess(CommentModel model) {
        model.isLiked = false;
        // Mirror of the like case: the flag is cleared, the count drops by one, and all rows are
        // rebound.
        model.likeCount--;
        mQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Runs the three network requests on an IO thread and delivers the results on the main thread.
     * A new instance is made per request. It holds the activity only weakly, but holds the view
     * strongly.
     */
    public static class AlbumDetailCommentPresenter {
        private WeakReference<AppCompatActivity> mContext;
        private AlbumDetailCommentContract.AlbumDetailCommentView mView;

        public AlbumDetailCommentPresenter(AppCompatActivity context, AlbumDetailCommentContract.AlbumDetailCommentView view) {
            mContext = new WeakReference<AppCompatActivity>(context);
            mView = view;
        }

        /**
         * Returns true when the activity is gone, destroyed or finishing. The whole check applies
         * only on API 17 and up; below that it always returns false, so results are delivered
         * unconditionally.
         */
        private boolean activityHasClose() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (mContext.get() == null || mContext.get().isDestroyed() || mContext.get().isFinishing());
        }

        public void onRequestCommentList(long albumId) {

            // Wrapping the id lets the API call made in flatMap run on the IO scheduler, and the
            // result switches to the main thread before it touches views. Success is dropped if
            // the activity has closed. A failure shows the exception message as a short toast
            // while the activity is still referenced.
            Observable.just(albumId)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Long, ObservableSource<CommentsModel>>() {
                        @Override
                        public ObservableSource<CommentsModel> apply(@NonNull Long aLong) throws Exception {
                            return AppJavaApi.getAlbumComments(mContext.get(), aLong);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CommentsModel>() {
                        @Override
                        public void accept(@NonNull CommentsModel commentsModel) throws Exception {
                            if (!activityHasClose()) {
                                mView.onRequestCommentListSuccess(commentsModel.comments);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            if (mContext.get() != null) {
                                ShowToast.Short(mContext.get(), e.getMessage());
                            }
                        }
                    });
        }

        /**
         * 评论点赞
         */
        public void onRequestCommentLike(Map<String, Object> params, final CommentModel model) {
            Observable.just(params)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Map<String, Object>, Observable<EmptyData>>() {
                        @Override
                        public Observable<EmptyData> apply(Map<String, Object> params) throws Exception {
                            return AppApi.commentLike(mContext.get(), params);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<EmptyData>() {
                        @Override
                        public void accept(EmptyData responseModel) throws Exception {

                            // Delivery here depends only on mView being non-null; the activity
                            // state is not consulted.
                            if (mView != null) {
                                mView.onRequestCommentLikeSuccess(model);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            if (mContext.get() != null) {
                                ShowToast.Short(mContext.get(), e.getMessage());
                            }
                        }
                    });
        }

        /**
         * 评论反赞
         */
        public void onRequestCommentUnLike(Map<String, Object> params, final CommentModel model) {

            Observable.just(params)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Map<String, Object>, Observable<EmptyData>>() {
                        @Override
                        public Observable<EmptyData> apply(Map<String, Object> params) throws Exception {
                            return AppApi.commentUnLike(mContext.get(), params);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<EmptyData>() {
                        @Override
                        public void accept(EmptyData responseModel) throws Exception {
                            // Same delivery rule as the list request: the result is skipped once
                            // the activity has closed.
                            if (!activityHasClose()) {
                                mView.onRequestCommentUnLikeSuccess(model);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            if (mContext.get() != null) {
                                ShowToast.Short(mContext.get(), e.getMessage());
                            }
                        }
                    });
        }

    }
}
