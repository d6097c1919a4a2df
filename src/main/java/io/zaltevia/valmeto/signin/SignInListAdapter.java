/*
 * Binds each sign-in entry to a list row: a rounded-corner picture loaded with Glide, day and
 * month-year text taken from the publish time, and share and picture clicks forwarded to an
 * optional Callback. One date-visibility flag decides whether both date texts show, and toggling
 * it rebinds every row. Partial payload updates are not used, because the payload overload simply
 * does a full bind. The custom day font is loaded once, from assets, in the constructor.
 */
package io.zaltevia.valmeto.signin;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import io.zaltevia.baselibrary.adapter.QuickPayloadAdapter;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.SignInResponseModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SignInListAdapter extends QuickPayloadAdapter<SignInResponseModel.SignInContent> {

    /**
     * Created once and shared by every bound row instead of being loaded again per bind.
     */
    private Typeface mFonts;

    private boolean mShowDate = true;

    public interface Callback {
        void onClickShare(String pic, long contentType, long creationTime);

        void onClickItem(long id, String jump);
    }

    /**
     * May stay null, in which case share and picture taps do nothing.
     */
    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public SignInListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        initCustomTypeface();
    }


    private void onShareClick(SignInResponseModel.SignInContent item, View v){
        if(mCallback != null){
            // The item's id arrives at the listener as contentType and its publish time as
            // creationTime.
            mCallback.onClickShare(item.getCheckInImageUrl(), item.getId(), item.getPublishTime());
        }
    }

    private void onItemClick(SignInResponseModel.SignInContent item, View v) {
        if (mCallback != null) {
            mCallback.onClickItem(item.getId(), item.getJumpUrl());
        }
    }

    private void customTextFont(TextView computLaterButtonTxt) {
        computLaterButtonTxt.setTypeface(mFonts);
    }

    private void initCustomTypeface(){
        // Runs after super so the inherited context is set; createFromAsset throws if the font
        // asset is absent.
        mFonts = Typeface.createFromAsset(context.getAssets(), "fonts/font_sign_in_date.ttf");
    }

    @Override
    public void convert(BaseAdapterHelper helper, SignInResponseModel.SignInContent item) {

        ImageView pic = helper.getImageView(R.id.main_pic);

        Glide.with(pic).load(item.getCheckInImageUrl())
        .transform(new RoundedCorners(DensityUtil.dpToPx(context, 8)))
            .into(pic);

        // The publish time is read as epoch milliseconds; for example 86400000 formats as "02" and
        // "Jan.1970" when the default time zone is UTC.
        Date date = new Date(item.getPublishTime());
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
        // The month pattern is fixed to English, so month names do not follow the device language;
        // the day pattern uses the default locale.
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM.yyyy", Locale.ENGLISH);
        helper.setText(R.id.text_day, dayFormat.format(date))
            .setText(R.id.text_month, monthFormat.format(date))
            .setVisible(R.id.text_day, mShowDate)
            .setVisible(R.id.text_month, mShowDate)
            .setOnClickListener(R.id.func_share, v -> onShareClick(item, v))
            .setOnClickListener(R.id.main_pic, v -> onItemClick(item, v));
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) pic.getLayoutParams();
        // Only the last row gets a 40dp bottom margin; every other row is reset to 0 because
        // recycled views may still carry the larger margin. With 5 items, position 4 gets 40dp and
        // positions 0 to 3 get 0.
        mlp.bottomMargin = helper.getAdapterPosition() == getItemCount() - 1 ? DensityUtil.dpToPx(context, 40) : 0;
        pic.setLayoutParams(mlp);
        customTextFont(helper.getTextView(R.id.text_day));
    }

    @Override
    public void convert(BaseAdapterHelper helper, SignInResponseModel.SignInContent item, @NonNull List<Object> payloads) {
        // Ignores the payloads and rebinds the whole row.
        convert(helper, item);
    }

    public void toggleShowDate(){
        mShowDate = !mShowDate;
        // Rebinds every row so all date texts pick up the new visibility.
        notifyDataSetChanged();
    }


}
