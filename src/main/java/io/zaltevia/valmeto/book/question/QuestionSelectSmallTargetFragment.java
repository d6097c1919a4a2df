/*
 * Shows one question, fetched from the listener with key 4, as a vertical list of options. It
 * records the single option the user picks and reports it back through the listener as a one-entry
 * answer list. launch creates the fragment, gives it the listener and adds it over the fragment
 * currently shown. onCreateView binds the views and then runs initView, which fills the title,
 * text and adapter. Item clicks store selectedPosition, which convert reads to pick each row's
 * background, and enable the finish button; onClickBtn reads the same position to find the option
 * ID it sends.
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

public class QuestionSelectSmallTargetFragment extends SkeletonBaseFragment {
  @BindView(R.id.tv_title)
  public AppCompatTextView mTvTitle;
  @BindView(R.id.tv_content)
  public AppCompatTextView mTvContent;
  @BindView(R.id.rv_status)
  public RecyclerView      mRvStatus;
  @BindView(R.id.btn_previous)
  public AppCompatButton   mBtnPrevious;
  @BindView(R.id.btn_finish)
  public AppCompatButton   mBtnFinish;
  @BindView(R.id.cpg_progress)
  public CircleProgressBar mCpgProgress;
  public  QuickAdapter<QuestionOptionsModel> adapter;
  /**
   * Icons repeat by row position modulo 3, so row 4 gets the second icon and row 5 the third.
   */
  public int[] resArray = {R.mipmap.icon_selecttarget_first, R.mipmap.icon_selecttarget_second, R.mipmap.icon_selecttarget_third};
  private QuestionListener             listener;
  public  QuizeesModel                 quizeesModel   = null;
  /**
   * -1 means nothing is picked yet, so no row position matches and every row starts with the
   * unselected background.
   */
  private int                          selectedPosition = -1;

  private void initView () {
    if (listener != null) {
      // The listener must be set before the view is created; launch sets it before committing the
      // transaction, so it is present here.
      quizeesModel = listener.getQuizeesModel(4);
    }
    if(quizeesModel != null){
      mTvTitle.setText( quizeesModel.getTitle());
      // Turns CRLF line breaks into plain LF before the text is shown.
      mTvContent.setText(quizeesModel.getSubTitle().replace("\r\n", "\n"));
    }
    // The progress ring is pinned full, at 5 of 5.
    mCpgProgress.setMaxProgress(5);
    mCpgProgress.setProgress(5);
    adapter = new QuickAdapter<QuestionOptionsModel>(getActivity(), R.layout.item_question_select_small_target) {
      @Override
      public void convert(BaseAdapterHelper helper, QuestionOptionsModel item) {
        if (helper.getPosition() == selectedPosition) {
          helper.setBackgroundRes(R.id.ct_background, R.drawable.bg_question_selected);
        } else {
          helper.setBackgroundRes(R.id.ct_background, R.drawable.bg_question_unselected);
        }
        // The index always stays in 0..2, so any number of options maps onto the three icons.
        helper.setImageResource(R.id.ic_icon, resArray[helper.getPosition()%3]);
        helper.setText(R.id.tv_text, item.getOptionValue().replace("\r\n","\n"));
      }
    };
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // Clicks are ignored while the fragment is hidden, for example while another question
        // fragment is shown over it.
        if (!isVisible()) {
          return;
        }
        selectedPosition = position;
        // A full refresh rebinds every row, so the previously picked row loses its highlight in
        // the same pass that gives it to the new one.
        adapter.notifyDataSetChanged();
        mBtnFinish.setEnabled(true);
      }
    });
    if(quizeesModel != null&& quizeesModel.getOptions() != null){
      adapter.addAll(quizeesModel.getOptions());
    }
    mRvStatus.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    mRvStatus.setAdapter(adapter);
  }

  /**
   * The new fragment is added and the shown one only hidden, so the earlier fragment keeps its
   * view and state. The back-stack entry lets onClickPrevious pop this transaction, which shows
   * shownFragment again with the reverse animations. commitAllowingStateLoss lets the commit go
   * through even after the activity's state was saved, at the cost of the transaction possibly not
   * being restored.
   */
  public static void launch(FragmentActivity activity,QuestionListener listener,Fragment shownFragment){
    FragmentManager fragmentManager = activity.getSupportFragmentManager();

    QuestionSelectSmallTargetFragment questionSelectStatusFragment = new QuestionSelectSmallTargetFragment();
    questionSelectStatusFragment . setOnQuestionListener(listener);
    fragmentManager.beginTransaction().setCustomAnimations(
      R.anim.fragment_right_in, R.anim.fragment_left_out,
      R.anim.fragment_left_in, R.anim.fragment_right_out)
            .addToBackStack(QuestionSelectSmallTargetFragment.class.getName())
            .add(listener.getContainer(), questionSelectStatusFragment, "QuestionSelectSmallTargetFragment")
            .hide(shownFragment).show(questionSelectStatusFragment).commitAllowingStateLoss();
  }

  @OnClick(R.id.btn_finish)
  public void onClickBtn() {
    if (!isVisible()) {
      return;
    }

    List<QuestionOptionsModel> options = quizeesModel.getOptions();
    if(options == null){
      ShowToast.Short(getContext() , getString(R.string.question_data_error));
     return;
    }

    Map<String,Integer> map = new HashMap<>();
    // The answer holds only the option's ID under the key QuizzesOptionID; picking row 2 sends one
    // map holding the ID of options[2].
    map.put("QuizzesOptionID", options.get(selectedPosition).getOptionId());

    List<Map<String,Integer>> answers = new ArrayList<>();
    answers.add(map);

    if (listener != null) {
      listener.onDoneSmallTarget(quizeesModel.getQuizeesID(),answers);
    }
  }

  @OnClick(R.id.iv_close)
  public void onClickClose() {
    // Closing is handed to the activity's back handling instead of being managed by this fragment.
    getActivity().onBackPressed();
  }

  @OnClick(R.id.btn_previous)
  public void onClickPrevious() {
    if (!isVisible()) {
      return;
    }
    // Pops this fragment's back-stack entry, which reverses the add-and-hide done in launch.
    getFragmentManager().popBackStackImmediate();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_question_select_smalltarget, null);
    // The Unbinder is kept in the inherited unbinder field so the bindings can be released later.
    unbinder = ButterKnife.bind(this, view);
    // initView runs only after binding, because it writes to the bound views.
    initView();
    return view;
  }


  public void setOnQuestionListener(QuestionListener listener){
    this.listener = listener;
  }

}
