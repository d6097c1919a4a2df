/*
 * Runs one multi-select step of a questionnaire. The question is read from the shared
 * QuestionListener and its options are listed in a RecyclerView. Tapping an option adds its id to
 * the selected map or removes it. Next turns the ticked options into a list of maps keyed
 * "QuizzesOptionID", passes that list and the question id to listener.onDoneJob, and opens the
 * family-status step on top of this one. Because initView reads the question through the listener,
 * setOnQuestionListener has to be called before the view is created, and launch does this.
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

public class QuestionSelectReasonFragment extends SkeletonBaseFragment {

    @BindView(R.id.rv_status)
    public RecyclerView mRvStatus;

    @BindView(R.id.tv_title)
    public AppCompatTextView mTvTitle;

    @BindView(R.id.tv_content)
    public AppCompatTextView mTvContent;

    @BindView(R.id.btn_previous)
    public AppCompatButton mBtnPrevious;
    @BindView(R.id.btn_next)
    public AppCompatButton mBtnNext;

    @BindView(R.id.cpg_progress)
    public CircleProgressBar mCpgProgress;

    public QuickAdapter<QuestionOptionsModel> adapter;
    /**
     * Ids of the ticked options, used as a set: only the keys are read, and the value put is
     * always 1. The item renderer and onClickBtn both check membership here, so this map is the
     * only record of what is selected.
     */
    private final Map<Integer, Integer> selected = new HashMap<>();

    public QuizeesModel quizeesModel = null;

    public List<QuestionOptionsModel> selectedPosition = new ArrayList<>();

    private QuestionListener listener;

    @OnClick(R.id.btn_next)
    public void onClickBtn(){
        if(!isVisible()){
            return;
        }
        // The options are walked in display order instead of walking the map, so answers follow
        // the question's order. For example, ticking ids 7 and then 3 out of options [3, 5, 7]
        // gives [{QuizzesOptionID=3}, {QuizzesOptionID=7}].
        List<QuestionOptionsModel> options = quizeesModel.getOptions();
        if(options == null){
            ShowToast.Short(getContext(), getString(R.string.question_data_error));
            return;
        }
        List<Map<String,Integer>> userQuizeesDetailAnswerList = new ArrayList<>();
        for(QuestionOptionsModel questionOptionsModel: options){
            if(selected.containsKey(questionOptionsModel.getOptionId())){
                // 存在
                Map<String,Integer> userQuizeesDetailAnswer = new HashMap<>();
                userQuizeesDetailAnswer.put("QuizzesOptionID",questionOptionsModel.getOptionId());
                userQuizeesDetailAnswerList.add(userQuizeesDetailAnswer);
            }
        }
        // Without a listener the answers are not reported, but navigation to the next step still
        // happens.
        if(listener != null){
            listener.onDoneJob(quizeesModel.getQuizeesID(),userQuizeesDetailAnswerList);
        }
        // This fragment is passed as the one to hide, in the same way that launch below hides the
        // step it was opened from.
        QuestionSelectFamilyStatusFragment.launch(getActivity(),listener,this);
    }

    @OnClick(R.id.btn_previous)
    public void onClickPrevious(){
        if(!isVisible()){
            return;
        }
        // Popping reverses the transaction that launch added: this fragment is removed and the
        // fragment it hid is shown again.
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.iv_close)
    public void onClickClose(){
        getActivity().onBackPressed();
    }

    private void initView() {
        if(listener != null){
            quizeesModel = listener.getQuizeesModel(2);
        }
        if(quizeesModel != null){
            mTvTitle.setText(quizeesModel.getTitle());
            // Windows line endings are converted to single newlines so each break is rendered
            // once.
            mTvContent.setText(quizeesModel.getSubTitle().replace("\r\n","\n"));
        }

        // The progress ring is fixed here at 3 out of 5.
        mCpgProgress.setMaxProgress(5);
        mCpgProgress.setProgress(3);

        // Each row's look is worked out from the selected map, so a refresh of the whole list is
        // enough to redraw the ticks after any change.
        adapter = new QuickAdapter<QuestionOptionsModel>(getActivity(), R.layout.item_question_select_family_status) {
            @Override
            public void convert(BaseAdapterHelper helper, QuestionOptionsModel item) {
                int key = item.getOptionId();
                if (selected.containsKey(key)) {
                    //存在
                    helper.setVisible(R.id.iv_selected, true);
                    helper.setBackgroundRes(R.id.tv_text,R.drawable.bg_question_selected);

                } else {
                    //不存在
                    helper.setVisible(R.id.iv_selected, false);
                    helper.setBackgroundRes(R.id.tv_text,R.drawable.bg_question_unselected);

                }
                helper.setText(R.id.tv_text,item.getOptionValue());
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!isVisible()) {
                    return;
                }
                // Tapping again toggles: a ticked id is removed and an unticked one is added.
                int key = adapter.getItem(position).getOptionId();
                if (selected.containsKey(key)) {
                    selected.remove(key);
                } else {
                    selected.put(key,1);
                }
                // Every row is rebound because convert reads the selection from the map, not from
                // the row.
                adapter.notifyDataSetChanged();
                // Next stays enabled only while at least one option is ticked.
                mBtnNext.setEnabled(selected.size() != 0);
            }
        });

        // If the question or its options are missing, the list is left empty.
        if(quizeesModel != null && quizeesModel.getOptions() != null){
            adapter.addAll(quizeesModel.getOptions());
        }

        mRvStatus.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        mRvStatus.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_select_reason, null);
        unbinder = ButterKnife.bind(this,view);
        // initView must run after binding because it writes to the bound views.
        initView();
        return view;
    }

    public void setOnQuestionListener(QuestionListener listener) {
        this.listener = listener;
    }

    /**
     * The new fragment is added on top, and fragmentWillHide is hidden instead of removed, so both
     * stay in the container. The four animations are enter, exit, pop-enter and pop-exit.
     * commitAllowingStateLoss does not throw after the activity has saved its state, but in that
     * case the transaction can be lost.
     */
    public static void launch(FragmentActivity activity, QuestionListener listener, Fragment fragmentWillHide) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        QuestionSelectReasonFragment questionSelectReasonFragment = new QuestionSelectReasonFragment();
        questionSelectReasonFragment.setOnQuestionListener(listener);
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.fragment_right_in,R.anim.fragment_left_out,R.anim.fragment_left_in,R.anim.fragment_right_out)
                .addToBackStack(QuestionSelectReasonFragment.class.getName())
                .add(listener.getContainer(),questionSelectReasonFragment,"QuestionSelectReasonFragment")
                .hide(fragmentWillHide)
                .show(questionSelectReasonFragment)
                .commitAllowingStateLoss();
    }

}
