/*
 * Builds the pages of a ViewPager of invitation posters, one per PopularizeImageModel. Page 0 is
 * an editable card with a greeting, book name, three text lines and a QR code, scaled from a
 * 285-wide layout. Every other page places the inviter's name and QR code on a poster at
 * coordinates from its sysPromoCodesBean, scaled from a 750-wide layout. Both kinds of page load
 * their image with Picasso through loadImg, behind a loading overlay that becomes a tap-to-retry
 * state on failure. The QR content follows UserManager.getLastQrcodeMode, and refreshQrCode
 * redraws the codes in pages already built.
 */
package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.zaltevia.baselibrary.adapter.BasePagerAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.view.RoundRectLayout;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.PopularizeImageModel;
import io.zaltevia.valmeto.api.SysPromoCodesModel;
import io.zaltevia.valmeto.manager.UserManager;

import java.util.List;

public class PopularizeAdapter extends BasePagerAdapter<PopularizeImageModel> implements ViewPager.OnPageChangeListener {

    /**
     * Target page size in pixels, set by setPicSize; while both are 0, pages get zero size and
     * every scaled text and QR size becomes 0.
     */
    public int picWidth;
    public int picHeight;

    private OnDIYClickListener mDiylistener;

    private OnLongClickListener mLongClickListener;

    private OnSelectListener mSelectListener;

    private Context context;

    private static final float SHADE_ALPHA = 0.15f;

    public PopularizeAdapter(Context context, List<PopularizeImageModel> list) {
        super(context, list);
        this.context = context;
    }

    /**
     * Measures with UNSPECIFIED specs on both axes, so the result is the size the view asks for
     * with no parent limit; any earlier measurement of the view is replaced.
     */
    public static int getHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public static int getWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /**
     * Looks up every view in a freshly inflated page, fills it for the model at position, wires
     * the click and long-click handlers and starts the image load. The listeners capture these
     * views, so each page keeps its own set.
     */
    private void initView(final int position, View convertView) {
        RoundRectLayout layout_change_bg = (RoundRectLayout) convertView.findViewById(R.id.round_rect);
        final AppCompatImageView promoCodeImageView = (AppCompatImageView) convertView.findViewById(R.id.promoCodeImageView);
        final AppCompatImageView diyImageView = (AppCompatImageView) convertView.findViewById(R.id.diyImageView);
        final LinearLayoutCompat layout_load = (LinearLayoutCompat) convertView.findViewById(R.id.layout_load_failed_inner);
        final AppCompatImageView loading_img = (AppCompatImageView) convertView.findViewById(R.id.loading_img);
        final AppCompatTextView loading_textStatus = (AppCompatTextView) convertView.findViewById(R.id.loading_text_status);
        final AppCompatTextView loading_textHint = (AppCompatTextView) convertView.findViewById(R.id.loading_text_hint);

        AppCompatTextView inviterName = (AppCompatTextView) convertView.findViewById(R.id.inviter_name);
        AppCompatImageView inviterCodeImg = (AppCompatImageView) convertView.findViewById(R.id.inviter_prcode);
        RelativeLayout relativeLayoutDiy = (RelativeLayout) convertView.findViewById(R.id.relativeLayout3);
        AppCompatTextView diy_username = (AppCompatTextView) convertView.findViewById(R.id.popularize_show_diy_username);
        AppCompatTextView diy_invitetext = (AppCompatTextView) convertView.findViewById(R.id.popularize_show_diy_invitetext);
        AppCompatTextView diy_scantext = (AppCompatTextView) convertView.findViewById(R.id.popularize_show_diy_scantext);
        AppCompatImageView diy_scancode = (AppCompatImageView) convertView.findViewById(R.id.popularize_show_diy_scancode);
        AppCompatTextView edit_greet = (AppCompatTextView) convertView.findViewById(R.id.popularize_edit_img_greet);
        AppCompatTextView edit_bookname = (AppCompatTextView) convertView.findViewById(R.id.popularize_edit_img_bookname);
        TextView tv_diy_img = (AppCompatTextView) convertView.findViewById(R.id.tv_diy_img);
        CardView layoutDiy = convertView.findViewById(R.id.cv_diy);
        View bg_inviter = convertView.findViewById(R.id.bg_inviter);
        {
            // The page starts in the loading state with the overlay disabled, so tapping it does
            // nothing until a load fails and onError enables it.
            loading_img.setImageResource(R.drawable.loading);
            loading_textStatus.setText("二维码加载中");
            loading_textHint.setText("请稍等");
            layout_load.setEnabled(false);
            layout_change_bg.getLayoutParams().width = picWidth;
            layout_change_bg.getLayoutParams().height = picHeight;

            final PopularizeImageModel currentIl = mDataList.get(position);
            int qrcodeMode = UserManager.getLastQrcodeMode();
            // Mode 2 encodes promoQrCodeUrl and any other mode encodes trialQrCodeUrl; the bitmap
            // goes to the DIY code on page 0 and to the inviter code on the other pages.
            Bitmap bitmap = QRCodeUtils.createQRCode(qrcodeMode==2?currentIl.promoQrCodeUrl:currentIl.trialQrCodeUrl);
            // The first page is always the DIY card: its overlay is hidden at once, the poster QR
            // image is hidden, and the texts come from userPromoCodeBean, which must not be null
            // here.
            if (position == 0) {
               layoutDiy.setVisibility(View.VISIBLE);
                promoCodeImageView.setVisibility(View.VISIBLE);
                layout_load.setVisibility(View.GONE);
                inviterCodeImg.setVisibility(View.GONE);
                edit_greet.setText(TextUtils.getSizedGreet(currentIl.userPromoCodeBean.getGreet()));
                edit_bookname.setText(TextUtils.getBookNane(currentIl.userPromoCodeBean.getBookName()));

                relativeLayoutDiy.setVisibility(View.VISIBLE);
                // The name is shortened by TextUtils.ellipsize with a limit of 10 and joined to
                // the first line by a space.
                diy_username.setText(String.format("%s %s", currentIl.userPromoCodeBean.getFirstLine(), TextUtils.ellipsize(currentIl.name, 10)));
                diy_invitetext.setText(currentIl.userPromoCodeBean.getSecondLine());
                diy_scantext.setText(currentIl.userPromoCodeBean.getThirdLine());

                tv_diy_img.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tv_diy_img.getPaint().setAntiAlias(true);
                diy_scancode.setImageBitmap(bitmap);
                // For userPromoType 2 an icon is drawn left of the name with explicit 13 by 11 dp
                // bounds, because setCompoundDrawables draws a drawable only at the bounds already
                // set on it.
                if(currentIl.userPromoType==2){
                    Resources res_img = context.getResources();
                    Drawable drawable = res_img.getDrawable(R.mipmap.mine_invitingfriends_icon_king);
                    drawable.setBounds(0,0, DensityUtil.dpToPx(context,13),DensityUtil.dpToPx(context,11));
                    diy_username.setCompoundDrawables(drawable,null,null,null);
                }
                // DIY sizes scale with the page width against a 285 px base: for picWidth 570 the
                // scale is 2.0, so the greeting is 30 px, the book name 26 px and the QR code 100
                // by 100 px.
                float scale = picWidth/(float)285;
                edit_greet.setTextSize(TypedValue.COMPLEX_UNIT_PX,15*scale);
                edit_bookname.setTextSize(TypedValue.COMPLEX_UNIT_PX,13*scale);
                diy_username.setTextSize(TypedValue.COMPLEX_UNIT_PX,12*scale);
                diy_invitetext.setTextSize(TypedValue.COMPLEX_UNIT_PX,12*scale);
                diy_scantext.setTextSize(TypedValue.COMPLEX_UNIT_PX,10*scale);
                RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) diy_scancode.getLayoutParams();
                rp.height = rp.width = (int)(50 * scale);
                diy_scancode.setLayoutParams(rp);

                ViewGroup.LayoutParams lp1 = diyImageView.getLayoutParams();
                lp1.width = picWidth;
                // The DIY image spans the full width and 80.8% of the height, for example 808 px
                // of a 1000 px page.
                lp1.height = (int)(picHeight * 0.808);
                diyImageView.setLayoutParams(lp1);

                // The inviter background is shown only when a greeting is set.
                if (StringUtil.isNotEmpty(currentIl.userPromoCodeBean.getGreet())) {
                    bg_inviter.setVisibility(View.VISIBLE);
                } else {
                    bg_inviter.setVisibility(View.GONE);
                }
            } else {
                // Other pages keep the overlay until the poster loads, and they place the name and
                // QR code from the server layout only when sysPromoCodesBean is present; without
                // that layout, the layout file's positions stay.
                layoutDiy.setVisibility(View.GONE);
                promoCodeImageView.setVisibility(View.VISIBLE);
                layout_load.setVisibility(View.VISIBLE);
                inviterName.setText(currentIl.name);
                inviterCodeImg.setImageBitmap(bitmap);

                SysPromoCodesModel spc = currentIl.sysPromoCodesBean;
                if (spc != null) {
                    // Server coordinates assume a 750 px wide poster: for picWidth 375 the factor
                    // is 0.5, so a name at x 200 is placed at 100 px.
                    double density = picWidth / (double) 750;
                    // The color is stored without the leading hash and a null color gives white; a
                    // value that is not valid hex makes Color.parseColor throw.
                    inviterName.setTextColor(Color.parseColor("#" + (currentIl.sysPromoCodesBean.getNameColor() ==null ? "FFFFFF" : currentIl.sysPromoCodesBean.getNameColor())));

                    if (spc.getNamePosition() != null && spc.getNameEndPosition() != null) {
                        DensityUtil.setLayout(inviterName, (int) (spc.getNamePosition().getX() * density), (int) (currentIl.sysPromoCodesBean.getNamePosition().getY() * density));
                        // The name's maximum width is the horizontal gap between its start and end
                        // points, scaled: start x 100 and end x 500 at factor 0.5 give 200 px.
                        inviterName.setMaxWidth((int) (Math.abs(spc.getNamePosition().getX() - spc.getNameEndPosition().getX()) * density));//设置最大宽度
                    }
                    if (spc.getQrCodePosition() != null) {
                        DensityUtil.setLayout(inviterCodeImg, (int) (spc.getQrCodePosition().getX() * density), (int) (currentIl.sysPromoCodesBean.getQrCodePosition().getY() * density));
                    }
                    DensityUtil.setSize(inviterName, (int) (spc.getNameSize() * density));
                    DensityUtil.setSize(inviterCodeImg, (int) (spc.getQrCodeSize() * density));
                    if(currentIl.userPromoType==2){
                        Resources res_img = context.getResources();
                        Drawable drawable = res_img.getDrawable(R.mipmap.mine_invitingfriends_icon_king);
                        drawable.setBounds(0,0, DensityUtil.dpToPx(context,13),DensityUtil.dpToPx(context,11));
                        inviterName.setCompoundDrawables(drawable,null,null,null);
                    }
                }
                bg_inviter.setVisibility(View.GONE);
            }

            // The hint view is passed as title, so on failure the retry message replaces the hint
            // text.
            AppCompatTextView title = loading_textHint;
            loadImg(position, promoCodeImageView, layout_load, loading_img, loading_textStatus, title, diyImageView);

        }

        //设置点击和长按
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only page 0 reacts to a tap, and only when a DIY listener is set.
                if (position == 0) {
                    if(mDiylistener != null){
                        mDiylistener.onDIYClick();
                    }
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The listener gets the model's name and the rounded page container; returning
                // true consumes the long press, so no click follows it.
                if (mLongClickListener != null) {
                    mLongClickListener.onLongClickListener(position, mDataList.get(position).name, layout_change_bg);
                }
                return true;
            }
        });

        // The retry path resets the overlay to the loading state and disables it before reloading,
        // so further taps are ignored until onError enables it again.
        layout_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_img.setImageResource(R.drawable.loading);
                loading_textStatus.setText("二维码加载中");
                loading_textHint.setText("请稍等");
                layout_load.setEnabled(false);

                loadImg(position, promoCodeImageView, layout_load, loading_img, loading_textStatus, loading_textHint, diyImageView);
            }
        });
    }

    private void loadImg(final int position, final AppCompatImageView promoCodeImageView, final LinearLayoutCompat layout_load, final AppCompatImageView loading_img,
                         final AppCompatTextView loading_textStatus, final AppCompatTextView title, final AppCompatImageView diyImageView) {
        // With a null or empty url nothing is loaded and the overlay keeps its current state.
        if (StringUtil.isNullOrEmpty(mDataList.get(position).url)) {
            return;
        }
        RequestCreator requestCreator = Picasso.get().load(mDataList.get(position).url);
        // For page 0, Picasso neither reads nor writes the disk cache. That request loads into
        // diyImageView, while the other pages load into promoCodeImageView.
        if (position == 0) {
            requestCreator.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
        }
        if (position == 0) {
            requestCreator.into(diyImageView, new Callback() {
                @Override
                public void onSuccess() {
                    layout_load.setVisibility(View.GONE);
                    if (position == 0) {
                        promoCodeImageView.setEnabled(true);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // On failure the overlay shows the failed icon and retry text and becomes
                    // enabled, so a tap on it runs the retry handler set in initView.
                    layout_load.setVisibility(View.VISIBLE);
                    loading_img.setImageResource(R.mipmap.filed_load);
                    loading_textStatus.setText("二维码加载失败");
                    title.setText("点击重新加载");
                    layout_load.setEnabled(true);
                }
            });
        } else {
            requestCreator.into(promoCodeImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            layout_load.setVisibility(View.GONE);
                            if (position == 0) {
                                promoCodeImageView.setEnabled(true);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            layout_load.setVisibility(View.VISIBLE);
                            loading_img.setImageResource(R.mipmap.filed_load);
                            loading_textStatus.setText("二维码加载失败");
                            title.setText("点击重新加载");
                            layout_load.setEnabled(true);
                        }
                    }

            );
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mViews.size() > 0) {
            mViews.size();
        }
    }

    /**
     * Returning POSITION_NONE makes ViewPager treat every page as gone on notifyDataSetChanged, so
     * all pages are destroyed and built again.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * mViews is indexed by page position here, and a null entry ends the call. When a long-click
     * listener is set, the share background of each neighbouring page is disabled. The selected
     * page's share view then goes to the select listener together with the model's name.
     */
    @Override
    public void onPageSelected(int position) {
        View view = mViews.get(position);
        if (view == null) return;
        final View shareView = view.findViewById(R.id.RL_promoCode_sharebg);

        if (mLongClickListener != null) {
            if (position > 0)
                mViews.get(position - 1).findViewById(R.id.RL_promoCode_sharebg).setEnabled(false);
            if (position < mViews.size() - 1)
                mViews.get(position + 1).findViewById(R.id.RL_promoCode_sharebg).setEnabled(false);
        }
        if (mSelectListener != null) {
            mSelectListener.onSelectListener(position, mDataList.get(position).name, shareView);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Inflates a new page on every call with no reuse, fills it through initView and tags it with
     * its position.
     */
    @Override
    public View getView(int position) {
        View view = View.inflate(mContext, R.layout.item_popularize, null);
        initView(position, view);
        view.setTag(position);
        return view;
    }

    /**
     * Regenerates the QR code of every built page from the current mode without rebuilding the
     * pages: page 0 updates the DIY code and the other pages update the inviter code. Null pages,
     * null models and pages beyond the data list are skipped.
     */
    public void refreshQrCode() {
        if (mViews == null) {
            return;
        }
        for (int i = 0; i < mViews.size(); i++) {
            View rlItemView = mViews.get(i);
            if (rlItemView == null) {
                continue;
            }
            if (mDataList == null) {
                continue;
            }
            if (mDataList != null && mDataList.size() > 0 && i < mDataList.size()) {
                final PopularizeImageModel currentIl = mDataList.get(i);
                if (currentIl == null) {
                    continue;
                }
                int qrcodeMode = UserManager.getLastQrcodeMode();
                Bitmap bitmap = QRCodeUtils.createQRCode(qrcodeMode==2?currentIl.promoQrCodeUrl:currentIl.trialQrCodeUrl);
                if (i == 0) {
                    AppCompatImageView diy_scancode = (AppCompatImageView) rlItemView.findViewById(R.id.popularize_show_diy_scancode);
                    diy_scancode.setImageBitmap(bitmap);
                } else {
                    AppCompatImageView inviterCodeImg = (AppCompatImageView) rlItemView.findViewById(R.id.inviter_prcode);
                    inviterCodeImg.setImageBitmap(bitmap);
                }
            }
        }
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void setOnDIYClickListener(OnDIYClickListener listener) {
        mDiylistener = listener;
    }

    public void setSelectListener(OnSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Must run before pages are built; pages already built keep their old sizes until they are
     * rebuilt.
     */
    public void setPicSize(int width, int height) {
        picWidth = width;
        picHeight = height;
    }

    /**
     * The second argument receives the model's name, as passed by the long-click handler.
     */
    public interface OnLongClickListener {
        void onLongClickListener(int position, String url, View layout_change_bg);
    }

    public interface OnDIYClickListener {
        void onDIYClick();
    }

    /**
     * Called from onPageSelected with the model's name and the selected page's share background
     * view.
     */
    public interface OnSelectListener {
        void onSelectListener(int position, String url, View layout_change_bg);
    }


}
