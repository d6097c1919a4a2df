/*
 * Intro fragment shown before the sex-selection page. It can reveal a VIP box when the hosting
 * intent asks for it, and it enlarges its bottom texts and margins on screens taller than 1920
 * pixels. Its launch method pushes it onto the back stack in the container that the listener
 * names. The main button pushes the sex-selection page with the same listener, the skip text runs
 * the activity's back handling, and either close icon hides the VIP box.
 */
package io.zaltevia.valmeto.book.question;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.system.DeviceSizeUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;

/**
 * 性别选择页面 功能tips
 */
public class QuestionLeaderFragment extends SkeletonBaseFragment {

    /**
     * Supplied through setOnQuestionListener in launch and passed on to the next page; a fragment
     * created any other way has none.
     */
    private QuestionListener listener;
    /**
     * Margins in dp, converted to pixels by DensityUtil before use.
     */
    private static final int TEXT_TOP_MARGIN_SIZE = 15;
    private static final int TEXT_BOTTOM_MARGIN_SIZE = 25;
    /**
     * Text sizes in sp, applied only on the tall-screen path in initView.
     */
    private static final int TEXT_MID_BIG_SIZE = 19;
    private static final int TEXT_BIG_BIG_SIZE = 26;
    @BindView(R.id.tv_bottomline_first)
    public AppCompatTextView mTvBottomlineFirst;
    @BindView(R.id.tv_bottomline_second_left)
    public AppCompatTextView mTvBottomlineSecondLeft;
    @BindView(R.id.tv_bottomline_second_right)
    public AppCompatTextView mTvBottomlineSecondRight;
    @BindView(R.id.tv_bottomline_third)
    public AppCompatTextView mTvBottomlineThird;
    @BindView(R.id.ll_bottomline_second)
    public LinearLayoutCompat mLlBottomlineSecond;

    @BindView(R.id.fragment_question_leader_ll_get_vip)
    public LinearLayoutCompat ll_get_vip;
    @BindView(R.id.fragment_question_leader_iv_close_icon)
    public AppCompatImageView iv_close_icon;
    @BindView(R.id.fragment_question_leader_iv_bottom_close_icon)
    public AppCompatImageView iv_bottom_close_icon;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes in the XML are ignored;
        // the fragment manager attaches the view afterwards.
        View view = inflater.inflate(R.layout.fragment_question_leader, null);
        // Binding must come before initData, initView and setClickListenter, since all three use
        // the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initData();
        initView();
        setClickListenter();
        return view;
    }

    private void initData() {
		// Reads the literal that QuestionActivity stores as NEEDPOPUPSEVENVIP; when it is absent
		// the box keeps whatever visibility the layout gives it.
		if (getActivity().getIntent().getBooleanExtra("NEEDPOPUPSEVENVIP",false)) {
			ll_get_vip.setVisibility(View.VISIBLE);
		}
	}

    private void initView() {
        // Compares the device's real height in pixels; a 1920-pixel screen keeps the layout's
        // default sizes, and anything taller gets the larger ones.
        if (DeviceSizeUtils.getRealHeight(getActivityContext()) > 1920) {
            mTvBottomlineFirst.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_MID_BIG_SIZE);
            mTvBottomlineSecondLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_MID_BIG_SIZE);
            mTvBottomlineThird.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_MID_BIG_SIZE);
            mTvBottomlineSecondRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_BIG_BIG_SIZE);

            // The casts need parents whose layout params support margins; setLayoutParams is
            // called again so the new top margin takes effect.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLlBottomlineSecond.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dpToPx(getActivityContext(), TEXT_TOP_MARGIN_SIZE);
            mLlBottomlineSecond.setLayoutParams(layoutParams);

            ViewGroup.MarginLayoutParams layoutParamsThird = (ViewGroup.MarginLayoutParams) mTvBottomlineThird.getLayoutParams();
            layoutParamsThird.topMargin = DensityUtil.dpToPx(getActivityContext(), TEXT_BOTTOM_MARGIN_SIZE);
            mTvBottomlineThird.setLayoutParams(layoutParamsThird);
        }
    }

    /**
     * The back-stack entry named after this class counts toward QuestionActivity.onBackPressed's
     * threshold. commitAllowingStateLoss lets the transaction go through even after state is
     * saved, at the cost of it possibly not being restored.
     */
    public static void launch(FragmentActivity activity, QuestionListener listener) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        QuestionLeaderFragment recipeFragment = new QuestionLeaderFragment();
        recipeFragment.setOnQuestionListener(listener);
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_left_out, R.anim.fragment_left_in, R.anim.fragment_right_out)
                .addToBackStack(QuestionLeaderFragment.class.getName())
                .add(listener.getContainer(), recipeFragment, "QuestionLeaderFragment")
                .show(recipeFragment)
                .commitAllowingStateLoss();
    }

    @OnClick(R.id.btn_getlist)
    public void onClickBtn() {
        // Passes the same listener on, so the next page reports to the same host.
        QuestionSelectSexFragment.launch(getActivity(), listener);
    }

    @OnClick(R.id.tv_pass)
    public void onClickJump() {
        // Goes through the host's back logic, which in QuestionActivity may show the confirm
        // dialog or close the page, rather than popping only this fragment.
        getActivity().onBackPressed();
    }

    public void setOnQuestionListener(QuestionListener questionListener) {
        this.listener = questionListener;
    }

    /**
     * Both close icons only hide the VIP box; nothing else on the page changes.
     */
    private void setClickListenter() {
        iv_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_get_vip.setVisibility(View.GONE);
            }
        });

        iv_bottom_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_get_vip.setVisibility(View.GONE);
            }
        });
    }
}
