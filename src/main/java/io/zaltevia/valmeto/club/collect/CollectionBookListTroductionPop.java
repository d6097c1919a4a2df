/*
 * Shows a full-screen popup with a book list's title, intro and cover image, plus a blurred copy
 * of the cover as its background. The constructor sets up the handler, inflates and finds the
 * views, fills them and shows the popup, in that order, because initData both writes into the
 * views and passes mHandler on. The cover arrives as a byte array in a Message sent to mHandler,
 * whose callback decodes and blurs it, skipping it once the activity is gone. refreshData swaps
 * the model and refills the same views.
 */
package io.zaltevia.valmeto.club.collect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.utils.BlurUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.model.CreateBookListModel;
import io.zaltevia.sensors.SensorDataWrapper;

import java.lang.ref.WeakReference;

/**
 * 收藏夹简介弹窗
 */
public class CollectionBookListTroductionPop extends PopupWindow {
    /**
     * When true, initData hides the edit button; otherwise it shows it.
     */
    private final boolean mIsMyLike;
    /**
     * Passed to BitmapUtils.getBitmap; its messages carry the cover bytes under the key
     * "BYTE_ARRAY".
     */
    public Handler mHandler;
    private final AppCompatActivity mFragmentActivity;
    private CreateBookListModel mCreateBookListModel;

    private AppCompatImageView mIvBg;
    private AppCompatImageView mIvBookListImg;
    private AppCompatTextView mTvBookListName;
    private AppCompatTextView mTvBookListDes;
    private AppCompatTextView mTvEdit;

    public CollectionBookListTroductionPop(AppCompatActivity fragmentActivity, CreateBookListModel createBookListModel, boolean isMyLike) {
        mFragmentActivity = fragmentActivity;
        mCreateBookListModel = createBookListModel;
        mIsMyLike = isMyLike;
        initHandler();
        initView();
        initData();
        showPop();
    }

    /**
     * Decodes the whole byte array into a bitmap, blurs it with radius 20 and sets it as the
     * background; any failure, such as a missing array, is printed and leaves the background
     * unchanged. Returning false lets the Handler go on to its own handleMessage.
     */
    private boolean handlerCallback(Message msg) {
        try {
            byte[] bytes = msg.getData().getByteArray("BYTE_ARRAY");
            Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Bitmap bitmap1 = BlurUtil.fastblur(mFragmentActivity, bm, 20);
            mIvBg.setImageBitmap(bitmap1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void initHandler() {
        // A Handler built without a Looper binds to the Looper of the calling thread, so messages
        // are handled on that thread.
        mHandler = new Handler(new WeakReferenceHander(mFragmentActivity));
    }


    /**
     * Holds the activity only through a WeakReference, so a pending message does not keep it
     * alive.
     */
    public class WeakReferenceHander implements Handler.Callback {
        public WeakReference<AppCompatActivity> weak;

        public WeakReferenceHander(AppCompatActivity aty) {
            weak = new WeakReference<AppCompatActivity>(aty);
        }

        @Override
        public boolean handleMessage(Message msg) {
            // A cleared reference means the activity has been collected, so the message is not
            // passed on.
            if (weak != null && weak.get() == null) {
                return false;
            }
            try {
                return handlerCallback(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    private void initView() {
        // Without a model, no layout is inflated and none of the view fields are set.
        if (mCreateBookListModel == null) {
            return;
        }
        // MATCH_PARENT in both directions makes the popup cover the whole window.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflated with no parent because the popup window supplies its own container.
        View view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.pop_collection_book_list_introduction, null);
        setContentView(view);
        mIvBg = view.findViewById(R.id.pop_collection_book_list_introduction_iv_bg);
        mIvBookListImg = view.findViewById(R.id.pop_collection_book_list_introduction_iv_book_list_img);
        mTvBookListName = view.findViewById(R.id.pop_collection_book_list_introduction_tv_book_list_name);
        mTvBookListDes = view.findViewById(R.id.pop_collection_book_list_introduction_tv_book_list_des);
        mTvEdit = view.findViewById(R.id.pop_collection_book_list_introduction_tv_edit);
        view.findViewById(R.id.pop_collection_book_list_introduction_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen with the current model while this popup stays shown.
                EditCollectionActivity.showActivity(mFragmentActivity, mCreateBookListModel);
                SensorDataWrapper.myCollectionDetailClick("编辑收藏夹");
            }
        });
    }

    public void initData() {
        mTvBookListName.setText(mCreateBookListModel.title);
        mTvBookListDes.setText(mCreateBookListModel.intro);
        // Only a non-empty cover URL starts both the Picasso load into the small image and the
        // byte fetch that later feeds the blurred background through mHandler.
        if (StringUtil.isNotEmpty(mCreateBookListModel.coverImage)) {
            Picasso.get().load(mCreateBookListModel.coverImage).into(mIvBookListImg);
            BitmapUtils.getBitmap(mCreateBookListModel.coverImage, mHandler);
        }
        if (mIsMyLike) {
            mTvEdit.setVisibility(View.GONE);
        } else {
            mTvEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses the existing views and handler; a new cover URL starts another fetch and blur.
     */
    public void refreshData(CreateBookListModel createBookListModel) {
        mCreateBookListModel = createBookListModel;
        initData();
    }

    public void showPop() {
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Being focusable and having a background drawable lets a touch outside the popup or the
        // back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.CustomWindowAnimation);
        // Anchored to the activity's decor view at bottom center, with no offset.
        showAtLocation(mFragmentActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


}
