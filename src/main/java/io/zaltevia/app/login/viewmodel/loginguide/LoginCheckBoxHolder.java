/*
 * Keeps the user's consent to the login agreement in one static flag shared across the process.
 * The checkbox listener updates the flag on every toggle and deletes the stored consent when the
 * box is unchecked. loginSuccessChangeCheckState writes the consent to SharedPreferences only
 * after a successful login, so a tick alone is not remembered across launches.
 */
package io.zaltevia.app.login.viewmodel.loginguide;

import android.widget.CompoundButton;

import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;

public class LoginCheckBoxHolder implements LoginCheckBoxListener {
    public static LoginCheckBoxHolder holder;
    /**
     * Read and written without the holder instance, by the listener, by LoginGuideFragment and by
     * loginSuccessChangeCheckState; it is false until something sets it.
     */
    public static boolean isAgreeChecked;

    private LoginCheckBoxHolder() {
    }

    public static LoginCheckBoxHolder getInstance() {
        if (holder == null) {
            synchronized (LoginCheckBoxHolder.class) {
                if (holder == null) {
                    holder = new LoginCheckBoxHolder();
                }
            }
        }
        return holder;
    }

    /**
     * 当用户登录或者注册成功之后才设置为true
     */
    public static void loginSuccessChangeCheckState(){
        // Only a true value is ever stored here; unchecking removes the key in the listener
        // instead, so the stored entry is either true or absent.
        if (isAgreeChecked){
            SharePreferencesUtil.getInstance().putBoolean(BaseLibApplication.getApplication().getApplicationContext(),
                    "SP_LOGIN", "SP_LOGIN_AGREE",isAgreeChecked);
        }
    }

    @Override
    public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener(){
        // A new listener object is returned on each call, but all of them write the same static
        // flag.
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LoginCheckBoxHolder.isAgreeChecked = isChecked;
                if(!isChecked){
                    SharePreferencesUtil.getInstance().remove(BaseLibApplication.getApplication().getApplicationContext(),
                            "SP_LOGIN", "SP_LOGIN_AGREE");
                }
            }
        };
    }

}
