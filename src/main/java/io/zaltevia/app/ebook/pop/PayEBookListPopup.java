/*
 * Shows a full-screen popup that lists e-books, each row with a title, an author and a cover
 * loaded by Picasso. The constructor inflates the layout, sets up the window and wires three views
 * that each dismiss it. The Builder stores the book list and calls the platform showAtLocation.
 * Rows are bound only when show() runs, which also dims the host window to 0.45 alpha; dismiss()
 * sets it back to 1, so setListData must come before show().
 */
package io.zaltevia.app.ebook.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.zaltevia.app.ebook.expose.entity.ThemePackagePurchaseInfoModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.ebook.app.R;

import java.util.List;

public class PayEBookListPopup extends PopupWindow {
  private View mViewTop;
  private View mViewTop2;
  private RecyclerView mRcvEbookList;
  private LinearLayoutCompat mLlClose;
  /**
   * Read only by initAdapter, so it has to be set through the Builder before show() is called.
   */
  private List<ThemePackagePurchaseInfoModel.EBookInfo> mPayEBookList; //电子书列表

  private View mPopupView;

  /**
   * The constructor casts the context to AppCompatActivity, so any other Context type throws
   * ClassCastException. The activity supplies the inflater, the window that gets dimmed and the UI
   * thread that dismiss uses.
   */
  private AppCompatActivity mActivity;

  public PayEBookListPopup(Context context) {
    this(context, null);
  }

  public PayEBookListPopup(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PayEBookListPopup(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mActivity = (AppCompatActivity) context;
    initView();
    setPopupWindow();
    setListener();
  }

  /**
   * Builds a new adapter on every call, so each show() replaces the earlier rows instead of adding
   * to them.
   */
  private void initAdapter() {
    mRcvEbookList.setLayoutManager(new LinearLayoutManager(mActivity));
    MultipleItemAdapter<ThemePackagePurchaseInfoModel.EBookInfo, BaseAdapterHelper> multipleItemAdapter = new MultiQuickAdapter<ThemePackagePurchaseInfoModel.EBookInfo>(mActivity, R.layout.item_pay_ebook) {

      @Override
      public void convert(BaseAdapterHelper helper, ThemePackagePurchaseInfoModel.EBookInfo item) {
        helper.setText(R.id.item_pay_ebook_tv_ebook_name, item.title)
            .setText(R.id.item_pay_ebook_tv_author, item.author);
        // With no cover URL, any pending Picasso load on this recycled image view is cancelled
        // first, so an earlier row's cover cannot replace the placeholder later.
        if (StringUtil.isNotEmpty(item.coverUrl)) {
          RequestCreator creator = Picasso.get().load(item.coverUrl);
          creator.error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(helper.getImageView(R.id.item_pay_ebook_iv_ebook_img));
        } else {
          Picasso.get().cancelRequest(helper.getImageView(R.id.item_pay_ebook_iv_ebook_img));
          helper.getImageView(R.id.item_pay_ebook_iv_ebook_img).setImageResource(R.drawable.bg_ebook_empty_img);
        }
      }
    };
    mRcvEbookList.setAdapter(multipleItemAdapter);
    multipleItemAdapter.addAll(mPayEBookList, false);
    multipleItemAdapter.inVisibleLoadingText(false);
  }

  private void initView() {
    mPopupView = LayoutInflater.from(mActivity).inflate(R.layout.popup_pay_ebook_list, null);
    mViewTop = mPopupView.findViewById(R.id.popup_pay_ebook_list_view_top);
    mViewTop2 = mPopupView.findViewById(R.id.popup_pay_ebook_list_view_top2);
    mRcvEbookList = (RecyclerView) mPopupView.findViewById(R.id.popup_pay_ebook_list_rcv_ebook_list);
    mLlClose = (LinearLayoutCompat) mPopupView.findViewById(R.id.popup_pay_ebook_list_ll_close);
  }

  private void setListener() {
    mLlClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
    mViewTop.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
    mViewTop2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
  }

  /**
   * Window fills the parent and is focusable and outside-touchable; the two top views wired in
   * setListener also close it when tapped.
   */
  private void setPopupWindow() {
    this.setContentView(mPopupView);
    this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
    this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
    this.setFocusable(true);
    this.setTouchable(true);
    this.setOutsideTouchable(true);
    this.setBackgroundDrawable(new BitmapDrawable());
    this.setAnimationStyle(R.style.select_photo_popup_animation);
  }

  //设置透明度
  public void backgroundAlpha(float bgAlpha, AppCompatActivity activity) {
    // Alpha applies to the whole activity window: 0.45f from show dims it behind the popup, and 1
    // from dismiss makes it opaque again.
    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
    lp.alpha = bgAlpha;
    activity.getWindow().setAttributes(lp);
  }

  @Override
  public void dismiss() {
    // runOnUiThread runs at once on the UI thread and posts otherwise, so the alpha reset always
    // happens on the UI thread, whichever thread calls dismiss.
    super.dismiss();
    mActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        backgroundAlpha(1, mActivity);
      }
    });
  }

  /**
   * Does not display the window itself, which still needs showAtLocation. Calling show() first
   * dims the activity even if the popup never appears.
   */
  public void show() {
    initAdapter();
    backgroundAlpha(0.45f, mActivity);
  }

  /**
   * create() returns the instance built in the constructor, so setListData, showAtLocation and
   * create can be chained in any order; only show() binds the rows.
   */
  public static class Builder {
    private PayEBookListPopup mPopupView;

    public Builder(Context context) {
      mPopupView = new PayEBookListPopup(context);
    }

    public PayEBookListPopup create() {
      return mPopupView;
    }

    public Builder setListData(List<ThemePackagePurchaseInfoModel.EBookInfo> bookInfoList) {
      mPopupView.mPayEBookList = bookInfoList;
      return this;
    }

    public Builder showAtLocation(View parent, int gravity, int x, int y) {//设置显示位置
      mPopupView.showAtLocation(parent, gravity, x, y);
      return this;
    }
  }
}
