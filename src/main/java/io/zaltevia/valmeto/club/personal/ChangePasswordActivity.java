/*
 * Lets a signed-in user change their password. The title bar's right button checks the three
 * fields, and if they pass it hands the old and new passwords to a nested helper that sends them
 * through AppApi.updatePwd off the main thread. The helper holds the activity only weakly. Its
 * callbacks run on the main thread: on success they show a toast and close the screen, and on
 * failure they show the error message. ButterKnife binds the fields in onCreate, which must run
 * before the listener can read them.
 */
package io.zaltevia.valmeto.club.personal;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
@Route(path = "/app/ChangePasswordActivity")
public class ChangePasswordActivity extends SkeletonBaseActivity {

    @BindView(R.id.title_view)
    public TitleView titleView;

    @BindView(R.id.edit_oldpassword)
    public AppCompatEditText editOldPassword;

    @BindView(R.id.edit_new_password)
    public AppCompatEditText editNewPassword;

    @BindView(R.id.edit_auth_password)
    public AppCompatEditText editAuthPassword;


    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding has to follow setContentView so the ids exist in the inflated layout; the
        // returned unbinder is kept in the inherited field.
        unbinder = ButterKnife.bind(this);
        titleView.setTitleText(getString(R.string.change_password));
        titleView.setListener(new TitleClickListener());
        titleView.showBackButton();
        titleView.setRightButtonText(R.string.base_confirm);
    }


    /**
     * Validates in a fixed order (old password, new password, confirmation, then match) and stops
     * at the first failure with a toast. Whitespace-only input counts as empty because each value
     * is trimmed before the check.
     */
    public class TitleClickListener extends TitleView.TitleClickListener {
        private TitleClickListener() {
        }

        @Override
        public boolean onRight() {
            if (!StringUtil.isNotEmpty(editOldPassword.getText().toString().trim())) {
                ShowToast.Short(getActivityContext(), R.string.empty_password);
                return true;
            }
            if (!StringUtil.isNotEmpty(editNewPassword.getText().toString().trim())) {
                ShowToast.Short(getActivityContext(), R.string.empty_new_password);
                return true;
            }
            if (!StringUtil.isNotEmpty(editAuthPassword.getText().toString().trim())) {
                ShowToast.Short(getActivityContext(), R.string.empty_auth_password);
                return true;
            }
            // TextUtils.equals compares content, so two trimmed strings such as "abc" and " abc "
            // are treated as matching.
            if (!TextUtils.equals(editNewPassword.getText().toString().trim(), editAuthPassword.getText().toString().trim())) {
                ShowToast.Short(getActivityContext(), "输入新密码不一致！");
                return true;
            }
            // Trimmed values are sent, so " abc " goes out as "abc". The request runs
            // asynchronously and this method returns before any result arrives.
            new changePassword(ChangePasswordActivity.this).changePwd(editOldPassword.getText().toString().trim(), editNewPassword.getText().toString().trim());
            return true;
        }
    }

    /**
     * Keeps only a WeakReference to the activity, so a pending request does not keep a closed
     * screen in memory. Each callback re-reads the reference and skips the UI work if it has been
     * cleared.
     */
    public static class changePassword {
        private final WeakReference<ChangePasswordActivity> mRef;

        public changePassword(ChangePasswordActivity activity) {
            mRef = new WeakReference<>(activity);
        }

        public void changePwd(final String oldPwd, final String newPwd) {
            // just(1) only triggers the chain and its value is ignored. subscribeOn moves both the
            // map building and the API call onto the io scheduler.
            Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Integer, Observable<HashMap<String, String>>>() {
                        @Override
                        public Observable<HashMap<String, String>> apply(Integer integer) throws Exception {
                            Map<String, String> map = new HashMap<>();
                            // When no user is logged in, the map stays empty and is still passed
                            // to updatePwd.
                            if (UserService.getInstance().isLoggedIn()) {
                                map.put("token", UserService.getInstance().getUserBean().getToken());
                                map.put("oldpassword", oldPwd);
                                map.put("password", newPwd);
                            }
                            return AppApi.updatePwd(mRef.get(), map);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<HashMap<String, String>>() {
                        // Any emitted value counts as success; the contents of the returned map
                        // are not read.
                        @Override
                        public void accept(HashMap<String, String> stringStringHashMap) throws Exception {
                            if (null != mRef.get()) {
                                ShowToast.Short(mRef.get(), R.string.change_password_success);
                                mRef.get().finish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors surface only as a toast of the throwable's message, and the
                            // screen stays open.
                            if (null != mRef.get())
                                ShowToast.Short(mRef.get(), throwable.getMessage());
                        }
                    });

        }


    }

}
