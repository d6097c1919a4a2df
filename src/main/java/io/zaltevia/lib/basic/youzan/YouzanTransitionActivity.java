/*
 * A transparent loading screen that logs the user in to Youzan and then hands off to
 * YouzanActivity. onCreate shows a looping loading animation and subscribes to
 * YouZanUtils.youzanLogin. The result arrives on the main thread. jumpToYouzan gets the login data
 * as JSON, or an empty string when the data is missing or the call fails. It then closes this
 * screen without an animation and opens the target page. The subscription is held in
 * mCompositeDisposable so that onDestroy can drop it, and a late login result then does not reach
 * a destroyed activity.
 */
package io.zaltevia.lib.basic.youzan;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.youzan.bean.YouzanLoginBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

@Route(path = "/youzan/YouzanTransitionActivity")
public class YouzanTransitionActivity extends SkeletonBaseActivity {

    public static final String KEY_URL = "url";
    public static final String KEY_TYPE = "type";

    /**
     * Filled by the generated Autowired injector from the "url" extra, which happens before
     * onCreate reads it.
     */
    @Autowired(name = KEY_URL)
    public             String                mUrl;
    @Autowired(name = KEY_TYPE)
    public             String                mType;
    private            CompositeDisposable   mCompositeDisposable;


    /**
     * Clears and releases the pending login subscription; the null check makes repeated calls
     * harmless.
     */
    private void cancelSkipYouzaActivity() {
        if (mCompositeDisposable == null) {
            return;
        }
        mCompositeDisposable.clear();
        mCompositeDisposable = null;
    }

    private void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.transparent).init();
        AppCompatImageView loadingView = findViewById(R.id.loading_img);
        loadingView.setImageResource(R.drawable.loading);
        try {
            // The cast fails if the loading drawable is not a frame animation; the catch then
            // leaves a static image instead of crashing.
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
            animationDrawable.setOneShot(false);
            animationDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * json may be an empty string when no login data arrived; it is forwarded unchanged either
     * way.
     */
    private void jumpToYouzan(String json) {
        hideLoadingDialog();
        // Finishing first and passing 0,0 removes this screen without an exit animation, so it
        // never stays in the back stack behind the Youzan page.
        finish();
        overridePendingTransition(0,0);
        // A non-empty mType wins even when mUrl is empty; otherwise mUrl is used, falling back to
        // the default shop address when both are empty.
        if (!TextUtils.isEmpty(mType)) {
            YouzanActivity.gotoActivityWithType(mUrl,json,mType);
        } else {
            if (!TextUtils.isEmpty(mUrl)) {
                YouzanActivity.gotoActivity(mUrl, json);
            } else {
                YouzanActivity.gotoActivity(Api.YOU_ZAN_SHOP_URL, json);
            }
        }
    }

    public void getYouzanLoginInfo() {
        Disposable disposable = YouZanUtils.youzanLogin()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<YouzanLoginBean>() {
                    @Override
                    public void accept(YouzanLoginBean bean) throws Exception {
                        // Both a null response and a response without data take the empty-JSON
                        // path, so the user always leaves this screen.
                        if (bean != null && bean.getData() != null) {
                            jumpToYouzan(bean.getData().toJson());
                        } else {
                            jumpToYouzan("");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        jumpToYouzan("");
                    }
                });
        // The field is replaced on each call, so only the most recent subscription is cancelled by
        // onDestroy.
        mCompositeDisposable = new CompositeDisposable();
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.add(disposable);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen without the transition animation and starts no Youzan page.
        finish();
        overridePendingTransition(0,0);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youzan_transition);
        initView();
        getYouzanLoginInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelSkipYouzaActivity();
    }
}
