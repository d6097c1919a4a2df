/*
 * Shows a full-screen popup offering to continue a book from an exclusive book list, and opens the
 * book's content page when the user confirms. The constructor does all the work: it inflates and
 * binds the layout, configures the window and shows it at once, then fills in the book's name and
 * cover and wires the two buttons. The show event is tracked last. Close and confirm both report a
 * click event and dismiss the window.
 */
package io.zaltevia.valmeto.book;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ExclusiveBookListDetailModel;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.sensors.SensorDataWrapper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

public class ContinueStudyPopWindow extends PopupWindow {


    private final SkeletonBaseActivity mActivity;
    private final View mPopupView;
    private final Unbinder unbinder;
    /**
     * May be null; the window then shows with empty fields, and confirm only dismisses it.
     */
    private final ExclusiveBookListDetailModel.Book mBook;

    @BindView(R.id.pop_window_continue_study_tv_name)
    public AppCompatTextView mTvName;
    @BindView(R.id.pop_window_continue_study_tv_now_go)
    public AppCompatTextView mTvNowGo;
    @BindView(R.id.pop_window_continue_study_iv_img)
    public AppCompatImageView mIvImg;
    @BindView(R.id.pop_window_continue_study_iv_close)
    public AppCompatImageView mIvClose;

    public ContinueStudyPopWindow(SkeletonBaseActivity activity, ExclusiveBookListDetailModel.Book book) {
        mActivity = activity;
        mBook = book;

        mPopupView = LayoutInflater.from(mActivity).inflate(R.layout.popup_window_continue_study, null);
        // Binding must happen before setData and setClickListener, because both use the bound
        // fields.
        unbinder = ButterKnife.bind(this, mPopupView);

        setPopupWindow();
        setData();
        setClickListener();

        //埋点 [专属书单页]-[继续学习弹框]-展示
        SensorDataWrapper.appPopWindowShow("专属书单页", "继续学习弹框");
    }

    private void setClickListener() {
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //埋点 [专属书单页]-[继续学习弹框]-[取消按钮] -点击
                SensorDataWrapper.appPopWindowClick("专属书单页", "继续学习弹框", "取消按钮");
                dismiss();
            }
        });

        mTvNowGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //埋点 [专属书单页]-[继续学习弹框]-[确认按钮] -点击
                SensorDataWrapper.appPopWindowClick("专属书单页", "继续学习弹框", "确认按钮");

                // The window is dismissed before the null check, so confirm always closes it. With
                // a book, the detail page opens with the book's fragmentId under the BOOK_365
                // project type.
                dismiss();
                if (mBook == null) {
                    return;
                }
                ContentDetailMultiIntent.Builder builder = new ContentDetailMultiIntent.Builder(mActivity);
                builder.putFragmentId(mBook.fragmentId);
                builder.putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365);
                mActivity.startActivity(builder.createIntent());
            }
        });
    }

    private void setData() {
        if (mBook == null) {
            return;
        }
        mTvName.setText(mBook.name);
        // With an empty image URL no load starts, and the image view keeps whatever the layout
        // gives it.
        if (StringUtil.isNotEmpty(mBook.imgUrl)) {
            Picasso.get().load(mBook.imgUrl).into(mIvImg);
        }
    }

    private void setPopupWindow() {
        setContentView(mPopupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.select_photo_popup_animation);
        // Anchored on the activity's decor view at the bottom center with no offset; with
        // match-parent size the popup covers the window. Because this runs from the constructor,
        // the activity's window must be ready to show a popup when the object is created.
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
