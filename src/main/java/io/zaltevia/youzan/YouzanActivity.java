/*
 * Hosts a Youzan shop page in a fragment, opened after a Youzan login. The static
 * onClickYouZanShop methods run YouZanUtils.youzanLogin and show a loading dialog when the caller
 * is a SkeletonBaseActivity. They then start this activity with the URL and the login data as
 * JSON, or with an empty data string if the login fails. onCreate hands every intent extra to a
 * new YouzanFragment, and back keys and app logins are routed to that fragment.
 */
package io.zaltevia.youzan;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.youzan.bean.YouzanLoginBean;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class YouzanActivity extends SkeletonUMBaseActivity {

  public static final String TYPE_MEET = "type_meet";

  /**
   * KEY_URL, KEY_DATA and KEY_TYPE are intent extra keys that onCreate passes on unchanged as the
   * fragment's arguments.
   */
  public static final String KEY_URL = "url";

  public static final String KEY_DATA = "data";

  public static final String KEY_TYPE = "type";

  /**
   * Created in onCreate; the null checks elsewhere guard calls that may arrive before it exists.
   */
  private YouzanFragment mFragment;

  private static void gotoActivity(Context context, String url, String data) {
    Intent intent = new Intent(context, YouzanActivity.class);
    intent.putExtra(KEY_URL, url);
    intent.putExtra(KEY_DATA, data);
    context.startActivity(intent);
  }

  private static void gotoActivityWithType(Context context, String url, String data, String type) {
    Intent intent = new Intent(context, YouzanActivity.class);
    intent.putExtra(KEY_URL, url);
    intent.putExtra(KEY_DATA, data);
    intent.putExtra(KEY_TYPE, type);
    context.startActivity(intent);
  }

  /**
   * Opens the default shop URL from Api.
   */
  public static void onClickYouZanShop(Context activity) {
    onClickYouZanShop(activity, Api.YOU_ZAN_SHOP_URL);
  }

  /**
   * Unlike onClickYouZanShop, the url is passed through as given, with no fallback to the default
   * shop URL when it is empty.
   */
  public static void onClickYouZanShopWithType(Context activity, String url, String type) {
    Observable<YouzanLoginBean> observable = YouZanUtils.youzanLogin();
    if (activity instanceof SkeletonBaseActivity) {
      ((SkeletonBaseActivity) activity).showLoadingDialog();
    }
    observable.observeOn(AndroidSchedulers.mainThread()).subscribe(
        new Consumer<YouzanLoginBean>() {
          @Override
          public void accept(YouzanLoginBean youzanLoginBean) throws Exception {
            if (activity instanceof SkeletonBaseActivity) {
              ((SkeletonBaseActivity) activity).hideLoadingDialog();
            }
            // getData() is serialised with toJson and sent as the KEY_DATA extra.
            gotoActivityWithType(activity, url,
                youzanLoginBean.getData().toJson(), type);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            if (activity instanceof SkeletonBaseActivity) {
              ((SkeletonBaseActivity) activity).hideLoadingDialog();
            }
            // The page opens even when the login fails, with an empty data string in place of the
            // login JSON.
            gotoActivityWithType(activity, url, "", type);
          }
        });
  }

  /**
   * After an app login, runs the Youzan login again and refreshes the fragment on success, so the
   * shop page picks up the new user; login errors are ignored.
   */
  @Override
  protected void loginSuccess(int requestCode) {
    super.loginSuccess(requestCode);
    YouZanUtils.youzanLogin().observeOn(AndroidSchedulers.mainThread()).subscribe(
        new Consumer<YouzanLoginBean>() {
          @Override
          public void accept(YouzanLoginBean youzanLoginBean) throws Exception {
            if (mFragment != null) {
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
    // The fragment gets the first chance to handle back; the activity closes only if the fragment
    // is absent or returns false.
    if (mFragment == null || !mFragment.onBackPressed()) {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.youzan_activity_placeholder);
    // A translucent window pixel format is set for this window.
    getWindow().setFormat(PixelFormat.TRANSLUCENT);
    mFragment = new YouzanFragment();
    // All extras, including url, data and type, are forwarded as the fragment's arguments.
    mFragment.setArguments(getIntent().getExtras());
    // commitAllowingStateLoss lets the transaction go through even when the activity state has
    // already been saved, at the cost of possibly losing it.
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.placeholder, mFragment)
        .commitAllowingStateLoss();
  }

  @Override
  protected boolean onNeedShowFloatView() {
    return false;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key-down is consumed and given to the fragment's onBackEvent; mFragment is not
    // null-checked here, so this path depends on onCreate having already run.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      mFragment.onBackEvent();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  /**
   * Login runs first and its result is delivered on the main thread, where the dialog is hidden
   * before navigating.
   */
  public static void onClickYouZanShop(Context activity, String url) {
    Observable<YouzanLoginBean> observable = YouZanUtils.youzanLogin();
    if (activity instanceof SkeletonBaseActivity) {
      ((SkeletonBaseActivity) activity).showLoadingDialog();
    }
    observable.observeOn(AndroidSchedulers.mainThread()).subscribe(
        new Consumer<YouzanLoginBean>() {
          @Override
          public void accept(YouzanLoginBean youzanLoginBean) throws Exception {
            if (activity instanceof SkeletonBaseActivity) {
              ((SkeletonBaseActivity) activity).hideLoadingDialog();
            }
            // A null or empty url falls back to Api.YOU_ZAN_SHOP_URL; for example, passing ""
            // opens the default shop page.
            if (!TextUtils.isEmpty(url)) {
              gotoActivity(activity, url, youzanLoginBean.getData().toJson());
            } else {
              gotoActivity(activity, Api.YOU_ZAN_SHOP_URL, youzanLoginBean.getData().toJson());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            if (activity instanceof SkeletonBaseActivity) {
              ((SkeletonBaseActivity) activity).hideLoadingDialog();
            }
            // The failure path uses the same URL fallback but sends empty data.
            if (!TextUtils.isEmpty(url)) {
              gotoActivity(activity, url, "");
            } else {
              gotoActivity(activity, Api.YOU_ZAN_SHOP_URL, "");
            }
          }
        });
  }

}
