/*
 * Runs the first step of the questionnaire. On creation it shows a loading dialog and asks
 * SelectSexPresenter for the quiz set. The question UI is built only in onGetQuizzesSuccess, after
 * the set has been given to the listener. In the two-button radio group, rb_boy maps to the first
 * option and any other checked button maps to the second. Next reports the answer through
 * listener.onDoneSex and launches the job step. On failure the question layout is hidden, and
 * LoadFailedView's reload repeats the request.
 */
package io.zaltevia.valmeto.book.question;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.progressbar.CircleProgressBar;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.QuestionOptionsModel;
import io.zaltevia.valmeto.api.QuizeesModel;
import io.zaltevia.valmeto.api.SmallTargetQuizeesModel;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.widget.LoadFailedView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionSelectSexFragment extends SkeletonBaseFragment implements SelectSexContract.SelectSexView {

    @BindView(R.id.rg_selector_sex)
    public RadioGroup mRgSelectorSex;

    @BindView(R.id.tv_title)
    public AppCompatTextView mTvTitle;

    @BindView(R.id.tv_content)
    public AppCompatTextView mTvContent;

    @BindView(R.id.cpg_progress)
    public CircleProgressBar mCpgProgress;

    @BindView(R.id.btn_next)
    public AppCompatButton mBtnNext;

    @BindView(R.id.cl_question)
    public ConstraintLayout mClQuestion;

    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    public SelectSexPresenter presenter;

    public QuizeesModel quizeesModel = null;

    @OnClick(R.id.btn_next)
    public void onClickBtn(){
        if(!isVisible()){
            return;
        }
        List<QuestionOptionsModel> options = quizeesModel.getOptions();
        // Both option 0 and option 1 are read below, so at least two options are required.
        if(options == null
                ||options.size() < 2){
            ShowToast.Short(getContext(), getString(R.string.question_data_error));
            return;
        }
        Map<String,Integer> userQuizeesDetailAnswer = new HashMap<>();
        int optionId = 0;
        // For example, with options [id 11, id 12], choosing rb_boy sends 11 and choosing the
        // other button sends 12. Next is enabled only after a check change, so some button is
        // always checked at this point.
        if(mRgSelectorSex.getCheckedRadioButtonId() == R.id.rb_boy){
            optionId = options.get(0).getOptionId();
        }else{
            optionId = options.get(1).getOptionId();
        }
        userQuizeesDetailAnswer.put("QuizzesOptionID",optionId);
        List<Map<String,Integer>> userQuizeesDetailAnswerList = new ArrayList<>();
        userQuizeesDetailAnswerList.add(userQuizeesDetailAnswer);

        if(listener != null){
            listener.onDoneSex(quizeesModel.getQuizeesID(),userQuizeesDetailAnswerList);
        }
        // This fragment is passed as the one to hide, so the job step opens on top of it.
        QuestionSelectJobFragment.launch(getActivity(),listener,this);
    }

    @OnClick(R.id.iv_close)
    public void onClickClose(){
        getActivity().onBackPressed();
    }

    private void initView() {
        if(listener != null){
            quizeesModel = listener.getQuizeesModel(0);
        }
        if(quizeesModel != null){
            mTvTitle.setText(quizeesModel.getTitle());
            // Windows line endings are converted to single newlines before display.
            mTvContent.setText(quizeesModel.getSubTitle().replace("\r\n","\n"));
        }

        mCpgProgress.setMaxProgress(5);
        // The progress ring is fixed here at 1 out of 5.
        mCpgProgress.setProgress(1);

        mRgSelectorSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(!isVisible()){
                    return;
                }
                // The first choice enables Next, and every later change also notifies the listener
                // through onStartSelect.
                mBtnNext.setEnabled(true);
                if(listener != null){
                    listener.onStartSelect();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_select_sex, null);
        unbinder = ButterKnife.bind(this,view);
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // presenter is assigned in onCreateView, so it already exists by the time a reload
                // can be tapped.
                showLoadingDialog();
                presenter.omRequestGetQuizzes();
            }
        });
        // The dialog is shown before the request, and both callbacks hide it.
        showLoadingDialog();
        presenter =  new SelectSexPresenter(this,getActivity());
        presenter.omRequestGetQuizzes();

        return view;
    }

    @Override
    public void onGetQuizzesSuccess(SmallTargetQuizeesModel smallTargetQuizeesModel) {
        // The dialog is hidden before the visibility check, so it is closed even when the fragment
        // is no longer visible.
        hideLoadingDialog();
        if(!isVisible()){
            return;
        }
        if(listener != null){
            // The set is handed to the listener first because initView then reads the step's
            // question back through the listener.
            listener.onResultQuizzes(smallTargetQuizeesModel);
        }

        mClQuestion.setVisibility(View.VISIBLE);
        mLoadFailedView.setVisibility(View.GONE);

        initView();
    }

    @Override
    public void onGetQuizzesFail(Throwable e) {
        hideLoadingDialog();
        if(!isVisible()){
            return;
        }
        mClQuestion.setVisibility(View.GONE);
        mLoadFailedView.setSeeMoreBtnVisible(e);
        // The exception's message is shown when present, and a fixed fallback text is shown
        // otherwise.
        if(e != null && !TextUtils.isEmpty(e.getMessage())){
            ShowToast.Short(getActivity(),e.getMessage());
        }else {
            ShowToast.Short(getActivity(),"获取小目标问题失败！");
        }
    }

    private QuestionListener listener;

    public void setOnQuestionListener(QuestionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the other steps, this one uses replace, which removes whatever fragments the
     * container holds. The transaction is still added to the back stack.
     */
    public static void launch(FragmentActivity activity, QuestionListener listener) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        QuestionSelectSexFragment questionSelectSexFragment = new QuestionSelectSexFragment();
        questionSelectSexFragment.setOnQuestionListener(listener);
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.fragment_right_in,R.anim.fragment_left_out,R.anim.fragment_left_in,R.anim.fragment_right_out)
                .addToBackStack(QuestionSelectSexFragment.class.getName())
                .replace(listener.getContainer(),questionSelectSexFragment)
                .commitAllowingStateLoss();
    }
}
