/*
 * Runs a multi-page questionnaire inside one activity, showing an optional intro page and then the
 * sex-selection page as fragments in a shared container. Each page reports its answers back
 * through QuestionListener, and add() keeps one entry per quiz id in requestArray. When the last
 * page reports, the whole list goes to QuestionPresenter, which answers through
 * onGeneratetQuizzesSuccess or onGeneratetQuizzesFail. On success, the container is swapped for an
 * animated "creating" layout, and after a delay the activity routes to "/app/SmallTargetActivity"
 * and finishes. The hidden flag, driven by onPause and onResume, stops that jump while the
 * activity is not in front.
 */
package io.zaltevia.valmeto.book.question;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;

import in.srain.cube.views.ptr.R;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.api.QuizeesModel;
import io.zaltevia.valmeto.api.SmallTargetQuizeesModel;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.service.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionActivity extends SkeletonBaseActivity implements QuestionListener, QuestionContract.QuestionView {


    @BindView(io.zaltevia.valmeto.R.id.fragment_container)
    public FrameLayout FlFragmentContainer;
    @BindView(io.zaltevia.valmeto.R.id.iv_creating)
    public AppCompatImageView IvCreating;
    @BindView(io.zaltevia.valmeto.R.id.cl_creating_booklist)
    public ConstraintLayout ClCreatingBooklist;

    /**
     * Intent extra key; when true, onCreate starts on the intro page, and onBackPressed needs one
     * more back-stack entry before it asks for confirmation.
     */
    public static final String SHOWLEADPAGE = "showLeadPage";
    public static final String BACKTOMAIN = "backToMain";
    public static final String QUIZZESID = "QuizzesID";
    public static final String SELECTEDOPTIONS = "SelectedOptions";
    public static final String QUIZZESOPTIONID = "QuizzesOptionID";
	/**
	 * QuestionLeaderFragment reads this extra using the same literal string, so the two values
	 * must stay equal.
	 */
	public static final String NEEDPOPUPSEVENVIP = "NEEDPOPUPSEVENVIP";


    /**
     * Built in onCreate with this activity as both the view and the lifecycle owner, so its
     * pending request is cleared on destroy.
     */
    private QuestionPresenter presenter;
    /**
     * True between onPause and onResume, and checked by the delayed jump in showJumpAnim so
     * navigation only happens while the activity is visible.
     */
    public boolean hidden;
    /**
     * Answers collected so far, one map per quiz id holding QUIZZESID to an Integer and
     * SELECTEDOPTIONS to the option list, in the order each id was first answered.
     */
    private final List<Map<String, Object>> requestArray = new ArrayList<>();
    /**
     * Set only by onResultQuizzes; until then getQuizeesModel returns null.
     */
    private SmallTargetQuizeesModel model;
    /**
     * Set by onStartSelect and never reset here; until it is true, back always leaves without a
     * dialog.
     */
    public boolean selectStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(io.zaltevia.valmeto.R.layout.activity_question);
        // The returned unbinder is kept in the inherited field so the ButterKnife bindings can be
        // released later.
        unbinder = ButterKnife.bind(this);
        presenter = new QuestionPresenter(this, this);
        if (getIntent().getBooleanExtra(SHOWLEADPAGE, false)) {
            QuestionLeaderFragment.launch(this, this);
        } else {
            QuestionSelectSexFragment.launch(this, this);
        }
    }


    /**
     * Shorthand that opens the questionnaire without the seven-day VIP box and without returning
     * to the main screen on exit.
     */
    public static void launch(AppCompatActivity activity, boolean showLeadPage) {
        launch(activity, showLeadPage, false, false);
    }
    public static void launch(AppCompatActivity activity, boolean showLeadPage, boolean needPopupSevenVip, boolean backToMain) {
        Intent intent = new Intent(activity, QuestionActivity.class);
        intent.putExtra(SHOWLEADPAGE, showLeadPage);
        intent.putExtra(BACKTOMAIN, backToMain);
        intent.putExtra(NEEDPOPUPSEVENVIP, needPopupSevenVip);
        activity.startActivity(intent);
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * Fragment launch methods use this id as the container they add themselves to.
     */
    @Override
    public int getContainer() {
        return io.zaltevia.valmeto.R.id.fragment_container;
    }

    /**
     * Returns null unless a model with at least five quizzes has arrived; the index is passed
     * straight to get, so it must be below the list size.
     */
    @Override
    public QuizeesModel getQuizeesModel(int index) {
        if (model != null && model.getQuizzes() != null && model.getQuizzes().size() >= 5) {
            return model.getQuizzes().get(index);
        } else
            return null;
    }

    /**
     * The confirm dialog needs both selectStarted and a back-stack count of at least 2 when the
     * intro page was shown, or at least 1 otherwise. For example, with only the intro fragment on
     * the stack the count is 1 and the limit is 2, so back closes the page at once.
     */
    @Override
    public void onBackPressed() {
        LogUtil.e("" + getSupportFragmentManager().getBackStackEntryCount());
        //已开始答题且栈中有答题页时，先弹框确认再退出
        if (getSupportFragmentManager().getBackStackEntryCount() >= (getIntent().getBooleanExtra(SHOWLEADPAGE, false) ? 2 : 1) && selectStarted) {
            // The listener paired with question_dialog_commit only dismisses the dialog and keeps
            // the user here; the one paired with question_dialog_cancel dismisses it and then
            // leaves the page.
            DialogUtils.showConfirmDialog(this,
                    getString(io.zaltevia.valmeto.R.string.question_dialog_title)
                    , getString(io.zaltevia.valmeto.R.string.question_dialog_commit)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
                    , getString(io.zaltevia.valmeto.R.string.question_dialog_cancel)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            closePageWithBack();
                        }
                    });
        } else {
            closePageWithBack();
        }
    }

    /**
     * With BACKTOMAIN set, the main activity is started before this one finishes, so the user
     * lands there instead of on whatever screen opened the questionnaire.
     */
    private void closePageWithBack() {
        if (getIntent().getBooleanExtra(BACKTOMAIN, false)) {
            AppLauncher.mainActivity(this);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onDoneSex(int quizzesId, List<Map<String, Integer>> selectedOptions) {
        add(requestArray, quizzesId, selectedOptions);
    }

    /**
     * Replaces the entry for an existing quiz id so that answering a page again overwrites the old
     * answer. For example, with ids 1 and 2 stored, a call for id 2 swaps the second entry and the
     * list still holds two. A null selectedOptions is ignored, and the entry already stored for
     * that id is kept.
     */
    private void add(List<Map<String, Object>> requestArray, int quizzesId, List<Map<String, Integer>> selectedOptions) {
        if (requestArray == null) {
            requestArray = new ArrayList<>();
        }
        if (selectedOptions == null) {
            return;
        }
        boolean isSave = false;
        Map<String, Object> map1 = new HashMap<>();
        map1.put(QUIZZESID, quizzesId);
        map1.put(SELECTEDOPTIONS, selectedOptions);
        for (Map<String, Object> map : requestArray) {
            // Stored ids are boxed Integers, so equals with the autoboxed quizzesId compares
            // values; set does not change the list's size, so the loop keeps going safely.
            if (map.get(QUIZZESID).equals(quizzesId)) {
                requestArray.set(requestArray.indexOf(map), map1);
                isSave = true;
            }
        }
        if (!isSave) {
            requestArray.add(map1);
        }
    }

    @Override
    public void onDoneFamilyStatus(int quizzesId, List<Map<String, Integer>> selectedOptions) {
        add(requestArray, quizzesId, selectedOptions);
    }

    @Override
    public void onDoneJob(int quizzesId, List<Map<String, Integer>> selectedOptions) {
        add(requestArray, quizzesId, selectedOptions);
    }

    @Override
    public void onDoneReason(int quizzesId, List<Map<String, Integer>> selectedOptions) {
        add(requestArray, quizzesId, selectedOptions);
    }

    /**
     * The final page: its answer is merged first so the submitted list includes it, and the
     * loading dialog stays up until one of the presenter callbacks hides it.
     */
    @Override
    public void onDoneSmallTarget(int quizzesId, List<Map<String, Integer>> selectedOptions) {
        add(requestArray, quizzesId, selectedOptions);
        showLoadingDialog();
        presenter.onRequestGeneratetQuizzes(requestArray);
    }

    @Override
    public void onResultQuizzes(SmallTargetQuizeesModel model) {
        this.model = model;
    }

    /**
     * Shows the creating layout in place of the fragment container; the jump to the next screen is
     * left to showJumpAnim.
     */
    @Override
    public void onGeneratetQuizzesSuccess(BaseResponseModel model) {
        hideLoadingDialog();
        ShowToast.Short(getActivityContext(), getString(io.zaltevia.valmeto.R.string.question_upload_suc));
        ClCreatingBooklist.setVisibility(View.VISIBLE);
        FlFragmentContainer.setVisibility(View.GONE);
        showJumpAnim();
        // Per-user flag in the "zaltevia_normal" store, keyed with the uid. Only this success path
        // writes it.
        SharePreferencesUtil.getInstance().put(this, "zaltevia_normal", "SP_8_" + UserService.getInstance().getUserBean().getUid(), true);
    }

    /**
     * A failure whose message equals this exact server text takes the success UI path but leaves
     * the preference flag unwritten; any other failure shows its message, or a generic text if
     * there is none.
     */
    @Override
    public void onGeneratetQuizzesFail(Throwable throwable) {
        hideLoadingDialog();
        if (throwable != null && throwable.getMessage() != null) {
            if ("您的小目标信息已存在".equals(throwable.getMessage())) {
                ShowToast.Short(getActivityContext(), getString(io.zaltevia.valmeto.R.string.question_upload_suc));
                ClCreatingBooklist.setVisibility(View.VISIBLE);
                FlFragmentContainer.setVisibility(View.GONE);
                showJumpAnim();
                return;
            }
        }
        if (throwable != null && throwable.getMessage() != null) {
            ShowToast.Short(getActivityContext(), throwable.getMessage());
        } else {
            ShowToast.Short(getActivityContext(), getString(io.zaltevia.valmeto.R.string.question_upload_fail));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hidden = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        hidden = false;
        // If the creating layout is already showing, this starts a new animation and a new timer,
        // because a jump that came due while the activity was paused was skipped.
        if (ClCreatingBooklist.getVisibility() == View.VISIBLE) {
            showJumpAnim();
        }
    }

    @Override
    public void onStartSelect() {
        selectStarted = true;
    }

    /**
     * The drawable comes from the imported in.srain.cube.views.ptr R class and must be an
     * AnimationDrawable, or the cast below throws.
     */
    private void showJumpAnim() {
        IvCreating.setImageResource(R.drawable.loading_ref);
        ((AnimationDrawable) IvCreating.getDrawable()).start();
        // The Handler is created on the main thread and runs the jump after 2250 ms; the route
        // gets this class name as its "from" extra.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!hidden) {
                    ARouter.getInstance().build("/app/SmallTargetActivity").withString("from",QuestionActivity.class.getName()).navigation();
                    finish();
                }
            }
        }, 2250);
    }
}
