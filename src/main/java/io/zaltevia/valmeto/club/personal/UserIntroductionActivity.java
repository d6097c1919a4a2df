/*
 * Lets the user edit a one-line self introduction and save it. onCreate binds the views, reads the
 * current introduction from the launching intent, fills the edit box and counter, wires the text
 * watcher and title buttons, and then creates the presenter. The save button sends the text under
 * the slogan type through UpdateUserInfoPresenter, which calls back into this activity as its
 * view. On success the inherited userBean is updated, an event is posted and the screen closes.
 * Leaving with unsaved edits asks for confirmation first.
 */
package io.zaltevia.valmeto.club.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.baselibrary.http.exception.CustomerStatusErrorException;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.service.UserService;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述:个人介绍，一句话介绍自己
 */
public class UserIntroductionActivity extends SkeletonUMBaseActivity implements UpdateUserInfoContract.UpdateUserInfoView {

    @BindView(R.id.activity_user_introduction_tv_introduction_length)
    public AppCompatTextView mTvIntroductionLength;
    @BindView(R.id.activity_user_introduction_et_introduction)
    public AppCompatEditText mEtIntroduction;
    @BindView(R.id.activity_user_introduction_tv_title)
    public TitleView mTvTitle;

    /**
     * Created last in onCreate. It is only used from the save button, so it exists before any
     * click can reach it.
     */
    private UpdateUserInfoPresenter mUpdateUserInfoPresenter;

    /**
     * Field type sent with every save request from this screen.
     */
    public static final String DATA_TYPE_SLOGAN = "slogan";

    /**
     * Intent extra key shared by showActivity and getIntentData.
     */
    public static final String INTRODUCTION = "INTRODUCTION";

    /**
     * Introduction as it was on entry, compared with the edit box in onLeft to detect unsaved
     * changes. It becomes null when the launching intent lacks the extra.
     */
    private String mIntroduction = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_introduction);
        // Binding must come before initTitleView and setClickListener, which touch the bound
        // views. getIntentData must come before initTitleView, which reads mIntroduction.
        unbinder = ButterKnife.bind(this);
        getIntentData();
        initTitleView();
        setClickListener();
        initPresenter();
    }

    private void getIntentData() {
        mIntroduction = getIntent().getStringExtra(INTRODUCTION);
    }

    private void initPresenter() {
        mUpdateUserInfoPresenter = new UpdateUserInfoPresenter(this, this);
    }

    private void initTitleView() {
        mTvTitle.setTitleText(getResources().getString(R.string.a_word_introduction));
        mTvTitle.showBackButton();
        mTvTitle.setRightButtonText(getResources().getString(R.string.save));

        if (StringUtil.isNotEmpty(mIntroduction)) {
            mEtIntroduction.setText(mIntroduction);
            // Moves the cursor to the end of the prefilled text.
            mEtIntroduction.setSelection(mEtIntroduction.length());
            // The counter is set by hand here because the text watcher is only added later in
            // setClickListener, so this setText does not reach it.
            lengthHint(mIntroduction.length());
        } else {
            lengthHint(0);
        }

        mEtIntroduction.setFocusable(true);
        mEtIntroduction.setFocusableInTouchMode(true);
        mEtIntroduction.requestFocus();
    }

    /**
     * Shows the count as length/30 and resets the colour on every call. Red is applied only when
     * length is exactly 30; for example 29 gives 29/30 in the default colour.
     */
    private void lengthHint(int length) {
        mTvIntroductionLength.setText(length + "/30");
        mTvIntroductionLength.setTextColor(getResources().getColor(R.color.sub_default_text));
        if (30 == length) {
            mTvIntroductionLength.setTextColor(getResources().getColor(R.color.color_ffff0000));
        }
    }

    private void setClickListener() {

        mEtIntroduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Keeps the counter in step with every edit, including deletions.
                lengthHint(length);
            }
        });

        mTvTitle.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onLeft() {

                // Examples: an entry value of null with an empty box, or "hi" with a box of "hi",
                // closes at once; "hi" with "hi!" shows the discard dialog. isNotEmpty is checked
                // before equals, so equals is only reached with a non-empty entry value.
                String currSloganRevise = mEtIntroduction.getText().toString();

                //当一句话介绍和编辑框的内容都为空，或编辑框内容和一句话简介的内容都相等，直接关闭
                if ((StringUtil.isNullOrEmpty(mIntroduction)
                        && StringUtil.isNullOrEmpty(currSloganRevise))
                        || (StringUtil.isNotEmpty(mIntroduction) && mIntroduction.equals(currSloganRevise))) {
                    finish();
                } else {

                    DialogUtils.showConfirmDialog(getActivityContext(), getResources().getString(R.string.no_save_please_sure), getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                // Returns true on both paths, including while the dialog is still open.
                return true;
            }

            @Override
            public boolean onRight() {
                // Sends the raw box text, empty included. The outcome arrives in
                // onResponseUpdateUserInfoSuccess or onResponseUpdateUserInfoFailure.
                mUpdateUserInfoPresenter.onRequestUpdateUserInfo(DATA_TYPE_SLOGAN, mEtIntroduction.getText().toString());
                return super.onRight();
            }
        });

    }

    @Override
    public void onResponseUpdateUserInfoSuccess() {

        // Copies the box text as read now, not when saving began, into the cached user and stores
        // it through UserService. This is skipped if no user is loaded.
        if (userBean != null) {
            userBean.setSlogan(mEtIntroduction.getText().toString());
            UserService.getInstance().updateUserBean(userBean);
        }

        ShowToast.Short(this, R.string.revise_success);
        // Posted before finish so subscribers can refresh the shown introduction.
        EventBus.getDefault().post(new SloganReviseSuccessEvent());
        finish();
    }

    //当status_code = 1000的时候，弹出提示框
    @Override
    public void onResponseUpdateUserInfoFailure(Throwable throwable) {

        if (throwable instanceof CustomerStatusErrorException
                && ((CustomerStatusErrorException) throwable).getStatusCode() == 1000) {
            DialogUtils.showDialogHint(getActivityContext(), getResources().getString(R.string.hint), getResources().getString(R.string.introduction_sensitive_please_change), getResources().getString(R.string.i_know), false);
        } else {
            // Any other failure shows the exception message as a toast.
            ShowToast.Short(getApplicationContext(), throwable.getMessage());
        }

    }

    /**
     * Starts this screen with the current introduction. Passing null or an empty string opens an
     * empty editor showing 0/30.
     */
    public static void showActivity(AppCompatActivity activity, String Introduction) {
        Intent intent = new Intent(activity, UserIntroductionActivity.class);
        intent.putExtra(INTRODUCTION, Introduction);
        activity.startActivity(intent);
    }


}
