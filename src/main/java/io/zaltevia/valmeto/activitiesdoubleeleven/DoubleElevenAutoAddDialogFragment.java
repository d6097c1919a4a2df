/*
 * Shows a dialog with a gradient title and a caller-supplied subtitle, whose action opens one of
 * two pages chosen by a page type. launch puts the type and text into the arguments and adds the
 * fragment by tag. onCreateView then inflates the layout, binds the views, reads the arguments and
 * fills the views, an order initView depends on. The see action navigates and closes the dialog,
 * while the close icon and the root only close it.
 */
package io.zaltevia.valmeto.activitiesdoubleeleven;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import io.zaltevia.baselibrary.AppLauncher;
import io.zaltevia.baselibrary.view.textview.GradientTextView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseDialogFragment;
import io.zaltevia.valmeto.club.medal.MeetDateChangeRecordActivity;

public class DoubleElevenAutoAddDialogFragment extends SkeletonBaseDialogFragment {

    private static final String PAGE_TYPE = "PAGE_TYPE";

    private static final String POPUP_TEXT = "POPUP_TEXT";

    @InjectView(R.id.gtv_title)
    GradientTextView mGtvTitle;
    @InjectView(R.id.tv_subtitle)
    AppCompatTextView mTvSubtitle;
    @InjectView(R.id.tv_hint)
    AppCompatTextView mTvHint;
    @InjectView(R.id.tv_see)
    AppCompatTextView mTvSee;

    private int mPageType;

    private String mPopupText;

    /**
     * Values for mPageType. A missing argument leaves 0, which matches neither, so the hint stays
     * hidden and the see action only dismisses.
     */
    public static class pageType {
        /**
         * 核销礼品卡
         */
        public static final int WRITE_OFF_GIFT_CARD = 1;
        /**
         * 添加知识霸王课
         */
        public static final int ADD_KNOWLEDGE_LESSON = 2;
    }

    private void initData() {
        if (getArguments() != null) {
            mPageType = getArguments().getInt(PAGE_TYPE, 0);
            mPopupText = getArguments().getString(POPUP_TEXT);
        }
    }

    private void initView() {
        mGtvTitle.setColorList(new int[]{getResources().getColor(R.color.color_BB9580), getResources().getColor(R.color.color_4C3629)});
        // The hint is shown only for ADD_KNOWLEDGE_LESSON; every other type, including 0, hides
        // it.
        mTvHint.setVisibility(mPageType == pageType.ADD_KNOWLEDGE_LESSON ? View.VISIBLE : View.GONE);
        mTvSubtitle.setText(mPopupText);
    }

    public static void launch(FragmentActivity activity, int type, String content) {

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Bundle args = new Bundle();
        args.putInt(PAGE_TYPE, type);
        args.putString(POPUP_TEXT, content);


        // Fragment.instantiate creates the instance and attaches args as its arguments, so the
        // type and text are read back from there after recreation too.
        DoubleElevenAutoAddDialogFragment fragment = (DoubleElevenAutoAddDialogFragment) instantiate(activity, DoubleElevenAutoAddDialogFragment.class.getName(), args);
        // commitAllowingStateLoss lets launch run even after the activity has saved its state,
        // though the dialog may then be lost on restore. Nothing checks the tag first, so two
        // calls add two dialogs.
        fragmentManager.beginTransaction()
                .add(fragment, "DoubleElevenAutoAddDialogFragment")
                .commitAllowingStateLoss();
    }


    @OnClick({R.id.iv_close, R.id.cl_root})
    public void onClickClose() {
        dismiss();
    }

    @OnClick(R.id.tv_see)
    public void onClickSee() {
        if (mPageType == pageType.ADD_KNOWLEDGE_LESSON) {
            // Both branches cast the host to AppCompatActivity, so the dialog must be shown from
            // one.
            AppLauncher.myPurchasedActivity(((AppCompatActivity) getActivity()), 0);
        } else if (mPageType == pageType.WRITE_OFF_GIFT_CARD) {
            MeetDateChangeRecordActivity.showActivity((AppCompatActivity) getActivity());
        }
        dismiss();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_double_eleven_auto_add, container, false);

        // Injection must come first, because initView dereferences the bound fields and uses the
        // values initData reads.
        ButterKnife.inject(this, root);
        initData();
        initView();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);

    }
}
