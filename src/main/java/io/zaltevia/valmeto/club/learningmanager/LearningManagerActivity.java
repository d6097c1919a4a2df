/*
 * Shows the user's assigned study manager card. On create it binds the views, builds the presenter
 * and asks it for the data. The result fills the title and content, stores the contact number and
 * guide URL, and decides whether the add button, the survey link and the title's right button
 * appear. A one-shot layout listener then shortens the text if it overflows the yellow frame. The
 * add button copies the contact number to the clipboard and opens WeChat when it is installed.
 * Each click is reported to analytics with its own label.
 */
package io.zaltevia.valmeto.club.learningmanager;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.edittext.LinedEditText;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.HouseKeeperModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

/**
 * @Description: 学管师 Activity
 */

@Route(path = "/app/LearningManagerActivity")
public class LearningManagerActivity extends SkeletonBaseActivity implements LearningManagerContract.LearningManagerView {
    /**
     * These fields are assigned by the ButterKnife binder in onCreate, so they must not be
     * private.
     */
    @BindView(R.id.titleview)
    public TitleView mTvTitleView;
    @BindView(R.id.le_title)
    public LinedEditText mLeTitle;
    @BindView(R.id.le_mid_line)
    public LinedEditText mLeMidLine;
    @BindView(R.id.le_content)
    public LinedEditText mLeContent;
    @BindView(R.id.tv_satisfaction_survey)
    public AppCompatTextView mTvSatisfactionSurvey;
    @BindView(R.id.stroke_yellow)
    public View mStrokeYellow;
    @BindView(R.id.le_bottomm_line)
    public LinedEditText mLeBottommLine;
    @BindView(R.id.btn_learningmanager_add)
    public AppCompatButton mBtnLearningmanagerAdd;

    /**
     * Stays null until onResultLearningManager runs and may remain null if the server sends none;
     * the copy step checks it before use.
     */
    private String mWxCode;
    /**
     * Opened by the title's right button; when it is empty, that button does nothing but log.
     */
    private String mGuideUrl;

    public LearningManagerPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_manager);
        // Binding must follow setContentView so the views exist; the returned Unbinder is stored
        // in the inherited field.
        unbinder = ButterKnife.bind(this);
        // The presenter must exist before initView, which calls it immediately.
        initPresenter();
        initView();
    }

    private void initPresenter() {

        presenter = new LearningManagerPresenter(this, this);
    }

    private void initView() {
        mTvTitleView.setTitleText("我的书童");
        mTvTitleView.showBackButton();

        // Asynchronous; the result comes back later through onResultLearningManager on the main
        // thread.
        presenter.onRequestLearningManager();
        // setFlags replaces every paint flag, clearing anti-aliasing, which is why the next line
        // turns it back on.
        mTvSatisfactionSurvey.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvSatisfactionSurvey.getPaint().setAntiAlias(true);

        mTvTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                SensorDataWrapper.bookBoyDetailClick("添加指南");
                if (StringUtil.isNotEmpty(mGuideUrl)) {
                    WebViewHelper.launcher(mGuideUrl)
                            .launch(getActivityContext());
                }
                return true;
            }
        });

        mTvSatisfactionSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SensorDataWrapper.bookBoyDetailClick("书童满意度调查");
                // Navigates by route path with no extras, so the survey screen loads its own data.
                ARouter.getInstance().build("/app/LearnManagerSatisfactionSurveyActivity").navigation();
            }
        });

    }


    @OnClick(R.id.btn_learningmanager_add)
    public void onClickAdd() {

        SensorDataWrapper.bookBoyDetailClick("添加书童");
        // Created with a null app id only to check whether WeChat is installed.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivityContext(), null);

        // Uses mWxCode exactly as it stands at click time.
        final String msg = "微信号" + mWxCode + "已复制到剪贴板";

        if (api.isWXAppInstalled()) {
            // By argument order, the first listener goes with the label 打开微信 (copy and open) and
            // the second with 取消 (cancel).
            DialogUtils.showConfirmDialog(
                    getActivityContext(), msg, "打开微信，即可到微信添加好友页面粘贴搜索", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // With an empty number nothing is copied or launched; the dialog just
                            // closes.
                            if (StringUtil.isNotEmpty(mWxCode)) {

                                //埋点
                                CustomEventSender.saveCopyWechatNumberEvent("0");
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setText(mWxCode);

                                ShowToast.Short(getActivityContext(), "已复制到剪贴板");
                                // An explicit component targets WeChat's launcher activity;
                                // FLAG_ACTIVITY_NEW_TASK starts it in its own task, separate from
                                // this app's stack.
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(cmp);
                                startActivity(intent);
                            }
                            dialog.dismiss();
                        }
                    }, "打开微信", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //埋点
                            CustomEventSender.saveCopyWechatNumberEvent("1");
                            dialog.dismiss();

                        }
                    }, "取消");

        } else {

            // When WeChat is not installed, only a single cancel button is offered, and it logs
            // the same dismissal code 1.
            DialogUtils.showSingleChoiceDialog(getActivityContext(), msg, "打开微信，即可到微信添加好友页面粘贴搜索",
                    "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            //埋点
                            CustomEventSender.saveCopyWechatNumberEvent("1");
                            dialog.dismiss();
                        }
                    }, true);

        }

    }

    @Override
    public void onResultLearningManager(final HouseKeeperModel result) {
        // A null model or null data leaves the page unchanged, and no load event is sent.
        if (result != null && result.data != null) {
            SensorDataWrapper.bookBoyDetailLoad();
            if (StringUtil.isNotEmpty(result.data.content)) {
                // The server text carries literal backslash-n sequences, which are turned into
                // real line breaks here.
                mLeContent.setText(result.data.content.replace("\\n", "\n"));
            }
            if (StringUtil.isNotEmpty(result.data.title)) {
                mLeTitle.setText(result.data.title);
            }

            // Assigned even when null, which later hides the add controls.
            mWxCode = result.data.wechatNumber;
            mGuideUrl = result.data.studyGuideUrl;

            // View heights are still zero until layout, so the size checks wait for the first
            // global layout pass.
            mLeContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    //这里可以获取到控件的宽高了
                    //目前的逻辑 按照距离判断
                    if (StringUtil.isNotEmpty(result.data.content)
                            && (mLeTitle.getHeight() + mLeMidLine.getHeight() + mLeContent.getHeight())
                            > mStrokeYellow.getHeight()) {
                        // If title, middle line and content together are taller than the yellow
                        // frame, the content is set again with the escape sequences removed,
                        // joining it into one block that needs fewer lines. For example, heights
                        // of 60 + 20 + 300 = 380 against a 350 frame trigger it, while 60 + 20 +
                        // 200 = 280 do not.
                        mLeContent.setText(result.data.content.replace("\\n", ""));
                    }

                    // The bottom ruled line is hidden if it extends past the frame's bottom edge.
                    if (mLeBottommLine.getBottom() > mStrokeYellow.getBottom()) {
                        mLeBottommLine.setVisibility(View.GONE);
                    }

                    // Removed after the first pass; setting the text again triggers another
                    // layout, and without this removal the check would run again on every pass.
                    mLeContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            // With no contact number, the add button and survey link are made INVISIBLE, keeping
            // their space, and disabled, and the guide button is hidden.
            if (StringUtil.isNullOrEmpty(mWxCode)) {
                mBtnLearningmanagerAdd.setVisibility(View.INVISIBLE);
                mTvSatisfactionSurvey.setVisibility(View.INVISIBLE);

                mBtnLearningmanagerAdd.setEnabled(false);
                mTvSatisfactionSurvey.setEnabled(false);
                mTvTitleView.hideRightButton();
            } else {
                mBtnLearningmanagerAdd.setVisibility(View.VISIBLE);
                mTvSatisfactionSurvey.setVisibility(View.VISIBLE);

                // The right button appears only through this text, so it is offered only when a
                // contact number exists.
                mTvTitleView.setRightButtonText("添加指南");
            }
        }
    }

    @Override
    public void onFailLearningManager(Throwable e) {
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

}
