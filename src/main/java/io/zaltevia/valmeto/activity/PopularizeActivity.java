/*
 * Shows the user's promo code images in a horizontal pager, beside a collapsible instruction panel
 * that loads a web page, and lets the user share or save one image. onCreate builds the pager on
 * an empty list and then requests the codes; the response listener fills that same list and
 * notifies the adapter. Tapping an image records it as the selection and enables the title bar's
 * share button. A long press records it too and offers a save dialog. Saving and sharing both read
 * the bitmap of the recorded view. Tapping the panel or its toggle switches it between a
 * title-only strip and a half-screen panel.
 */
package io.zaltevia.valmeto.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.common.utils.BitmapUtils;
import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.common.utils.image.ImageUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.PromoPagerAdapter;
import io.zaltevia.valmeto.api.BaseResponseListener;
import io.zaltevia.valmeto.api.PopularizeImageModel;
import io.zaltevia.valmeto.api.PopularizeModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.network.ApiRequest;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.valmeto.service.EventTracker;
import io.zaltevia.valmeto.share.ShareUtils;
import io.zaltevia.valmeto.utils.DisplayUtils;
import io.zaltevia.valmeto.utils.FileSizeUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.view.LoadingDialog;
import io.zaltevia.valmeto.view.TitleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PopularizeActivity extends SkeletonBaseActivity {

  @InjectView(R.id.titleView)
  TitleView titleView;
  @InjectView(R.id.layout_promo_code)
  View promoCodeLayout;
  @InjectView(R.id.promo_code_pager)
  ViewPager promoCodePager;
  @InjectView(R.id.toggleImageView)
  ImageView toggleImageView;
  @InjectView(R.id.instructionTitleLayout)
  RelativeLayout instructionTitleLayout;
  @InjectView(R.id.instructionContentWebView)
  WebView instructionContentWebView;
  @InjectView(R.id.instructionLayout)
  RelativeLayout instructionLayout;
  /**
   * Set by both the tap and long-press handlers. It stays null until the first of them fires, so
   * save and share do nothing before then.
   */
  private ImageView selectedImageView;
  private String selectedImageName;
  private PromoPagerAdapter adapter;
  /**
   * Owned by the activity but handed to the adapter, which reads it directly, so every change must
   * be followed by notifyDataSetChanged.
   */
  private List<PopularizeImageModel> promoImages;
  /**
   * Starts true to match the collapsed panel. Expanding clears it at once, but collapsing sets it
   * back only when the slide-down animation ends.
   */
  private boolean instructionCollapsed = true;
  private LoadingDialog loadingDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_popularize);
    ButterKnife.inject(this);

    titleView.setTitleText("推广大使二维码");
    titleView.setRightButtonText("分享");
    titleView.setBackIcon();
    // Disabled until an image is tapped, since sharing needs a selected bitmap.
    titleView.setRightButtonEnabled(false);
    titleView.setListener(new ShareButtonListener());

    // The pager and its list must exist before the request goes out, because the response handler
    // appends to them.
    initPager();
    requestPromoCodes();
  }

  private void initPager() {
    promoImages = new ArrayList<>();
    adapter = new PromoPagerAdapter(this, promoImages);
    promoCodePager.setAdapter(adapter);
    promoCodePager.a(adapter);

    // Keeps up to five pages on each side of the current one alive.
    promoCodePager.setOffscreenPageLimit(5);

    // forecast pager height
    DisplayMetrics dm = getResources().getDisplayMetrics();
    // The pager is sized for a 9:16 image from the screen height minus 170dp, and integer division
    // truncates before the 9 is applied. With heightPixels 1920 and 3 pixels per dp, height is
    // 1920 - 510 = 1410 and width is 1410 / 16 = 88, times 9 is 792, plus 30 gives 822. The pager
    // height is then 1410 - 75 = 1335.
    int height = dm.heightPixels - DisplayUtils.dpToPx(this, 170);
    int pagerWidth = height / 16 * 9 + DisplayUtils.dpToPx(this, 10);
    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(pagerWidth, height - DisplayUtils.dpToPx(this, 25));
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    promoCodePager.setLayoutParams(layoutParams);

    bindLongClickListener();
    bindClickListener();
  }

  private void bindLongClickListener() {
    // A long press changes the selection too but does not enable the share button.
    adapter.setImageLongClickListener(new PromoPagerAdapter.ImageLongClickListener() {
      @Override public void onImageLongClick(String id, ImageView imageView) {
        selectedImageView = imageView;
        selectedImageName = id;
        showSaveDialog();
      }
    });
  }

  private void bindClickListener() {
    adapter.setImageClickListener(new PromoPagerAdapter.ImageClickListener() {
      @Override public void onImageClick(String id, ImageView imageView) {
        selectedImageView = imageView;
        selectedImageName = id;
        titleView.setRightButtonEnabled(true);
      }
    });
  }

  /**
   * A new loading dialog is made only when none exists or the current one is no longer showing, so
   * a repeat call while it is up reuses it. One listener object handles both success and error.
   */
  private void requestPromoCodes() {
    if (NetworkUtils.isNetworkAvailable(this)) {
      if (loadingDialog == null || !loadingDialog.isShowing()) {
        loadingDialog = new LoadingDialog(this);
      }
      PromoResponseListener listener = new PromoResponseListener();
      Map<String, String> paras = getCommonParams();
      ApiRequest<PopularizeModel> request =
          new ApiRequest<PopularizeModel>(this, "https://api.bookapp.example/promo/code", paras,
              PopularizeModel.class, listener, listener);
      RequestManager.getInstance().addRequest(request);
    } else {
      // Without a network only a toast is shown: no request is sent and the pager stays empty.
      ToastUtils.show(getActivity(), R.string.isnot_network);
    }
  }

  /**
   * Both the panel and its toggle route here and the tapped view is not consulted, so each tap
   * just flips the current state.
   */
  @OnClick({ R.id.toggleInstructionLayout, R.id.instructionLayout })
  public void onClick(View view) {
    DisplayMetrics dm = getResources().getDisplayMetrics();
    int height = dm.heightPixels;

    // Measuring with UNSPECIFIED specs gives the title strip's natural height, which serves as the
    // collapsed panel height.
    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    instructionTitleLayout.measure(w, h);
    int toggleLayoutHeight = instructionTitleLayout.getMeasuredHeight();
    instructionTitleLayout.getMeasuredWidth();

    // The measured height is already in pixels and is the collapsed panel height.
    int toggleLayoutDpi = toggleLayoutHeight;
    TranslateAnimation animation;
    // Expanding slides the panel up from half the screen height below its place and sets its
    // height to half the screen, for example 960 pixels on a 1920-pixel display. The web page is
    // configured and loaded again on every expand.
    if (instructionCollapsed) {
      animation = new TranslateAnimation(0, 0, height / 2, 0);
      animation.setDuration(500);
      toggleImageView.setImageResource(R.mipmap.direction_down);
      instructionLayout.startAnimation(animation);
      RelativeLayout.LayoutParams linearParams =
          (RelativeLayout.LayoutParams) instructionLayout.getLayoutParams();
      linearParams.height = height / 2;
      instructionLayout.setLayoutParams(linearParams);
      animation.setFillAfter(true);
      configureWebCache();
      loadInstructionPage();
      instructionContentWebView.setVisibility(View.VISIBLE);
      instructionCollapsed = false;

      // Tracked at most once per activity instance.
      if (!tutorialShown) {
        tutorialShown = true;
        EventTracker.getInstance().track(this, "promocode.tutorial", null);
      }
    } else {
      // Collapsing slides the panel down by half the screen height minus the strip height, for
      // example 960 - 150 = 810 pixels. Only when that animation ends does the panel shrink back
      // to the strip and hide the web view.
      int y = height / 2 - toggleLayoutDpi;
      animation = new TranslateAnimation(0, 0, 0, y * 1.0f);
      animation.setDuration(500);
      instructionLayout.startAnimation(animation);
      final int pictureHeight = toggleLayoutDpi;
      animation.setAnimationListener(new Animation.AnimationListener() {
        @Override public void onAnimationStart(Animation animation) {
        }

        @Override public void onAnimationEnd(Animation animation) {
          RelativeLayout.LayoutParams linearParams =
              (RelativeLayout.LayoutParams) instructionLayout.getLayoutParams();
          instructionCollapsed = true;
          linearParams.height = pictureHeight;
          instructionLayout.setLayoutParams(linearParams);
          toggleImageView.setImageResource(R.mipmap.direction_up);
          instructionContentWebView.setVisibility(View.GONE);
        }

        @Override public void onAnimationRepeat(Animation animation) {
        }
      });
    }
  }

  private boolean tutorialShown;

  /**
   * Item 0 saves; item 1, or dismissing the dialog, does nothing. Always returns true.
   */
  public boolean showSaveDialog() {
    new AlertDialog.Builder(this).setItems(new String[] { "保存到相册", "取消" },
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            if (which == 0) {
              saveImageToAlbum();
            }
          }
        }).create().show();
    return true;
  }

  /**
   * Nothing happens when no image is selected or its view has no drawable yet. The file name
   * carries the user's uid and the current time in milliseconds, so successive saves get distinct
   * names. Any exception while saving becomes a failure toast, and the save event is tracked only
   * after a successful write.
   */
  private void saveImageToAlbum() {
    if (!FileSizeUtils.hasSdCard()) {
      ToastUtils.show(this, "未找到SD卡，保存失败");
    } else {
      Bitmap bmp = getSelectedBitmap();
      if (bmp != null) {
        try {
          String path = BitmapUtils.saveBitmap(this, bmp,
              "推广大使二维码_" + userInfo.getUid() + "_" + Calendar.getInstance().getTimeInMillis() + ".jpg");
          ToastUtils.show(this, "图片已保存至：" + path);

          Map<String, Object> props = new HashMap<>();
          props.put("name", selectedImageName);
          EventTracker.getInstance().track(this, "promocode.save", props);
        } catch (Exception e) {
          ToastUtils.show(this, "图片保存失败");
        }
      }
    }
  }

  /**
   * Returns null when nothing is selected or the view has no drawable. The drawable is expected to
   * be a BitmapDrawable; otherwise the cast throws.
   */
  private Bitmap getSelectedBitmap() {
    Bitmap bmp = null;
    if (selectedImageView != null) {
      BitmapDrawable drawable = (BitmapDrawable) selectedImageView.getDrawable();
      if (drawable != null) {
        bmp = drawable.getBitmap();
      }
    }
    return bmp;
  }

  private void configureWebCache() {
    // Cached copies are preferred over the network, and the database and app cache both use the
    // webCache directory under the app's files directory.
    instructionContentWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    instructionContentWebView.getSettings().setDomStorageEnabled(true);
    instructionContentWebView.getSettings().setDatabaseEnabled(true);
    String cacheDirPath = getFilesDir().getAbsolutePath() + "/webCache";
    instructionContentWebView.getSettings().setDatabasePath(cacheDirPath);
    instructionContentWebView.getSettings().setAppCachePath(cacheDirPath);
    instructionContentWebView.getSettings().setAppCacheEnabled(true);
  }

  private void loadInstructionPage() {
    instructionContentWebView.loadUrl("http://gw.bookapp.example/app/promointro");
    // Loading the URL in the same view and returning true keeps links opened from the page inside
    // this WebView.
    instructionContentWebView.setWebViewClient(new WebViewClient() {
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });
  }

  @Override protected void onJsonResult(JSONObject response, int requestCode) {
  }

  @Override protected Map<String, String> getRequestParams(int requestCode) {
    return null;
  }

  /**
   * An inner class, so it can reach the activity's list, adapter and loading dialog. Responses
   * arrive as Object and are cast to PopularizeModel on both paths.
   */
  private class PromoResponseListener extends BaseResponseListener {

    public PromoResponseListener() {
      super(PopularizeActivity.this.getActivity());
    }

    @Override protected void onError(Object response) {
      handleFailure((PopularizeModel) response);
    }

    @Override protected void onSuccess(Object response) {
      handleSuccess((PopularizeModel) response);
    }

    protected void handleSuccess(PopularizeModel response) {
      appendImages(response);

      if (loadingDialog != null) {
        loadingDialog.dismiss();
      }
    }

    /**
     * The base error handling runs first, and the dialog switches to its failure state only if it
     * is still showing.
     */
    protected void handleFailure(PopularizeModel response) {
      super.onError(response);

      if (loadingDialog != null && loadingDialog.isShowing()) {
        loadingDialog.showFailure();
      }
    }

    /**
     * The main code comes first, with a null id, followed by one page per extraImages entry keyed
     * by its name, in the map's iteration order. Nothing is cleared first, so each successful
     * response adds pages.
     */
    private void appendImages(PopularizeModel response) {
      promoImages.add(new PopularizeImageModel(null, response.url));

      if (response.extraImages != null) {
        for (String key : response.extraImages.keySet()) {
          promoImages.add(new PopularizeImageModel(key, response.extraImages.get(key)));
        }
      }
      adapter.notifyDataSetChanged();
    }
  }

  private class ShareButtonListener extends TitleView.TitleClickListener {

    /**
     * Returns false without sharing when no image is selected or it has no bitmap. The share event
     * is tracked only when the result reports success.
     */
    @Override public boolean onRightClick() {
      Bitmap bmp = getSelectedBitmap();

      if (bmp == null) {
        return false;
      }

      Activity activity = PopularizeActivity.this.getActivity();

      ShareUtils.init(activity);

      ShareUtils.share(activity, null, null, ImageUtils.convertForShare(bmp), null,
          new ShareUtils.ShareListener() {
            @Override public void onShareResult(SHARE_MEDIA platform, boolean success, boolean cancelled) {
              if (success) {
                Map<String, Object> props = new HashMap<String, Object>();
                props.put("target", ShareUtils.getPlatformName(platform));
                props.put("name", selectedImageName);
                EventTracker.getInstance().track(PopularizeActivity.this.getActivity(), "promocodeshare", props);
              }
            }
          });

      return true;
    }
  }
}
