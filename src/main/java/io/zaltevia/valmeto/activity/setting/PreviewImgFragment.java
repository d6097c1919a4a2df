/*
 * Shows one image from a URL in a zoomable PhotoView, inside a fragment reached by the
 * "/app/PreviewImgFragment" route. launch builds the fragment with the URL as an argument and adds
 * it to the activity. When the view is created, the layout is bound and a background thread
 * downloads the bitmap. That thread stores the result in mBitmap and posts message 0 to mHandler.
 * The handler then shows the bitmap and, for images taller in proportion than the screen, zooms in
 * by the ratio of the two aspect ratios.
 */
package io.zaltevia.valmeto.activity.setting;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.system.DeviceSizeUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;

import java.io.IOException;

import uk.co.senab.photoview.PhotoView;

@Route(path = "/app/PreviewImgFragment")
public class PreviewImgFragment extends SkeletonBaseDialogFragment {
    public static final String IMG_URL = "IMG_URL";

    private Unbinder unbinder;

    @Autowired(name = IMG_URL)
    public String mImgUrl;

    @BindView(R.id.pv_webview_img)
    public PhotoView mPvWebviewImg;

    private Bitmap mBitmap;

    /** Opens the preview over the given screen, as ExplainCenterActivity does through the route. */
    public static void launch(AppCompatActivity activity, String imgUrl) {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/app/PreviewImgFragment").withString(IMG_URL, imgUrl).navigation();
        // commitAllowingStateLoss lets the add go through even after the activity's state was
        // saved, at the cost of the transaction possibly being lost on restore.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "PreviewImgFragment").commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview_img, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding nulls mPvWebviewImg, which the handler checks, so a download that finishes
            // after the view is gone draws nothing.
            unbinder.unbind();
        }
    }

    private void initView() {
        // Without a connection, nothing is loaded and no message is sent; only a toast is shown.
        if (!NetWorkUtils.isNetConnect(getActivity())) {
            ShowToast.Short(getActivity(), "网络连接失败！");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (StringUtil.isNotEmpty(mImgUrl)) {
                        // Picasso's get() downloads synchronously, which is why this runs on its
                        // own thread. The memory policies skip both reading from and writing to
                        // Picasso's memory cache.
                        mBitmap = BitmapUtils.getImage(Picasso.get().load(mImgUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).get());
                    }
                    // Message 0 is sent even when no URL was given, so an empty URL reaches the
                    // handler with mBitmap null and shows the failure toast.
                    mHandler.sendEmptyMessage(0);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (mBitmap != null) {
                        if (mPvWebviewImg == null) {
                            return;
                        }
                        mPvWebviewImg.setImageBitmap(mBitmap);
                        int iwidth = mBitmap.getWidth();
                        int iheight = mBitmap.getHeight();
                        int screenWidth = DeviceSizeUtils.getScreenWidth(getActivity());
                        int screenHeight = DeviceSizeUtils.getScreenHeight(getActivity());
                        // Example: a 1080x4000 image on a 1080x1920 screen gives b ≈ 3.70 and a ≈ 1.78,
                        // so the tall-image branch runs.
                        float b = (float) iheight / (float) iwidth;
                        float a = (float) screenHeight / (float) screenWidth;
                        if (b > a) {// 表明图片比例比屏幕比例高，若是图片超过了屏幕
                            // The scale equals b / a. For the example above that is about 2.08,
                            // and the extra 0.05 makes it about 2.13. It is applied around the top
                            // centre (x = screenWidth / 2, y = 0), without animation.
                            float scale = (float) (iheight * screenWidth) / (float) (screenHeight * iwidth);
                            mPvWebviewImg.setScale(scale + 0.05f, screenWidth / 2, 0, false);
                        }
                    } else {
                        ShowToast.Short(getActivity(), "图片获取失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
