/*
 * Shows a full-screen popup that introduces a book list: the BookListModel's title, subtitle and
 * description, its cover image, and a blurred copy of that cover as the background. The
 * constructor does all the work in a fixed order: it creates the Handler, builds the view, then
 * shows the popup, so creating the object is enough to display it. The cover is loaded twice.
 * Picasso fills the cover view, while BitmapUtils.getBitmap receives mHandler, whose
 * WeakReferenceHander callback passes messages to handlerCallback to decode, blur and set the
 * background. The back button dismisses the popup.
 */
package io.zaltevia.valmeto.find.readingfree;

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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.utils.BlurUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.BookListModel;

import java.lang.ref.WeakReference;

public class BookListInTroductionPop extends PopupWindow {

    private final AppCompatActivity mFragmentActivity;

    private final BookListModel mBookListModel;
    public AppCompatImageView mIvBg;
    public Handler mHandler;

    /**
     * Call this on a thread with a Looper, normally the main thread, because new Handler(Callback)
     * binds to the calling thread's Looper; initHandler must run before initView so that mHandler
     * is not null when it is handed to BitmapUtils.getBitmap.
     */
    public BookListInTroductionPop(AppCompatActivity fragmentActivity, BookListModel bookListModel) {

        this.mFragmentActivity = fragmentActivity;
        this.mBookListModel = bookListModel;

        initHandler();
        initView();

        showPop();

    }

    /**
     * Expects the message bundle to hold the image bytes under "BYTE_ARRAY". Any exception, such
     * as one from a missing array, is caught and printed, leaving mIvBg as it was. Returning false
     * lets the Handler go on to its own handleMessage.
     */
    private boolean handlerCallback(Message msg) {

        try {
            byte[] buffer = msg.getData().getByteArray("BYTE_ARRAY");
            Bitmap bmp = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            Bitmap review = BlurUtil.fastblur(this.mFragmentActivity, bmp, 10);
            mIvBg.setImageBitmap(review);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void initHandler() {

        mHandler = new Handler(new WeakReferenceHander(mFragmentActivity));
    }

    /**
     * Drops a message once the activity has been garbage-collected, so no view work runs for a
     * screen that is gone; otherwise it returns handlerCallback's result, or false if that throws.
     */
    public class WeakReferenceHander implements Handler.Callback {

        public WeakReference<AppCompatActivity> weak;

        public WeakReferenceHander(AppCompatActivity activity) {
            weak = new WeakReference<>(activity);
        }

        @Override
        public boolean handleMessage(Message msg) {
            // 如果WeakReference不为null
            if (weak != null) {
                // 检查WeakReference指向的对象是否为null
                if (weak.get() == null) {
                    return false;
                }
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

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View contentView = LayoutInflater.from(this.mFragmentActivity).inflate(R.layout.pop_book_list_introduction, null); // 填充
        setContentView(contentView);
        mIvBg = contentView.findViewById(R.id.pop_book_list_introduction_iv_bg);

        AppCompatImageView categoryImg = contentView.findViewById(R.id.pop_book_list_introduction_iv_book_list_img);
        TextView tvBookListName = contentView.findViewById(R.id.pop_book_list_introduction_tv_book_list_name);
        TextView tvBookListSecondName = contentView.findViewById(R.id.pop_book_list_introduction_tv_book_list_second_name);
        TextView tvBookListDescription = contentView.findViewById(R.id.pop_book_list_introduction_tv_book_list_des);

        tvBookListName.setText(mBookListModel.resListTitle);
        tvBookListSecondName.setText(mBookListModel.resListSubtitle);
        tvBookListDescription.setText(mBookListModel.resListDescn);

        // With no cover URL, neither image load runs and the background keeps its layout default.
        if (!StringUtil.isNullOrEmpty(mBookListModel.resListCoverImg)) {

            Picasso.get()
                    .load(mBookListModel.resListCoverImg).into(categoryImg);
            BitmapUtils.getBitmap(mBookListModel.resListCoverImg, mHandler);

        }

        contentView.findViewById(R.id.pop_book_list_introduction_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

    }

    public void showPop() {
        setOutsideTouchable(true); // 允许点击窗口外处关闭popwindow
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(true); // 获取焦点
        setOutsideTouchable(true); // 设置非popwindow区域响应
        // A non-null background is what lets touches outside the popup dismiss it; the empty
        // BitmapDrawable itself draws nothing.
        setBackgroundDrawable(new BitmapDrawable()); // 背景透明
        setAnimationStyle(R.style.CustomWindowAnimation); // 设置动画
        // The popup is anchored bottom-centre on the decor view with zero offsets; because width
        // and height are MATCH_PARENT, it covers the whole window.
        showAtLocation(mFragmentActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
