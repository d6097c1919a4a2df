/*
 * A bottom action bar for a piece of program content, with like, favorite, comment and back
 * actions. The bar stays disabled until bindModel supplies a ProgramContentBottomModel, then
 * redraws its icons and counts from that model. Like and favorite clicks check login first and
 * then call the nested ActionPresenter, which runs the API request on an io thread. It reports
 * success on the main thread through the ContractView callbacks, which change the model locally
 * and redraw. The presenter's pending requests are disposed in onDestroyView.
 */
package io.zaltevia.valmeto.knowledgemarket.program;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.common.util.ClickLimiter;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.CommentListActivity;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.ProgramContentBottomModel;
import io.zaltevia.valmeto.api.SimpleResponseModel;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;
import io.zaltevia.valmeto.service.SessionManager;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.utils.CountFormatter;
import io.zaltevia.login.login.LoginFragment;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class ProgramContentBottomFragment extends SkeletonBaseFragment implements ProgramContentBottomContract.ContractView {

    @InjectView(R.id.btn_favorite)
    ImageView mBtnFavorite;
    @InjectView(R.id.btn_like)
    ImageView mBtnLike;
    @InjectView(R.id.text_like)
    TextView mTxtLike;
    @InjectView(R.id.text_comment)
    TextView mTxtComment;
    @InjectView(R.id.tv_favorite)
    TextView mTvFavorite;
    @InjectView(R.id.layout_like)
    LinearLayout mLayoutLike;
    @InjectView(R.id.layout_favorite)
    LinearLayout mLayoutFavorite;
    @InjectView(R.id.layout_comment)
    LinearLayout mLayoutComment;
    /**
     * 评论
     */
    public static final int REQUEST_COMMENT = 2001;
    /**
     * 点赞
     */
    public static final int REQUEST_LIKE = 2002;
    /**
     * 加入喜欢
     */
    public static final int REQUEST_FAVORITE = 2003;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program_content_bottom, container, false);
        ButterKnife.inject(this, view);
        // Sets the favorite block's layout width to 0 pixels before the view is returned, so the
        // width from the XML is not used.
        mLayoutFavorite.getLayoutParams().width = 0;
        // Disabled views receive no clicks; this matters because every click handler except back
        // reads model, which stays null until bindModel runs.
        setActionsEnabled(false);
        // A new presenter is made with each new view, so requests disposed in onDestroyView do not
        // block later ones.
        initPresenter();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // Disposing before super cancels in-flight requests so their callbacks do not reach views
        // that are being released.
        presenter.dispose();
        super.onDestroyView();
    }

    /**
     * Set only by bindModel; after each successful request it is changed locally instead of being
     * fetched again.
     */
    private ProgramContentBottomModel model;
    private ActionPresenter presenter;

    private void initPresenter() {
        presenter = new ActionPresenter(this);
    }

    /**
     * Liked and favorite states show as selected only while a user is logged in, so a logged-out
     * user sees plain icons even if the model flags are true. Counts above zero are shown through
     * CountFormatter, and zero or below shows the plain label; for example likeCount 0 shows
     * R.string.like, and 12 shows the formatted 12.
     */
    private void refreshActionViews() {
        boolean isLogin = SessionManager.getInstance().isLoggedIn();
        if (isLogin && model.isLiked()) {
            mBtnLike.setImageResource(R.mipmap.icon_like_select);
            mTxtLike.setSelected(true);
        } else {
            mBtnLike.setImageResource(R.mipmap.icon_like);
            mTxtLike.setSelected(false);
        }

        if (isLogin && model.isFavorite()) {
            mBtnFavorite.setImageResource(R.mipmap.icon_collect_select);
            mTvFavorite.setSelected(true);
        } else {
            mBtnFavorite.setImageResource(R.mipmap.icon_collect);
            mTvFavorite.setSelected(false);
        }

        if (model.getCommentCount() > 0) {
            mTxtComment.setText(CountFormatter.format(model.getCommentCount()));
        } else {
            mTxtComment.setText(R.string.comment);
        }

        if (model.getLikeCount() > 0) {
            mTxtLike.setText(CountFormatter.format(model.getLikeCount()));
        } else {
            mTxtLike.setText(R.string.like);
        }
    }

    @OnClick(R.id.layout_comment)
    public void onClickComment() {
        // Needs network but not login; the content id and title go to the comment list as the
        // extras "id" and "title". Offline, only a toast is shown.
        if (NetworkUtils.isNetworkAvailable(getHostActivity())) {
            Intent intent = new Intent(getHostActivity(), CommentListActivity.class);
            intent.putExtra("id", model.getId());
            intent.putExtra("title", model.getTitle());
            startActivityForResult(intent, REQUEST_COMMENT);
        } else {
            ToastUtils.show(getHostActivity(), R.string.isnot_network);
        }
    }

    @OnClick(R.id.layout_like)
    public void onClickLike() {
        // ClickLimiter is checked first, so a rejected click never opens login; when no user is
        // logged in, requireLogin has already launched login with REQUEST_LIKE.
        if (!ClickLimiter.isAllowed(R.id.layout_like) || requireLogin(REQUEST_LIKE)) {
            return;
        }
        // Chooses by the local flag, which flips only once the request succeeds, in
        // onLikeSucceeded or onUnlikeSucceeded.
        if (model.isLiked()) {
            presenter.unlike(model.getId());
        } else {
            presenter.like(model.getId());
        }
    }

    @OnClick(R.id.layout_favorite)
    public void onClickFavorite() {
        // Same guard as onClickLike, with REQUEST_FAVORITE as the login request code.
        if (!ClickLimiter.isAllowed(R.id.layout_favorite) || requireLogin(REQUEST_FAVORITE)) {
            return;
        }
        if (model.isFavorite()) {
            presenter.unfavorite(model.getId());
        } else {
            presenter.favorite(model.getId());
        }
    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        // Finishes the whole hosting activity, not only this fragment.
        getHostActivity().finish();
    }

    private void setActionsEnabled(boolean enabled) {
        mLayoutFavorite.setEnabled(enabled);
        mLayoutLike.setEnabled(enabled);
        mLayoutComment.setEnabled(enabled);
    }

    /**
     * Returns true when the caller must stop, after launching the login screen for a result under
     * requestCode; false means a user is logged in.
     */
    private boolean requireLogin(int requestCode) {
        if (! SessionManager.getInstance().isLoggedIn()) {
            LoginFragment.launchForResult(getActivity(), requestCode);
            return true;
        }
        return false;
    }

    @Override
    public void bindModel(ProgramContentBottomModel data) {
        // Enabling comes first; a second call replaces the model and any local changes made to it.
        setActionsEnabled(true);
        this.model = data;
        refreshActionViews();
    }

    @Override
    public void onLikeSucceeded() {
        model.setLiked(true);
        // The count changes locally and is not read from the response; for example 5 becomes 6.
        model.setLikeCount(model.getLikeCount() + 1);
        refreshActionViews();
    }

    @Override
    public void onUnlikeSucceeded() {
        model.setLiked(false);
        // For example 6 becomes 5; once the count is 0 or below, refreshActionViews shows
        // R.string.like.
        model.setLikeCount(model.getLikeCount() - 1);
        refreshActionViews();
    }

    @Override
    public void onFavoriteSucceeded() {
        // Favorite has no count, so only the flag changes.
        model.setFavorite(true);
        refreshActionViews();
    }

    @Override
    public void onUnfavoriteSucceeded() {
        model.setFavorite(false);
        refreshActionViews();
    }

    /**
     * Each of the four request methods builds the same chain: Observable.just(1) on Schedulers.io,
     * flatMapped into an AppApi call carrying the current user's token, then observed on the main
     * thread. Success goes to listener; an error shows the throwable's message in a toast on the
     * fragment's host activity. Every subscription is added to disposables so dispose cancels them
     * all together.
     */
    public static class ActionPresenter implements ProgramContentBottomContract.ContractActionListener {

        /**
         * Read only to reach the host activity for API calls and error toasts; listener holds the
         * same fragment through a strong reference.
         */
        private WeakReference<ProgramContentBottomFragment> fragmentRef;
        private ProgramContentBottomContract.ContractView listener;
        private final CompositeDisposable disposables = new CompositeDisposable();

        public ActionPresenter(ProgramContentBottomFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            listener = fragment;
        }

        /**
         * Both request hooks have empty bodies, so no loading state is shown.
         */
        @Override
        public void onRequestStart() {

        }

        @Override
        public void onRequestEnd() {

        }

        @Override
        public void like(final long id) {
            // The value 1 is never used; it only starts the chain so the AppApi call inside
            // flatMap runs on the io thread instead of the caller's thread.
            disposables.add(Observable.just(1).subscribeOn(Schedulers.io())
                    .flatMap(new Function<Integer, Observable<SimpleResponseModel>>() {
                        @Override
                        public Observable<SimpleResponseModel> apply(@NonNull Integer i) throws Exception {
                            // The token is read from the session when the request runs on the io
                            // thread, not when like is called.
                            return AppApi.setLike(fragmentRef.get().getHostActivity(),
                                    SessionManager.getInstance().getCurrentUser().getToken(), id);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SimpleResponseModel>() {
                        @Override
                        public void accept(@NonNull SimpleResponseModel responseModel) throws Exception {
                            // Any emitted response counts as success; no field of
                            // SimpleResponseModel is checked.
                            listener.onLikeSucceeded();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            ToastUtils.show(fragmentRef.get().getHostActivity(), throwable.getMessage());
                        }
                    }));
        }

        @Override
        public void unlike(final long id) {
            // Same chain as like, but calls AppApi.setUnLike and reports onUnlikeSucceeded.
            disposables.add(Observable.just(1).subscribeOn(Schedulers.io())
                    .flatMap(new Function<Integer, Observable<SimpleResponseModel>>() {
                        @Override
                        public Observable<SimpleResponseModel> apply(@NonNull Integer i) throws Exception {
                            return AppApi.setUnLike(fragmentRef.get().getHostActivity(),
                                    SessionManager.getInstance().getCurrentUser().getToken(), id);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SimpleResponseModel>() {
                        @Override
                        public void accept(@NonNull SimpleResponseModel responseModel) throws Exception {
                            listener.onUnlikeSucceeded();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            ToastUtils.show(fragmentRef.get().getHostActivity(), throwable.getMessage());
                        }
                    }));
        }

        @Override
        public void favorite(final long id) {
            // Same chain as like, but calls AppApi.setFavorite and reports onFavoriteSucceeded.
            disposables.add(Observable.just(1).subscribeOn(Schedulers.io())
                    .flatMap(new Function<Integer, Observable<SimpleResponseModel>>() {
                        @Override
                        public Observable<SimpleResponseModel> apply(@NonNull Integer i) throws Exception {
                            return AppApi.setFavorite(fragmentRef.get().getHostActivity(),
                                    SessionManager.getInstance().getCurrentUser().getToken(), id);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SimpleResponseModel>() {
                        @Override
                        public void accept(@NonNull SimpleResponseModel responseModel) throws Exception {
                            listener.onFavoriteSucceeded();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            ToastUtils.show(fragmentRef.get().getHostActivity(), throwable.getMessage());
                        }
                    }));
        }

        @Override
        public void unfavorite(final long id) {
            // Same chain as like, but calls AppApi.setUnFavorite and reports
            // onUnfavoriteSucceeded.
            disposables.add(Observable.just(1).subscribeOn(Schedulers.io())
                    .flatMap(new Function<Integer, Observable<SimpleResponseModel>>() {
                        @Override
                        public Observable<SimpleResponseModel> apply(@NonNull Integer i) throws Exception {
                            return AppApi.setUnFavorite(fragmentRef.get().getHostActivity(),
                                    SessionManager.getInstance().getCurrentUser().getToken(), id);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SimpleResponseModel>() {
                        @Override
                        public void accept(@NonNull SimpleResponseModel responseModel) throws Exception {
                            listener.onUnfavoriteSucceeded();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            ToastUtils.show(fragmentRef.get().getHostActivity(), throwable.getMessage());
                        }
                    }));
        }

        /**
         * The fragment can call this even though it is private, because Java lets enclosing and
         * nested classes share private access. Once disposed, the composite also disposes anything
         * added to it later.
         */
        private void dispose() {
            disposables.dispose();
        }
    }
}
