/*
 * Binds the rows of a camp detail list: a header, a rich-text body, comment rows, an empty-comment
 * stub and a load-more stub. convert picks the binder by each item's model class. Clicks go to
 * handler interfaces set by the host: comment-row clicks to CampDetailItemClickHandler, coupon and
 * admission-image clicks to CampDetailFuncClickHandler, tab clicks to CampTabClickHandler, and the
 * web view to CampWebViewBindHandler for a JS bridge. The header is bound in full once and
 * afterwards changes only through payloads. Its cached binding lets the host pause, resume and
 * release the header video from its own lifecycle.
 */
package io.zaltevia.app.camp.detail;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.databinding.HeaderCampDetailBinding;
import io.zaltevia.app.camp.databinding.ItemCampCommentBinding;
import io.zaltevia.app.camp.databinding.ItemCampDetailRichTextBinding;
import io.zaltevia.app.camp.databinding.ItemCampEmptyCommentBinding;
import io.zaltevia.app.camp.databinding.ItemCampLoadMoreBinding;
import io.zaltevia.app.camp.model.CampCommentModel;
import io.zaltevia.app.camp.model.CampEmptyCommentStubModel;
import io.zaltevia.app.camp.model.CampInfoRespModel;
import io.zaltevia.app.camp.model.CampPhaseModel;
import io.zaltevia.app.camp.model.LocalCampLoadingStub;
import io.zaltevia.app.camp.model.LocalCampRichTextViewModel;
import io.zaltevia.app.camp.view.DataBindingAdapter;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.view.FlowLayout;
import io.zaltevia.lib.basic.detail.base.model.VideoViewModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.CouponEntranceView;

import java.util.List;
import java.util.Locale;

public final class CampDetailAdapter extends DataBindingAdapter {

    /*********************Payload*****************************/
    public static final String PAYLOAD_LIKE_CHANGE = "PAYLOAD_LIKE_CHANGE";
    /**
     * Payload strings are matched with equals in the payload overload of convert. Like and
     * show-category payloads apply only to comment rows, and the tab payload applies only to the
     * header.
     */
    public static final String PAYLOAD_SHOW_CATE_CHANGE = "PAYLOAD_SHOW_CATE_CHANGE";
    public static final String PAYLOAD_TAB_CHANGE = "PAYLOAD_TAB_CHANGE";

    /*********************上下文*****************************/
    private CampDetailItemClickHandler clickHandler;

    private CampTabClickHandler tabClickHandler;
    private CampDetailFuncClickHandler campDetailFuncClickHandler;
    /**
     * The first header binding seen by bindHeader. The bindPause, bindResume and bindDestroy
     * family reach the header video through it and do nothing until a header has been bound.
     */
    private HeaderCampDetailBinding headerCampDetailBinding;
    private CampWebViewBindHandler mCampWebViewBindHandler;

    /*********************方法*****************************/
    private void bindComment(CampCommentModel model, ItemCampCommentBinding bindCell) {

        // The like icon is set on each full bind. Later like changes update the icon and count
        // through PAYLOAD_LIKE_CHANGE without rebinding the whole row.
        bindCell.itemFuncLike.setImageResource(model.isLiked() ?
                R.mipmap.icon_like_select : R.mipmap.icon_like_black);

        Glide.with(bindCell.itemCampAvatar)
                .load(model.getAvatarUrl())
                .error(R.mipmap.default_avatar)
                .transform(new CircleCrop())
                .into(bindCell.itemCampAvatar);

        // Listeners are attached only if a click handler is already set when the row binds. The
        // on*Click methods therefore call clickHandler without a null check.
        if(clickHandler != null){
            bindCell.itemCampAvatar.setOnClickListener((v)->{onAvatarClick(model,v);});
            bindCell.itemClickLike.setOnClickListener((v)->{onLikeClick(model,v);});
            bindCell.itemCampCommentContent.setOnClickListener((v)->{onContentClick(model,v);});
            bindCell.itemCampReply.setOnClickListener((v)->{onReplyClick(model,v);});
        }
    }

    private void bindEmptyComment(CampEmptyCommentStubModel model, ItemCampEmptyCommentBinding bindCell) {
    }

    private void bindHeader(CampInfoRespModel model, HeaderCampDetailBinding bindCell) {
        // Only the first header binding is kept. Later header bindings are still drawn but are not
        // the one the video lifecycle calls reach.
        if (null == headerCampDetailBinding) {
            headerCampDetailBinding = bindCell;
        }
        // The coupon view's tag marks a header that was already fully bound. Because the tag is
        // set further down, a repeat full bind of the same view returns here and skips the tab
        // restyle at the end. Tab changes after that arrive through PAYLOAD_TAB_CHANGE instead.
        if (bindCell.viewCouponEntrance.getTag() != null) {
            //头部已绑定过，不再重复绑定
            return;
        }
        Glide.with(bindCell.campDetailMainPic)
                .load(model.getTrainingCampInfoVo().getDetailImg())
                .into(bindCell.campDetailMainPic);
        // The phase list is cleared before it is refilled, so each phase label appears once even
        // if the container already held children.
        bindCell.campDetailPhaseList.removeAllViews();
        for (CampPhaseModel campPhase : model.getTrainingCampInfoVo().getPhases()) {
            AppCompatTextView textView = new AppCompatTextView(bindCell.getRoot().getContext());
            textView.setTextColor(Color.parseColor("#4c4948"));
            textView.setTextSize(14);
            // Each label is the phase's opening-time string followed by the phase number, so a
            // phase 3 entry with time text T reads "T(第3期)".
            textView.setText(String.format(Locale.getDefault(),
                    "%s(第%d期)", campPhase.getOpeningTimeStr(), campPhase.getPhase()));

            // The layout params take 15 dp converted to pixels for the current screen density,
            // plus 0.
            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
                    DensityUtil.dpToPx(bindCell.getRoot().getContext(), 15),
                    0);

            textView.setLayoutParams(layoutParams);
            bindCell.campDetailPhaseList.addView(textView);
        }



        //复制微信号
        bindCell.clickCopyWechat.setOnClickListener((v) -> onCopyWechatClick(bindCell, v));
        //查看录取图片
        bindCell.funcShowAdmissionImage.setOnClickListener(this::onShowAdmissionClick);
        //tab
        bindCell.campPseudoTab.clickTabDetail.setOnClickListener(this::onDetailTabClick);
        bindCell.campPseudoTab.clickTabComment.setOnClickListener(this::onCommentTabClick);

        CampPhaseModel campPhaseModel = model.getTrainingCampInfoVo()
                .getCurrentTrainingCampPhase();
        // Coupons show only when the current phase has at least one coupon and the user has not
        // joined the camp. In every other case the entry is hidden.
        if (campPhaseModel.getCouponList() != null && campPhaseModel.getCouponList().size() != 0 && !model.isJoined()) {
            //有优惠券且未参加训练营时才显示
            bindCell.viewCouponEntrance.setVisibility(View.VISIBLE);
            bindCell.viewCouponEntrance
                    .setCouponData(bindCell.viewCouponEntrance.getContext(),
                            campPhaseModel.getCouponList());

        } else {
            bindCell.viewCouponEntrance.setVisibility(View.GONE);
        }
        bindCell.viewCouponEntrance.setTag("tag");
        // The video player is loaded only when a detail video string is present. It assumes the
        // coupon view's context is an Activity.
        if (StringUtil.isNotEmpty(model.getTrainingCampInfoVo().getDetailVideo())) {
            VideoViewModel videoViewModel = new VideoViewModel(
                    "", "", model.getTrainingCampInfoVo().getDetailImg(),
                    model.getTrainingCampInfoVo().getDetailVideo(),
                    model.getTrainingCampInfoVo().getVideoDuration(),
                    "", true, "", "",
                    null, false, null, null,
                    null, "", null, 0L);
            bindCell.campDetailVideo.load((Activity) bindCell.viewCouponEntrance.getContext(), videoViewModel);
        }
        bindCell.viewCouponEntrance.setCouponEntranceClickListener(new CouponEntranceView.CouponEntranceClickListener() {
            @Override
            public void onClick() {

                // A logged-out user is sent to the register guide instead, so the handler receives
                // coupon clicks only from logged-in users.
                if (!UserService.getInstance().isLoggedIn()) {

                    LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity((Activity) bindCell.viewCouponEntrance.getContext(), 0);
                    return;
                }
                // The list is checked again at click time because the listener reads the phase
                // model captured at bind time.
                if (campPhaseModel.getCouponList() == null || campPhaseModel.getCouponList().size() == 0) {
                    return;
                }
                if (campDetailFuncClickHandler != null) {
                    // Only the first coupon is passed, together with the camp id made safe by
                    // StringUtil.makeSafe and the display price turned into a string.
                    campDetailFuncClickHandler.onClickCoupon(
                            StringUtil.makeSafe(model.getTrainingCampInfoVo().getId()),
                            campPhaseModel.getCouponList().get(0),
                            String.valueOf(campPhaseModel.getDisplayPrice()));
                }
            }
        });


        changeTabSelect(bindCell, model.getDetailSelect());
    }

    private void bindLoadMoreStub(LocalCampLoadingStub model, ItemCampLoadMoreBinding bindCell) {
        // The row's drawing is delegated to the stub model, which receives the adapter's inherited
        // loadComplete state.
        model.binding(bindCell, loadComplete);
    }

    private void bindRichText(LocalCampRichTextViewModel model, ItemCampDetailRichTextBinding bindCell) {
        // The host's JS bridge is added before settings are applied and content is loaded, so the
        // bridge exists before the page runs.
        if (mCampWebViewBindHandler != null) {
            mCampWebViewBindHandler.onAddJsBridge(bindCell.campRichTextContainer);
        }
        bindCell.campRichTextContainer.setWebChromeClient(new WebChromeClient());
        bindCell.campRichTextContainer.setFocusable(false);

        WebSettings webSettings = bindCell.campRichTextContainer.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // The rich-text HTML is loaded with Api.API_CARD as the base URL, so relative links and
        // resources in the HTML resolve against it. Every bind reapplies the settings and reloads
        // the content.
        bindCell.campRichTextContainer.loadDataWithBaseURL(Api.API_CARD, model.getRichText(), "text/html", "UTF-8", null);
    }

    /************************************事件************************************/
    private void onContentClick(CampCommentModel model, View v) {
        clickHandler.onClickContent(v, model);
    }

    private void onAvatarClick(CampCommentModel model, View v) {
        clickHandler.onClickAvatar(model);
    }

    private void onLikeClick(CampCommentModel model, View v) {
        clickHandler.onClickLike(model);
    }

    private void onReplyClick(CampCommentModel model, View v) {
        clickHandler.onClickReplyContent(model);
    }

    private void onCopyWechatClick(HeaderCampDetailBinding bindCell, View v) {
        // Reads item 0 as the header model at click time, so the current data is used rather than
        // the model captured at bind. Copying, and the toast, happen only for a joined user.
        if (getItems() != null && getItems().size() > 0 && getItems().get(0) instanceof CampInfoRespModel) {
            CampInfoRespModel model = (CampInfoRespModel) getItems().get(0);
            if (!model.isJoined()) {
                return;
            }
            TextUtils.copyText(bindCell.getRoot().getContext(), model.getWechat());

            ShowToast.Short(bindCell.getRoot().getContext(), "复制成功");
        }
    }

    private void onShowAdmissionClick(View v) {
        // Uses the same item-0 header lookup as the copy action. The admission image is forwarded
        // only when the user has joined and a func handler is set.
        if (getItems() != null && getItems().size() > 0 && getItems().get(0) instanceof CampInfoRespModel) {
            CampInfoRespModel model = (CampInfoRespModel) getItems().get(0);
            if (!model.isJoined()) {
                return;
            }
            if (campDetailFuncClickHandler != null) {
                campDetailFuncClickHandler.onClickShowAdmission(model.getAdmissionImg());
            }
        }
    }

    private void onDetailTabClick(View v) {
        if (tabClickHandler != null) {
            // Tab ids passed to the handler are 1 for the detail tab and 2 for the comment tab.
            tabClickHandler.onClickTab(1);
        }
    }

    private void onCommentTabClick(View v) {
        if (tabClickHandler != null) {
            tabClickHandler.onClickTab(2);
        }
    }

    public void bindDestroy() {
        if (headerCampDetailBinding != null) {
            headerCampDetailBinding.campDetailVideo.releaseView();
        }
    }

    public void bindPause() {
        if (headerCampDetailBinding != null) {
            headerCampDetailBinding.campDetailVideo.bindPause();

        }
    }

    public void bindPauseMediaPlayer() {
        if (headerCampDetailBinding != null) {
            headerCampDetailBinding.campDetailVideo.bindPauseMediaPlayer();

        }
    }

    public void bindResume() {

        if (headerCampDetailBinding != null) {
            headerCampDetailBinding.campDetailVideo.bindResume();

        }
    }

    public void bindResumeMediaPlayer() {
        if (headerCampDetailBinding != null) {
            headerCampDetailBinding.campDetailVideo.bindResumeMediaPlayer();

        }
    }

    /**
     * When select is true the detail tab is emphasized at 17 sp in the darker color with its
     * indicator shown, and the comment tab gets 14 sp, the lighter color and a hidden indicator.
     * When false, every one of these is swapped.
     */
    private void changeTabSelect(HeaderCampDetailBinding dataBinding, boolean select) {
        dataBinding.campPseudoTab.textTabDetail.setTextSize(select ? 17 : 14);
        dataBinding.campPseudoTab.textTabDetail.setTextColor(
                Color.parseColor(select ? "#030303" : "#4A4A4A"));
        dataBinding.campPseudoTab.textTabComment.setTextSize(select ? 14 : 17);
        dataBinding.campPseudoTab.textTabComment.setTextColor(
                Color.parseColor(select ? "#4A4A4A" : "#030303"));
        dataBinding.campPseudoTab.stubDetailTabSelect.setVisibility(
                select ? View.VISIBLE : View.GONE);
        dataBinding.campPseudoTab.stubCommentTabSelect.setVisibility(
                select ? View.GONE : View.VISIBLE);
    }

    /************************************基类复写************************************/

    @Override
    public void convert(ViewDataBinding binding, IItem model) {

        // Each model class maps to one binding type, and the casts assume the row was inflated
        // with the matching layout. A model of any other class is left unbound.
        if(model instanceof CampInfoRespModel)
            bindHeader((CampInfoRespModel)model,(HeaderCampDetailBinding)binding);
        else if(model instanceof LocalCampRichTextViewModel)
            bindRichText((LocalCampRichTextViewModel)model,(ItemCampDetailRichTextBinding)binding);
        else if(model instanceof CampCommentModel)
            bindComment((CampCommentModel) model,(ItemCampCommentBinding)binding);
        else if(model instanceof CampEmptyCommentStubModel)
            bindEmptyComment((CampEmptyCommentStubModel) model,(ItemCampEmptyCommentBinding) binding);
        else if(model instanceof LocalCampLoadingStub)
            bindLoadMoreStub((LocalCampLoadingStub) model,(ItemCampLoadMoreBinding) binding);
    }

    @Override
    public void convert(ViewDataBinding binding, IItem model, @NonNull List<Object> payloads) {

        // An empty payload list means a full rebind. Otherwise each payload patches only its part;
        // for example ["PAYLOAD_LIKE_CHANGE"] on a comment row refreshes just the like icon and
        // like count.
        if (payloads.isEmpty()) {
            convert(binding, model);
        } else {
            for (Object payload:
                 payloads) {
                if(PAYLOAD_LIKE_CHANGE.equals(payload) || PAYLOAD_SHOW_CATE_CHANGE.equals(payload)){
                    if(model instanceof CampCommentModel)
                        diffBindComment((CampCommentModel)model, (ItemCampCommentBinding) binding, (String) payload);
                }else if(PAYLOAD_TAB_CHANGE.equals(payload)){
                    if(model instanceof CampInfoRespModel)
                        diffBindHeader((CampInfoRespModel)model, (HeaderCampDetailBinding) binding, (String) payload);
                }
            }
        }
    }

    private void diffBindComment(CampCommentModel campCommentModel, ItemCampCommentBinding bindCell, String payload) {

        if(PAYLOAD_LIKE_CHANGE.equals(payload)){
            bindCell.itemFuncLike.setImageResource(campCommentModel.isLiked() ?
                    R.mipmap.icon_like_select : R.mipmap.icon_like_black);

            bindCell.itemLikeCount.setText(campCommentModel.getLikeCountStr());

        }else if(PAYLOAD_SHOW_CATE_CHANGE.equals(payload)){

            // The category-name view is shown only while the model's show-category flag is set,
            // and is removed from layout otherwise.
            bindCell.stubTopCateName.setVisibility(campCommentModel.isShowCateName()?View.VISIBLE:View.GONE);
        }
    }

    private void diffBindHeader(CampInfoRespModel model, HeaderCampDetailBinding bindCell, String payload) {

        if(payload.equals(PAYLOAD_TAB_CHANGE)){
            // Reapplies the tab styling from the model's current detail-select flag. This is the
            // only path for tab changes once the header's tag blocks full rebinds.
            changeTabSelect(bindCell, model.getDetailSelect());
        }
    }

    public void setCampDetailFuncClickHandler(CampDetailFuncClickHandler campDetailFuncClickHandler) {
        this.campDetailFuncClickHandler = campDetailFuncClickHandler;
    }

    public void setClickHandler(CampDetailItemClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public CampDetailFuncClickHandler getCampDetailFuncClickHandler() {
        return campDetailFuncClickHandler;
    }

    public CampDetailItemClickHandler getClickHandler() {
        return clickHandler;
    }

    public void setTabClickHandler(CampTabClickHandler tabClickHandler) {
        this.tabClickHandler = tabClickHandler;
    }

    public CampTabClickHandler getTabClickHandler() {
        return tabClickHandler;
    }

    public void setCampWebViewBindHandler(CampWebViewBindHandler campWebViewBindHandler) {
        mCampWebViewBindHandler = campWebViewBindHandler;
    }
}
