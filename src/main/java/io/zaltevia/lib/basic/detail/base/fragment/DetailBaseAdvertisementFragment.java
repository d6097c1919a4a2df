/*
 * Shows an advertisement image with a close tag on the detail page. A click on the image notifies
 * an optional listener, reports a read count through the presenter and jumps to the target
 * described by the ad's fields; a click on the tag hides both views, notifies the listener and
 * reports the close. init must run before any click, because it creates the presenter and routes
 * both views' clicks to onWidgetClick.
 */
package io.zaltevia.lib.basic.detail.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.google.gson.Gson;

import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.R2;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.presenter.DetailAdvertisementPresenter;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.model.DetailAdvertisementModel;

public class DetailBaseAdvertisementFragment<DM extends DetailBaseModel> extends DetailModuleBaseFragment<DM> {

    @BindView(R2.id.iv_adv)
    public AppCompatImageView mIvAdv;
    @BindView(R2.id.tv_adv_tag)
    public AppCompatTextView mTvAdvTag;

    /**
     * Optional; set through registerClickListener and checked for null before each call.
     */
    private OnAdvertisementClickListener mListener;
    private DetailAdvertisementPresenter mDetailAdvertisementPresenter;
    private DetailAdvertisementModel mAdvertisementModel;

    /**
     * Called before the presenter request: the first on an image click, the second on a close.
     */
    public interface OnAdvertisementClickListener {
        void onClikAdvertisement(DetailAdvertisementModel advertisementModel);

        void onClickCloseAdvertisement(DetailAdvertisementModel advertisementModel);
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_detail_base_advertisement;
    }

    @Override
    public void init(Bundle savedInstanceState, View rootView) {
        // The presenter needs a context, so it is created here; both views send their clicks
        // through this fragment to onWidgetClick.
        mDetailAdvertisementPresenter = new DetailAdvertisementPresenter(getContext());
        mIvAdv.setOnClickListener(this);
        mTvAdvTag.setOnClickListener(this);
    }

    @Override
    public void updateFragment(DM model, DetailMultiIntentModel detailMultiIntentModel, int state) {
        // A null model is ignored.
        if (model == null) {
            return;
        }
        if (model instanceof BookDetailModel) {
            BookDetailModel bookDetailModel = (BookDetailModel) model;
        } else if (model instanceof FeifanDetailModel) {
            FeifanDetailModel feifanDetailModel = (FeifanDetailModel) model;
        }
    }

    @Override
    public void onWidgetClick(View view) {
        super.onWidgetClick(view);
        final int id = view.getId();
        // Dispatches by view id: the image opens the ad and the tag closes it.
        if (id == R.id.iv_adv) {
            handleAdvertisementClick();
        } else if (id == R.id.tv_adv_tag) {
            closeAdvertisement();
        }
    }

    private void handleAdvertisementClick() {
        if (mAdvertisementModel == null) {
            return;
        }
        // The listener is told before the read count is reported and before navigation.
        if (mListener != null) {
            mListener.onClikAdvertisement(mAdvertisementModel);
        }
        long advertisingId = mAdvertisementModel.getAdvertisingId();
        mDetailAdvertisementPresenter.onAddArticleReadCount(advertisingId);
        mAdvertisementModel.getOp();
        JumpModel fields = mAdvertisementModel.getFields();
        FragmentActivity activity = getActivity();
        // Navigation needs an AppCompatActivity; if the fragment is detached or hosted elsewhere,
        // the read count is still reported but no jump happens.
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }
        // The ad's JumpModel is serialized to JSON with Gson, the form JumpManager.jump takes
        // here.
        JumpManager.getInstance().jump((AppCompatActivity) activity, new Gson().toJson(fields), null);
    }

    private void closeAdvertisement() {
        // The views are checked first because unbinding sets them to null.
        if (mTvAdvTag == null || mIvAdv == null) {
            return;
        }
        // The views are hidden even when no model is set; the listener and presenter run only when
        // there is one.
        mIvAdv.setVisibility(View.GONE);
        mTvAdvTag.setVisibility(View.GONE);
        if (mAdvertisementModel == null) {
            return;
        }
        if (mListener != null) {
            mListener.onClickCloseAdvertisement(mAdvertisementModel);
        }
        int advertisingId = mAdvertisementModel.getAdvertisingId();
        mDetailAdvertisementPresenter.onCloseAdvertisement(advertisingId);
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void registerClickListener(OnAdvertisementClickListener listener) {
        this.mListener = listener;
    }
}
