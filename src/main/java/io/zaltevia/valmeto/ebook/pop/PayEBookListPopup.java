/*
 * Shows a full-screen popup listing the e-books to be bought, each with title, author and cover.
 * The list comes from Builder.setListData, and show() binds it to the RecyclerView and dims the
 * host activity's window. Showing the window itself is a separate Builder call. Tapping the close
 * control or either top area dismisses the popup, and dismiss() restores the window's full
 * opacity.
 */
package io.zaltevia.valmeto.ebook.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.ebook.bean.ThemePackagePurchaseInfoModel;

import java.util.List;

/**
 * =====================================
 * 功能：购买电子书列表弹窗
 *
 * =====================================
 */
public class PayEBookListPopup extends PopupWindow {

    public static class Builder{
        private PayEBookListPopup mPopupView;

        public Builder(Context context){
            mPopupView = new PayEBookListPopup(context);
        }

        public PayEBookListPopup create(){
            return mPopupView;
        }

        /**
         * Stored only; initAdapter() reads it during show(), so set it before calling show().
         */
        public Builder setListData(List<ThemePackagePurchaseInfoModel.EBookInfo> list){
            mPopupView.mPayEBookList = list;
            return this;
        }
        public Builder showAtLocation(View parent, int gravity, int x, int y) {
            // Unlike the comment popup, no offset adjustment is applied.
            mPopupView.showAtLocation(parent, gravity, x, y);
            return this;
        }
    }

    private  AppCompatActivity mActivity;
    private View mPopupView;
    private View mViewTop;
    private View mViewTop2;
    private RecyclerView mRcvEbookList;
    private LinearLayoutCompat mLlClose;

    private List<ThemePackagePurchaseInfoModel.EBookInfo> mPayEBookList;

    public PayEBookListPopup(Context context) {
        this(context, null);
    }

    public PayEBookListPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayEBookListPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an AppCompatActivity, otherwise this cast throws ClassCastException
        // while the popup is being built.
        mActivity = (AppCompatActivity) context;
        initView();
        setPopupWindow();
        setListener();
    }

    /**
     * Builds a new vertical adapter on each call and fills it from mPayEBookList.
     */
    private void initAdapter(){
        mRcvEbookList.setLayoutManager(new LinearLayoutManager(mActivity));
        MultipleItemAdapter<ThemePackagePurchaseInfoModel.EBookInfo, BaseAdapterHelper> adapter = new MultiQuickAdapter<ThemePackagePurchaseInfoModel.EBookInfo>(mActivity,R.layout.item_pay_ebook) {
            @Override
            public void convert(BaseAdapterHelper helper, ThemePackagePurchaseInfoModel.EBookInfo item) {
                helper.setText(R.id.item_pay_ebook_tv_ebook_name,item.title)
                        .setText(R.id.item_pay_ebook_tv_author,item.author);
                // With a cover URL, Picasso loads it and shows the empty-book image while loading
                // and on error. Without one, that image is set directly so recycled rows don't
                // keep an old cover.
                if (StringUtil.isNotEmpty(item.coverUrl)) {
                    Picasso.get().load(item.coverUrl).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img)
                            .into(helper.getImageView(R.id.item_pay_ebook_iv_ebook_img));
                }else {
                    helper.getImageView(R.id.item_pay_ebook_iv_ebook_img)
                            .setImageResource(R.drawable.bg_ebook_empty_img);
                }
            }
        };
        mRcvEbookList.setAdapter(adapter);
        // Passes the list reference set by the Builder.
        adapter.addAll(mPayEBookList,false);
        adapter.inVisibleLoadingText(false);
    }

    private void initView() {
        mPopupView = LayoutInflater.from(mActivity).inflate(R.layout.popup_pay_ebook_list, null);
        mViewTop = mPopupView.findViewById(R.id.popup_pay_ebook_list_view_top);
        mViewTop2 = mPopupView.findViewById(R.id.popup_pay_ebook_list_view_top2);
        mRcvEbookList = mPopupView.findViewById(R.id.popup_pay_ebook_list_rcv_ebook_list);
        mLlClose = mPopupView.findViewById(R.id.popup_pay_ebook_list_ll_close);
    }

    private void setPopupWindow() {
        setContentView(mPopupView);
        // Fills the screen, so the top views in the layout cover the area around the list and act
        // as tap-to-close regions.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        // 点击外部弹窗消失
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.select_photo_popup_animation);
    }

    /**
     * Changes the alpha of the whole activity window: 0.45 dims it behind the popup and 1 restores
     * it.
     */
    public void backgroundAlpha(float bgAlpha, AppCompatActivity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    private void setListener(){
        mLlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Both top areas close the popup, just as the close control does.
        mViewTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mViewTop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Fills the list and dims the activity, but does not display the window; that comes from
     * showAtLocation.
     */
    public void show(){
        initAdapter();
        backgroundAlpha(0.45f,mActivity);
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // The alpha reset is posted to the UI thread because it changes the activity window's
        // attributes.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                backgroundAlpha(1,mActivity);
            }
        });
    }
}
