/*
 * A dialog that shows a medal's image and name and closes when the user taps either the close icon
 * or the receive text. showFragment puts the image URL and name into the arguments bundle and
 * shows the dialog under a fixed tag. onCreateView inflates the layout, binds the views, reads
 * those arguments, fills the views and sets the click handlers, in that order. Both handlers post
 * a ReceiveMedalEventBus event on the default EventBus before dismissing, so subscribers see the
 * same event from either button.
 */
package io.zaltevia.valmeto.club.medal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.club.ReceiveMedalEventBus;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;

import org.greenrobot.eventbus.EventBus;

//领取勋章页面
public class ReceiveMedalFragment extends SkeletonBaseDialogFragment {
    /**
     * Argument key for the medal image URL, written by showFragment and read by getBundleData.
     */
    public static final String MEDAL_URL = "MEDAL_URL";
    public static final String MEDAL_NAME = "MEDAL_NAME";
    /**
     * Tag under which showFragment adds the dialog to the FragmentManager.
     */
    public static final String RECEIVE_MEDAL_FRAGMENT = "RECEIVE_MEDAL_FRAGMENT";

    @BindView(R.id.fragment_receive_medal_iv_close)
    public AppCompatImageView mIvClose;
    @BindView(R.id.fragment_receive_medal_iv_medal)
    public AppCompatImageView mIvMedal;
    @BindView(R.id.fragment_receive_medal_tv_medal_name)
    public AppCompatTextView mTvMedalName;
    @BindView(R.id.fragment_receive_medal_tv_receive_medal)
    public AppCompatTextView mTvReceiveMedal;

    /**
     * Both stay null when no arguments are set; the name view then gets null text and no image
     * load starts.
     */
    private String mMedalUrl, mMedalName;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    private void getBundleData() {
        Bundle args = getArguments();
        if (args != null) {
            mMedalUrl = args.getString(MEDAL_URL);
            mMedalName = args.getString(MEDAL_NAME);
        }
    }

    private void initView() {
        mTvMedalName.setText(mMedalName);
        // An empty or null URL leaves whatever image the layout itself defines.
        if (StringUtil.isNotEmpty(mMedalUrl)) {
            Picasso.get().load(mMedalUrl).into(mIvMedal);
        }
    }

    private void setClickListenter() {
        // The close icon and the receive text behave the same: post the event, then dismiss.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ReceiveMedalEventBus());
                dismiss();
            }
        });

        mTvReceiveMedal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ReceiveMedalEventBus());
                dismiss();
            }
        });
    }

    /**
     * The arguments bundle is the only way the URL and name reach onCreateView.
     */
    public static void showFragment(FragmentActivity activity, String medalUrl, String name) {
        ReceiveMedalFragment receiveMedalFragment = new ReceiveMedalFragment();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString(MEDAL_URL, medalUrl);
        bundle.putString(MEDAL_NAME, name);
        receiveMedalFragment.setArguments(bundle);
        receiveMedalFragment.show(fragmentManager, RECEIVE_MEDAL_FRAGMENT);
    }

    public void onAttach(AppCompatActivity appCompatActivity) {
        super.onAttach(appCompatActivity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receive_medal, null);
        unbinder = ButterKnife.bind(this, view);
        // Arguments are read after binding and before initView, which uses the two fields they
        // fill.
        getBundleData();
        initView();
        setClickListenter();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound view fields; the null check covers a view that was never bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
