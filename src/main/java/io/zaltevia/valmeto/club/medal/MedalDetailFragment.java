/*
 * Shows one medal's details in a dialog and lets the user share it. launch packs the medal fields
 * into arguments, shows the dialog, and returns an Observable from ActivityResultBus keyed by the
 * fragment tag. onCreateView reads those arguments back, builds the share presenter, and calls
 * refreshUI. Tapping share opens MedalShareFragment. When that emits true, the presenter reports
 * the share to the server on an IO thread and calls back on the main thread. onShareUpdateSuccess
 * then marks the medal shared, redraws, and hands the tag key to ActivityResultBus, which launch's
 * Observable maps to true.
 */
package io.zaltevia.valmeto.club.medal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.ActivityResultBus;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 功能: 勋章详情的 DialogFragment
 */
public class MedalDetailFragment extends SkeletonBaseDialogFragment implements IMedalShareUpdateView {
    /**
     * Used both as the dialog's fragment tag and as the ActivityResultBus key that launch
     * subscribes to and onShareUpdateSuccess sends.
     */
    private static final String KEY_FRAGMENT = "MedalDetailFragment";

    private static final String KEY_MEDAL_URL = "medalUrl";
    private static final String KEY_MEDAL_DES = "medalDes";
    private static final String KEY_MEDAL_ID = "medalId";
    private static final String KEY_GAIN = "gain";
    private static final String KEY_HAS_SHARED = "hasShared";
    private static final String KEY_MEDAL_NAME = "medalName";

    private AppCompatImageView mImgClose;
    private AppCompatImageView mMedal;
    private AppCompatImageView mMedalDetailLight;
    private AppCompatImageView mMedalGainStatusDes;
    private AppCompatImageView mMedalNonGainStatusDes;
    private View mMedalGainStatusLineLeft;
    private View mMedalGainStatusLineRight;
    private AppCompatTextView mMedalDes;
    private AppCompatImageView mBottomBg;

    private AppCompatTextView mMedalShare;

    private String mMedalUrl;
    private long mMedalId;
    private String mMedalDescription;
    private boolean mGain;
    /**
     * Chooses the share button label only; the button's visibility depends on mGain.
     */
    private boolean mHasShared;
    private String mMedalName;
    private IMedalShareUpdatePresenter mMedalShareUpdatePresenter;

    private void findViews(View root) {
        mImgClose = root.findViewById(R.id.img_close);
        mMedal = root.findViewById(R.id.medal);
        mMedalGainStatusDes = root.findViewById(R.id.medal_detail_gain_status_des);
        mMedalNonGainStatusDes = root.findViewById(R.id.medal_detail_non_gain_status_des);
        mMedalGainStatusLineLeft = root.findViewById(R.id.medal_detail_gain_status_line_left);
        mMedalGainStatusLineRight = root.findViewById(R.id.medal_detail_gain_status_line_right);
        mMedalDes = root.findViewById(R.id.medal_des);
        mMedalShare = root.findViewById(R.id.medal_share);
        mBottomBg = root.findViewById(R.id.bottom_bg);
        mMedalDetailLight = root.findViewById(R.id.medal_detail_light);

        // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
        // where a plain dismiss would throw.
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    public static Observable<Boolean>
    launch(FragmentActivity activity, long medalId, String medalUrl, String medalDes, boolean gain, boolean hasShared, String medalName) {
        MedalDetailFragment medalDetailFragment = new MedalDetailFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MEDAL_URL, medalUrl);
        args.putString(KEY_MEDAL_DES, medalDes);
        args.putLong(KEY_MEDAL_ID, medalId);
        args.putBoolean(KEY_GAIN, gain);
        args.putBoolean(KEY_HAS_SHARED, hasShared);
        args.putString(KEY_MEDAL_NAME, medalName);
        medalDetailFragment.setArguments(args);
        medalDetailFragment.show(activity.getSupportFragmentManager(), KEY_FRAGMENT);
        return ActivityResultBus.subscribe((AppCompatActivity) activity, KEY_FRAGMENT).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String s) throws Exception {
                // Any non-empty result maps to true. onShareUpdateSuccess sends KEY_FRAGMENT
                // itself, so a recorded share yields true.
                return !TextUtils.isEmpty(s);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void refreshUI() {
        if (StringUtil.isNotEmpty(mMedalUrl)) {
            // The light image appears only once the medal image has loaded; if loading fails,
            // onError does nothing and the light is left as the layout set it.
            Picasso.get().load(mMedalUrl)
                    .into(mMedal, new Callback() {
                        @Override
                        public void onSuccess() {
                            mMedalDetailLight.setVisibility(View.VISIBLE);
                            if (mGain) {
                                // The animation plays only for a gained medal. An exception while
                                // loading or starting it is swallowed, so the light stays visible
                                // without animating.
                                try {
                                    Animation shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.title_audio);
                                    mMedalDetailLight.startAnimation(shakeAnimation);
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });
        }

        mMedalDes.setText(mMedalDescription);
        // The gained flag drives selected state on the background, light, lines and description,
        // so their drawables switch between gained and not-gained looks.
        mBottomBg.setSelected(mGain);
        mMedalDetailLight.setSelected(mGain);
        mMedalGainStatusDes.setVisibility(mGain ? View.VISIBLE : View.GONE);
        mMedalNonGainStatusDes.setVisibility(mGain ? View.GONE : View.VISIBLE);
        mMedalGainStatusLineLeft.setSelected(mGain);
        mMedalGainStatusLineRight.setSelected(mGain);
        mMedalDes.setSelected(mGain);
        mMedalShare.setVisibility(mGain ? View.VISIBLE : View.GONE);
        // Already-shared medals show "立即分享" and medals not yet shared show "炫耀一下"; the button
        // stays hidden for medals not gained.
        mMedalShare.setText(mHasShared ? "立即分享" : "炫耀一下");
        RxView.clicks(mMedalShare)
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Object aVoid) throws Exception {
                        UBT.medalDetailShareClick();
                        CustomEventSender.saveShareClickEvent("8", "", "",
                                "", "", "", "", String.valueOf(mMedalId), "", "");
                        SensorDataWrapper.appShareClick("勋章", String.valueOf(mMedalId), mMedalName);
                        return MedalShareFragment.launch(getActivity(), mMedalUrl, mMedalId, mMedalName);
                    }
                }).subscribe(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Only an explicit true triggers the server update; false or null results
                        // are ignored.
                        if (aBoolean != null && aBoolean) {
                            mMedalShareUpdatePresenter.medalShareUpdate(mMedalId);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.e("MedalDetail", throwable.getMessage());
                    }
                });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is requested before the view is returned, because window features must
        // be set before the dialog content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.medal_detail, container, false);
        findViews(view);
        Bundle bundle = getArguments();
        mMedalUrl = bundle.getString(KEY_MEDAL_URL);
        mMedalDescription = bundle.getString(KEY_MEDAL_DES);
        mMedalId = bundle.getLong(KEY_MEDAL_ID);
        mGain = bundle.getBoolean(KEY_GAIN, false);
        mHasShared = bundle.getBoolean(KEY_HAS_SHARED, false);
        mMedalName = bundle.getString(KEY_MEDAL_NAME);
        // The token is read once here and kept by the presenter for every later share update from
        // this dialog.
        String token = UserService.getInstance().getUserBean().getToken();
        mMedalShareUpdatePresenter = new MedalSharedUpdatePresenterImpl(MedalDetailFragment.this, getContext(), token);
        refreshUI();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMedalDetailLight != null) {
            // Stops the light animation started in refreshUI so it does not keep running on a view
            // that is being torn down.
            mMedalDetailLight.clearAnimation();
        }
    }

    @Override
    public void onShareUpdateSuccess(Integer point) {
        // Flips the label state before redrawing, so refreshUI shows the already-shared text.
        mHasShared = true;
        refreshUI();
        ActivityResultBus.observe(KEY_FRAGMENT, KEY_FRAGMENT);
    }

    @Override
    public void onShareUpdateFailure(Throwable throwable) {
        Log.e("MedalShareUpdate", throwable.getMessage(), throwable);
    }

    @Override
    public float onSetDialogDimAmount() {
        return 0.5f;
    }

    public static class MedalSharedUpdatePresenterImpl implements IMedalShareUpdatePresenter {
        /**
         * Weak references let the fragment and Context be collected while a request is in flight;
         * the callbacks check mView.get() and drop the result if the view is gone.
         */
        private final WeakReference<IMedalShareUpdateView> mView;
        private final WeakReference<Context> mContext;
        private final String mToken;

        public MedalSharedUpdatePresenterImpl(IMedalShareUpdateView view, Context context, String token) {
            mView = new WeakReference<>(view);
            mContext = new WeakReference<>(context);
            mToken = token;
        }

        @Override
        public void medalShareUpdate(long medalId) {
            // observeOn(Schedulers.io()) before flatMap runs the medalSharePoint request on an IO
            // thread. The second observeOn moves the point result or error back to the main
            // thread, where the view updates its widgets.
            Observable.just(medalId)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Long, ObservableSource<Integer>>() {
                        @Override
                        public ObservableSource<Integer> apply(Long aId) throws Exception {
                            return AppApi.medalSharePoint(mContext.get(), mToken, aId);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<Integer>() {
                                @Override
                                public void accept(Integer medalShareModel) throws Exception {
                                    if (mView.get() != null) {
                                        mView.get().onShareUpdateSuccess(medalShareModel);
                                    }
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    if (mView.get() != null) {
                                        mView.get().onShareUpdateFailure(throwable);
                                    }
                                }
                            }
                    );
        }
    }
}
