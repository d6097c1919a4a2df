/*
 * Attaches the login screen's views and listeners to a LoginActivity. inject looks up each view in
 * source through the ButterKnife Finder, casts four of them into the target's fields, and adds
 * listeners that pass clicks and the password editor action on to the target's handler methods.
 * Each lookup uses findRequiredView, so a missing id makes inject fail instead of leaving a null
 * field. The description string names the field or method in that failure. reset clears only the
 * four view fields, and the listeners stay attached to their views.
 */
package io.zaltevia.valmeto.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {

    /**
     * target is final so the anonymous listeners can capture it. Each listener keeps a reference
     * to the activity for as long as its view holds that listener.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.textRegion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_region, "field 'textRegion'"), R.id.text_region, "field 'textRegion'");
        target.imageLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_logo, "field 'imageLogo'"), R.id.image_logo, "field 'imageLogo'");
        target.editUsername = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_username, "field 'editUsername'"), R.id.edit_username, "field 'editUsername'");
        // The password view is looked up once and used both for the editPassword field and for the
        // editor-action listener, so its description names both uses.
        View view = (View) finder.findRequiredView(source, R.id.edit_password, "field 'editPassword' and method 'onPasswordInputAction'");
        target.editPassword = (EditText) finder.castView(view, R.id.edit_password, "field 'editPassword'");
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView p1, int p2, KeyEvent p3) {
                // Passes the action id and key event straight through. The returned boolean tells
                // the TextView whether the action was consumed, and onPasswordInputAction returns
                // true only for IME_ACTION_GO.
                return target.onPasswordInputAction(p2, p3);
            }
        });
        ((View) finder.findRequiredView(source, R.id.btn_close, "method 'onClickClose'")).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener drops a click that comes right after an accepted one, so a
            // double tap on close calls finish only once.
            public void doClick(View p1) {
                target.onClickClose();
            }
        });
        ((View) finder.findRequiredView(source, R.id.layout_choose_region, "method 'onClickChooseRegion'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                // Both layout_choose_region and btn_choose_region send their clicks to the same
                // onClickChooseRegion, so the region row and its button open the same picker.
                target.onClickChooseRegion();
            }
        });
        ((View) finder.findRequiredView(source, R.id.btn_choose_region, "method 'onClickChooseRegion'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onClickChooseRegion();
            }
        });
        ((View) finder.findRequiredView(source, R.id.new_user, "method 'onClickRegister'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                // The new_user view opens registration through onClickRegister.
                target.onClickRegister();
            }
        });
        ((View) finder.findRequiredView(source, R.id.btn_login, "method 'onClickLogin'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                // Login clicks are debounced here and then gated again by ClickUtils.isValidClick
                // inside onClickLogin.
                target.onClickLogin();
            }
        });
        ((View) finder.findRequiredView(source, R.id.lost_password, "method 'onClickLostPassword'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onClickLostPassword();
            }
        });
        ((View) finder.findRequiredView(source, R.id.login_weibo, "method 'loginWeibo'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                // The three social buttons each call their own target method, and each of those
                // methods sets a different loginType before authorization starts.
                target.loginWeibo();
            }
        });
        ((View) finder.findRequiredView(source, R.id.login_weixin, "method 'loginWeiXin'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.loginWeiXin();
            }
        });
        ((View) finder.findRequiredView(source, R.id.login_qq, "method 'loginQQ'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.loginQQ();
            }
        });
    }

    /**
     * Clears only the fields set by inject. The listeners stay on their views, so after reset a
     * click can still reach the target's handler methods.
     */
    public void reset(T target) {
        target.textRegion = null;
        target.imageLogo = null;
        target.editUsername = null;
        target.editPassword = null;
    }
}
