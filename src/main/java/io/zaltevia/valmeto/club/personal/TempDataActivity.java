/*
 * Lets the user edit one profile field, chosen by the type passed in the launching Intent, and
 * save it to the server. launchForResult packs the type, current value and length limit, and
 * onCreate reads them back to prefill the box, set the title and apply the length filter. The save
 * button runs type-specific checks in TitleClickListener, and UpdateUserInfo then sends the
 * request off the main thread and routes the outcome to update or updateFailure. On success the
 * local user record is updated, and the new value goes back to the caller with RESULT_OK before
 * the page closes.
 */
package io.zaltevia.valmeto.club.personal;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.baselibrary.http.exception.CustomerStatusErrorException;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NumberUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.homepage.event.UserInfoUpdateEvent;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户信息部分字段修改页面
 * 比如修改昵称，邮箱等页面
 * 在Intent中传入当前要修改的类型和现有的value，页面可以修改value并提交到服务器
 */
public class TempDataActivity extends SkeletonBaseActivity {

    /**
     * Type keys: each is both the Intent value that selects the field and the key sent to the
     * server in the update request.
     */
    public static final String DATA_TYPE_NAME = "username";
    public static final String DATA_TYPE_OCCUPATION = "occupation";
    public static final String DATA_TYPE_EMAIL = "email";

    private static final String KEY_TYPE = "key_type";
    private static final String KEY_VALUE = "key_value";
    private static final String KEY_LIMIT = "key_limit";

    @BindView(R.id.activity_temp_data_iv_clean)
    public AppCompatImageView iv_clean;
    @BindView(R.id.title_view)
    public TitleView titleView;
    @BindView(R.id.edit_txt)
    public AppCompatEditText editTxt;

    /**
     * Set once in onCreate from the Intent; it decides the title, the checks in onRight, the
     * request key and which user field update writes.
     */
    private String mDataType;
    /**
     * Maximum character count from the Intent; 0, which is the default when the extra is missing,
     * or any negative value leaves the input unlimited.
     */
    private int mLimit;

    /**
     * value may be null, which leaves the box empty; on success the caller gets RESULT_OK with the
     * saved text under the extra "data".
     */
    public static void launchForResult(AppCompatActivity activity, String type, String value, int limit, int requestCode) {
        Intent intent = new Intent(activity, TempDataActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_VALUE, value);
        intent.putExtra(KEY_LIMIT, limit);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_data);
        unbinder = ButterKnife.bind(this);
        titleView.setListener(new TitleClickListener());
        titleView.showBackButton();
        titleView.setRightButtonText(R.string.save);
        // The prefill runs before the type check, and the cursor moves to the end so typing
        // appends to the existing value.
        String valueTemp = getIntent().getStringExtra(KEY_VALUE);
        if (valueTemp != null) {
            editTxt.setText(valueTemp);
            editTxt.setSelection(valueTemp.length());
        }
        mDataType = getIntent().getStringExtra(KEY_TYPE);
        // Without a type there is nothing to edit or submit, so the page closes before any
        // listener is attached.
        if (mDataType == null) {
            finish();
            return;
        } else {
            mLimit = getIntent().getIntExtra(KEY_LIMIT, 0);
            // A type other than the three constants keeps the default title and skips every check
            // in onRight.
            switch (mDataType) {
                case DATA_TYPE_NAME:
                    titleView.setTitleText("昵称");
                    break;
                case DATA_TYPE_OCCUPATION:
                    titleView.setTitleText("职业");
                    break;
                case DATA_TYPE_EMAIL:
                    titleView.setTitleText("邮箱");
                    break;
            }
        }
        setClickListenter();
        setLimit();
    }

    /**
     * Handles the title bar's right button, which is the save action; every path returns true,
     * whether a check fails with a toast or the request is sent.
     */
    public class TitleClickListener extends TitleView.TitleClickListener {
        private TitleClickListener() {}

        @Override
        public boolean onRight() {
            // The trimmed text is both validated and sent, so surrounding spaces never reach the
            // server.
            String data = editTxt.getText().toString().trim();
            switch (mDataType) {
                case DATA_TYPE_NAME:
                    // Six digits in a row anywhere fail, so "12345a" passes but "a123456" is
                    // rejected.
                    if (NumberUtil.isFindPattern("[0-9]{6}", data)) {
                        ShowToast.Short(getActivityContext(),"昵称中，连续数字不得超过5个，还请修改哦~");
                        return true;
                    }

                    // The whole text must consist of CJK ideographs from the range in the pattern,
                    // commas, or printable ASCII from space to tilde; any other character, such as
                    // an emoji, fails.
                    if (!NumberUtil.isFindPattern("^[\u4e00-\u9fa5, -~]+$", data)) {
                        ShowToast.Short(getActivityContext(),"昵称中不得包含图标，还请修改哦~");
                        return true;
                    }

                    // Length is counted in Java chars after trimming: 20 is allowed and 21 is
                    // rejected.
                    if (data.length() > 20) {
                        ShowToast.Short(getActivityContext(), R.string.nick_name_too_long);
                        return true;
                    } else if (data.length() == 0) {
                        ShowToast.Short(getActivityContext(), R.string.content_not_null);
                        return true;
                    }
                    break;
                case DATA_TYPE_OCCUPATION:
                    if (data.length() > 20) {
                        ShowToast.Short(getActivityContext(), R.string.occupation_too_long);
                        return true;
                    } else if (data.length() == 0) {
                        ShowToast.Short(getActivityContext(), R.string.occupation_not_null);
                        return true;
                    }
                    break;
                case DATA_TYPE_EMAIL:
                    if (!StringUtil.isEmail(data)) {
                        ShowToast.Short(getActivityContext(), R.string.email_format_error);
                        return true;
                    } else if (data.length() == 0) {
                        ShowToast.Short(getActivityContext(), R.string.email_not_null);
                        return true;
                    }
                    break;
            }
            // The token is read at tap time from the current user, and each save creates a new
            // UpdateUserInfo that holds the activity only weakly.
            new UpdateUserInfo(TempDataActivity.this).update(UserService.getInstance().getUserBean().getToken(), mDataType, data);
            return true;
        }
    }

    /**
     * 清除功能
     */
    private void setClickListenter() {
        iv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editTxt.setText("");
                iv_clean.setVisibility(View.GONE);
            }
        });
        // The clear icon shows only while the box is focused and not empty; losing focus always
        // hides it.
        editTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (editTxt.getText().toString().length() > 0) {
                        iv_clean.setVisibility(View.VISIBLE);
                    } else {
                        iv_clean.setVisibility(View.GONE);
                    }
                } else {
                    iv_clean.setVisibility(View.GONE);
                }
            }
        });
        editTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // This watcher is attached after the prefill in onCreate, so the initial text does not
            // trigger it; after that, visibility follows each edit.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    iv_clean.setVisibility(View.VISIBLE);
                } else {
                    iv_clean.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 输入字数限制
     */
    private void setLimit() {
        // setFilters replaces any filters already on the box, and LengthFilter stops typing or
        // pasting past mLimit characters; the value prefilled earlier is not cut.
        if (mLimit > 0) {
            editTxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLimit)});
        }
    }

    /**
     * http请求更新数据接口
     */
    public static class UpdateUserInfo {

        /**
         * Weak, so a pending request does not keep a closed activity alive; every callback checks
         * get() before using it.
         */
        private final WeakReference<TempDataActivity> mActivity;

        public UpdateUserInfo(TempDataActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @SuppressLint("CheckResult")
        private void update(String finalToken, String finalKey, String finalValue) {
            // Just(1) only starts the chain: observeOn(io) makes the flatMap, and so the network
            // call, run on an IO thread, and results and errors arrive on the main thread.
            // doOnSubscribe shows the loading dialog, and doFinally hides it after success or
            // error.
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<HashMap<String, String>>>() {
                        @Override
                        public ObservableSource<HashMap<String, String>> apply(Integer integer) throws Exception {
                            return AppApi.updateUserInfo(mActivity.get(), finalToken, finalKey, finalValue);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (mActivity.get() != null) {
                                mActivity.get().showLoadingDialog();
                            }
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (mActivity.get() != null) {
                                mActivity.get().hideLoadingDialog();
                            }
                        }
                    })
                    .subscribe(new Consumer<HashMap<String, String>>() {
                        @Override
                        public void accept(HashMap<String, String> hashMap) throws Exception {
                            // A null map or a collected activity drops the result; otherwise the
                            // map goes to the activity's update.
                            if (mActivity.get() == null || hashMap == null) {
                                return;
                            }
                            mActivity.get().update(hashMap);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Status 1000 gets a fixed hint dialog; any other status and any other
                            // error go to updateFailure, in each case only while the activity
                            // exists and is not finishing.
                            if (throwable instanceof CustomerStatusErrorException) {
                                // 1000: nickname rejected as sensitive
                                if (((CustomerStatusErrorException) throwable).getStatusCode() == 1000) {
                                    if (mActivity.get() == null || mActivity.get().isFinishing()) {
                                        return;
                                    }
                                    DialogUtils.showDialogHint(mActivity.get(), mActivity.get().getString(R.string.hint), mActivity.get().getString(R.string.nick_sensitive_please_change), mActivity.get().getString(R.string.i_know), false);
                                } else {
                                    if (mActivity.get() == null || mActivity.get().isFinishing()) {
                                        return;
                                    }
                                    mActivity.get().updateFailure(throwable);
                                }
                            } else {
                                if (mActivity.get() == null || mActivity.get().isFinishing()) {
                                    return;
                                }
                                mActivity.get().updateFailure(throwable);
                            }
                        }
                    });
        }
    }

    /**
     * 修改成功
     */
    private void update(HashMap<String, String> hashMap) {
        // Occupation and email save the trimmed text as typed. For a name, a non-empty username in
        // the reply wins: typing " Bob " with a reply username of "Bob_1" saves "Bob_1", while an
        // empty reply saves "Bob".
        String data = editTxt.getText().toString().trim();
        switch (mDataType) {
            case DATA_TYPE_NAME:
                String username = hashMap.get("username");
                data = StringUtil.isNullOrEmpty(username) ? editTxt.getText().toString().trim() : username;
                // userBean comes from the base activity; only a name change is also broadcast on
                // EventBus, under the key "key_user_name".
                userBean.setUsername(data);
                EventBus.getDefault().post(new UserInfoUpdateEvent("key_user_name", data));
                break;
            case DATA_TYPE_OCCUPATION:
                userBean.setOccupation(data);
                break;
            case DATA_TYPE_EMAIL:
                userBean.setEmail(data);
                break;
        }
        // The changed bean is written back through UserService, and the result Intent then carries
        // the saved value under "data" for the launching page.
        UserService.getInstance().updateUserBean(userBean);
        ShowToast.Short(this, R.string.user_info_saved);
        Intent intent = new Intent(getActivityContext(), UserMessageActivity.class);
        intent.putExtra("data", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 修改失败
     */
    private void updateFailure(Throwable throwable) {
        // A name error with a message opens a dismissable dialog, and one without a message shows
        // nothing; errors for other types show their message as a toast.
        if (DATA_TYPE_NAME.equals(mDataType)) {
            if (throwable != null && throwable.getMessage() != null) {
                DialogUtils.showSingleChoiceDialog(getActivityContext(), "提示", throwable.getMessage(), "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, true);
            }
        } else {
            ShowToast.Short(this, throwable.getMessage());
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }
}
