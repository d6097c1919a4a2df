/*
 * Hosts a YouzanFragment full-screen. A static launcher routes here with a url, a token JSON
 * string and an optional type, and onCreate forwards those three values as arguments to a fragment
 * built through the router. Back presses and the back key are passed on to that fragment. When
 * loginSuccess is called, it runs the Youzan login again and asks the fragment to reload.
 */
package io.zaltevia.lib.basic.youzan;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.youzan.bean.YouzanLoginBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

@Route(path = "/youzan/YouzanActivity")
public class YouzanActivity extends SkeletonUMBaseActivity {

    private YouzanFragment mFragment;

    /**
     * With this type the fragment shows the offline-bookstore title, and when no url is given it
     * offers a retry that loads a url from the server config.
     */
    public static final String TYPE_MEET="type_meet";

    public static final String KEY_URL ="url";
    public static final String KEY_DATA ="data";
    public static final String KEY_TYPE ="type";

    @Autowired(name = KEY_URL)
    public String mUrl;

    @Autowired(name = KEY_DATA)
    public String mData;

    @Autowired(name = KEY_TYPE)
    public String mType;

    public static void gotoActivity(String url, String data) {
        ARouter.getInstance().build("/youzan/YouzanActivity")
                .withString(YouzanActivity.KEY_URL, url)
                .withString(YouzanActivity.KEY_DATA, data)
                .navigation();
    }

    public static void gotoActivityWithType(String url, String data,String type) {
        ARouter.getInstance()
                .build("/youzan/YouzanActivity")
                .withString(YouzanActivity.KEY_URL, url)
                .withString(YouzanActivity.KEY_DATA, data)
                .withString(YouzanActivity.KEY_TYPE,type)
                .navigation();
    }


    @Override
    public void loginSuccess(int from) {
        super.loginSuccess(from);
        // The login observable works on an IO thread, and observing on the main thread lets
        // onRefresh touch the web view. A failed login triggers no reload.
        YouZanUtils.youzanLogin().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<YouzanLoginBean>() {
                    @Override
                    public void accept(YouzanLoginBean youzanLoginBean) throws Exception {
                        if(mFragment!=null) {
                            mFragment.onRefresh();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true when the browser stepped back a page; the activity's default
        // back handling runs only otherwise.
        boolean result=mFragment != null && mFragment.onBackPressed();
        if (!result) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youzan_activity_placeholder);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Passes mUrl, mData and mType on unchanged as fragment arguments, where YouzanFragment's
        // injector reads them back under the same keys.
        mFragment=(YouzanFragment)ARouter.getInstance()
                .build("/youzan/YouzanFragment")
                .withString(KEY_URL, mUrl)
                .withString(KEY_DATA, mData)
                .withString(KEY_TYPE,mType)
                .navigation();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.placeholder, mFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling super consumes the back key here and routes it to
        // onBackEvent, so the default back handling does not run for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mFragment.onBackEvent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }
}
