/*
 * Shows one single-choice step of a multi-step questionnaire as a vertical option list, with the
 * progress ring at 4 of 5. launch stacks a new instance over the previous step. onCreateView binds
 * the views, and initView fetches question 3 from the QuestionListener and fills the title,
 * subtitle and list. Tapping a row stores selectedPosition and redraws the list. Next reports the
 * chosen option ID to the listener and launches QuestionSelectSmallTargetFragment over this page,
 * while Previous pops back to the step this one hid.
 */
package io.zaltevia.valmeto.book.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.progressbar.CircleProgressBar;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.QuestionOptionsModel;
import io.zaltevia.valmeto.api.QuizeesModel;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择家庭状态
 */
public class QuestionSelectFamilyStatusFragment extends SkeletonBaseFragment {

    @BindView(R.id.tv_title)
    public AppCompatTextView mTvTitle;
    @BindView(R.id.tv_content)
    public AppCompatTextView mTvContent;
    @BindView(R.id.rv_status)
    public RecyclerView mRvStatus;
    @BindView(R.id.btn_previous)
    public AppCompatButton mBtnPrevious;
    @BindView(R.id.btn_next)
    public AppCompatButton mBtnNext;
    @BindView(R.id.cpg_progress)
    public CircleProgressBar mCpgProgress;
    public QuickAdapter<QuestionOptionsModel> adapter;
    public QuizeesModel quizeesModel = null;
    /**
     * Index into quizeesModel.getOptions() of the tapped row, -1 until a tap; convert reads it to
     * highlight that row and onClickBtn reads the option at it.
     */
    private int selectedPosition = -1;

    /**
     * Adding this fragment and hiding lastFragment in one back-stack entry means popping that
     * entry removes this page and shows lastFragment again with the reverse animations. The
     * listener is set before the commit so initView can read it. commitAllowingStateLoss lets the
     * commit run even after the activity saved its state, though that transaction may then not be
     * restored.
     */
    public static void launch(FragmentActivity activity, QuestionListener listener, Fragment lastFragment) {
        FragmentManager fm = activity.getSupportFragmentManager();
        QuestionSelectFamilyStatusFragment fragment = new QuestionSelectFamilyStatusFragment();
        fragment.setOnQuestionListener(listener);
        fm.beginTransaction()
                .setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_left_out, R.anim.fragment_left_in, R.anim.fragment_right_out)
                .addToBackStack(QuestionSelectFamilyStatusFragment.class.getName()).add(listener.getContainer(), fragment, "QuestionSelectFamilyStatusFragment").hide(lastFragment).show(fragment).commitAllowingStateLoss();
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        // Hidden fragments keep their views, so this drops clicks that reach the page after the
        // next step has hidden it.
        if (!isVisible()) {
            return;
        }
        getActivity().onBackPressed();
    }

    @OnClick(R.id.btn_previous)
    public void onClickPrevious() {
        if (!isVisible()) {
            return;
        }
        // Reverses the transaction made by launch, removing this page and showing the step it hid.
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.btn_next)
    public void onClickBtn() {
        if (!isVisible()) {
            return;
        }
        List<QuestionOptionsModel> options = quizeesModel.getOptions();
        if (options == null) {
            ShowToast.Short(getContext(), getString(R.string.question_data_error));
            return;
        }
        // The answer is a one-element list of maps; a tapped row whose option ID is 17 gives
        // [{QuizzesOptionID=17}].
        Map<String, Integer> map = new HashMap<>();
        // Relies on selectedPosition having been set by a row tap.
        QuestionOptionsModel quizzesOptionID = options.get(selectedPosition);
        map.put("QuizzesOptionID", quizzesOptionID.getOptionId());
        List<Map<String, Integer>> list = new ArrayList<>();
        list.add(map);

        if (this.listener != null) {
            this.listener.onDoneJob(this.quizeesModel.getQuizeesID(), list);
        }
        // Passing this as lastFragment makes the next step hide this page, and its back-stack
        // entry brings this page back.
        QuestionSelectSmallTargetFragment.launch(getActivity(), this.listener, this);
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_select_family_status, null);
        // Binding must come before initView, which writes to the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;

    }

    private void initView() {
        if (listener != null) {
            // Without a listener quizeesModel stays null, so the texts keep their layout values
            // and the list stays empty.
            quizeesModel = listener.getQuizeesModel(3);
        }
        if (quizeesModel != null) {
            mTvTitle.setText(quizeesModel.getTitle());
            // Turns CRLF line breaks in the subtitle into plain newlines.
            mTvContent.setText(quizeesModel.getSubTitle().replace("\r\n", "\n"));
        }

        // 总进度
        mCpgProgress.setMaxProgress(5);
        // 当前进度
        mCpgProgress.setProgress(4);

        // convert sets the background in both branches because row views are reused, and a
        // recycled highlighted row would otherwise keep the selected look.
        adapter = new QuickAdapter<QuestionOptionsModel>(getActivity(), R.layout.item_question_select_family_status) {
            @Override
            public void convert(BaseAdapterHelper helper, QuestionOptionsModel item) {
                if (helper.getPosition() == selectedPosition) {
                    helper.setBackgroundRes(R.id.tv_text, R.drawable.bg_question_selected);
                } else {
                    helper.setBackgroundRes(R.id.tv_text, R.drawable.bg_question_unselected);
                }
                helper.setText(R.id.tv_text, item.getOptionValue());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!isVisible()) {
                    return;
                }
                selectedPosition = position;
                // Rebinds every row so the old highlight is cleared and the new one drawn.
                adapter.notifyDataSetChanged();
                mBtnNext.setEnabled(true);
            }
        });

        if (quizeesModel != null && quizeesModel.getOptions() != null) {
            adapter.addAll(quizeesModel.getOptions());
        }

        mRvStatus.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvStatus.setAdapter(adapter);
    }

    private QuestionListener listener;

    /**
     * Has to be called before the view is created, since initView reads the listener; launch does
     * this.
     */
    public void setOnQuestionListener(QuestionListener listener) {
        this.listener = listener;
    }

}
