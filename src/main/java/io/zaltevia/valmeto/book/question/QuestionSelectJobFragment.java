/*
 * Shows the job step of the multi-step questionnaire as a three-column grid of options with
 * cycling icons, with the progress ring at 2 of 5. launch stacks a new instance over the previous
 * step. initView fetches question 1 from the QuestionListener and fills the title, subtitle and
 * grid. Tapping a cell stores selectedPosition and redraws the grid. Next reports the chosen
 * option ID to the listener and launches QuestionSelectReasonFragment over this page, while
 * Previous pops back to the step this one hid.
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
import androidx.recyclerview.widget.GridLayoutManager;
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
 * 选择职业
 */
public class QuestionSelectJobFragment extends SkeletonBaseFragment {
    /**
     * Six icons used in turn by the grid cells, chosen in convert by position modulo 6.
     */
    public int[] resArray = {R.mipmap.icon_question_status_first,R.mipmap.icon_question_status_sec,R.mipmap.icon_question_status_third,R.mipmap.icon_question_status_fourth
    ,R.mipmap.icon_question_status_fifth,R.mipmap.icon_question_status_sixth};

    @BindView(R.id.tv_title)
    public AppCompatTextView mTvTitle;

    @BindView(R.id.tv_content)
    public AppCompatTextView mTvContent;

    @BindView(R.id.rv_jobs)
    public RecyclerView mRvJobs;
    @BindView(R.id.btn_next)
    public AppCompatButton mBtnNext;
    @BindView(R.id.cpg_progress)
    public CircleProgressBar mCpgProgress;
    public QuickAdapter<QuestionOptionsModel> adapter;
    public QuizeesModel quizeesModel = null;
    /**
     * Index of the tapped cell in quizeesModel.getOptions(), -1 until a tap; convert uses it for
     * the highlight and onClickBtn uses it to pick the option.
     */
    private int selectedPosition = -1;

    /**
     * Hiding lastFragment and adding this one in one back-stack entry lets Previous restore
     * lastFragment with the reverse animations. The listener is set before the commit because
     * initView reads it, and commitAllowingStateLoss lets the commit run after the activity has
     * saved its state.
     */
    public static void launch(FragmentActivity activity, QuestionListener listener, Fragment lastFragment) {
        FragmentManager fm = activity.getSupportFragmentManager();
        QuestionSelectJobFragment fragment = new QuestionSelectJobFragment();
        fragment.setOnQuestionListener(listener);
        fm.beginTransaction()
                .setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_left_out, R.anim.fragment_left_in, R.anim.fragment_right_out)
                .addToBackStack(QuestionSelectJobFragment.class.getName()).add(listener.getContainer(), fragment, "QuestionSelectJobFragment").hide(lastFragment).show(fragment).commitAllowingStateLoss();
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        // Close has no isVisible check, so it hands the press to the activity's back handling even
        // while this page is hidden.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.btn_previous)
    public void onClickPrevious() {
        // Hidden fragments keep their views, so this drops clicks arriving after the next step has
        // hidden this page.
        if (!isVisible()) {
            return;
        }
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
        // A single-entry list of maps; picking an option whose ID is 5 sends [{QuizzesOptionID=5}]
        // with the question's ID.
        Map<String, Integer> map = new HashMap<>();
        // Relies on selectedPosition having been set by a cell tap.
        QuestionOptionsModel quizzesOptionID = options.get(selectedPosition);
        map.put("QuizzesOptionID", quizzesOptionID.getOptionId());
        List<Map<String, Integer>> list = new ArrayList<>();
        list.add(map);

        if (this.listener != null) {
            this.listener.onDoneJob(this.quizeesModel.getQuizeesID(), list);
        }
        // Passing this as lastFragment lets the next step hide this page and bring it back when
        // its entry is popped.
        QuestionSelectReasonFragment.launch(getActivity(), this.listener, this);
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_select_job, null);
        // Binding comes before initView because initView writes to the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        if (listener != null) {
            // Without a listener quizeesModel stays null, and the texts and grid stay as inflated.
            quizeesModel = listener.getQuizeesModel(1);
        }
        if (quizeesModel != null) {
            mTvTitle.setText(quizeesModel.getTitle());
            // Turns CRLF line breaks in the subtitle into plain newlines.
            mTvContent.setText(quizeesModel.getSubTitle().replace("\r\n", "\n"));
        }

        // 总进度
        mCpgProgress.setMaxProgress(5);
        // 当前进度
        mCpgProgress.setProgress(2);

        adapter = new QuickAdapter<QuestionOptionsModel>(getActivity(), R.layout.item_qusetion_select_job) {
            @Override
            public void convert(BaseAdapterHelper helper, QuestionOptionsModel item) {
                // Position 7, for example, gives 7 % 6 = 1 and so the second icon; icons repeat
                // after every six options.
                helper.setImageResource(R.id.iv_img, resArray[(helper.getPosition()) % 6]);
                helper.setText(R.id.tv_txt, item.getOptionValue());
                // Both branches set the background because cells are recycled and must lose an
                // earlier highlight.
                if (helper.getPosition() == selectedPosition) {
                    helper.setBackgroundRes(R.id.ct_background, R.drawable.bg_question_selected);
                } else {
                    helper.setBackgroundRes(R.id.ct_background, R.drawable.bg_question_unselected);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!isVisible()) {
                    return;
                }
                selectedPosition = position;
                // Rebinds every cell so only the new selection keeps the selected background.
                adapter.notifyDataSetChanged();
                mBtnNext.setEnabled(true);
            }
        });

        if (quizeesModel != null && quizeesModel.getOptions() != null) {
            adapter.addAll(quizeesModel.getOptions());
        }

        mRvJobs.setAdapter(adapter);
        // With three columns, position 4 lands in the second row, second column (4 / 3 = 1, 4 % 3
        // = 1).
        mRvJobs.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }

    private QuestionListener listener;

    /**
     * Needs to be called before onCreateView so initView can fetch the question; launch does this.
     */
    public void setOnQuestionListener(QuestionListener listener) {
        this.listener = listener;
    }

}
