/*
 * Shows an advertisement image with a tag beside it inside a detail page and reacts to taps on
 * them. init builds the presenter and routes both views' clicks to this fragment. onWidgetClick
 * sends an image tap to handleAdvertisementClick and a tag tap to closeAdvertisement. Both paths
 * act only when an advertisement model is held; they tell the optional listener first, then report
 * the advertisement id to the presenter.
 */
package io.zaltevia.valmeto.module.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import butterknife.InjectView;

import com.google.gson.Gson;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.DetailAdvertisementModel;
import io.zaltevia.valmeto.api.JumpModel;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.module.base.presenter.DetailAdvertisementPresenter;
import io.zaltevia.valmeto.module.book.model.BookDetailModel;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;

public class DetailBaseAdvertisementFragment extends DetailModuleBaseFragment {

    @InjectView(R.id.iv_adv)
    AppCompatImageView mIvAdv;
    @InjectView(R.id.tv_adv_tag)
    AppCompatTextView mTvAdvTag;

    private DetailAdvertisementPresenter mDetailAdvertisementPresenter;
    private DetailAdvertisementModel mAdvertisementModel;
    /**
     * Optional; set through registerClickListener and skipped while null.
     */
    private OnAdvertisementClickListener mListener;

    /**
     * 关闭广告
     */
    private void closeAdvertisement() {
        // Nothing to hide if the views were never bound or have already been cleared.
        if (mTvAdvTag == null || mIvAdv == null) {
            return;
        }

        // The views are hidden even when no model is held; only the callbacks need one.
        mIvAdv.setVisibility(View.GONE);
        mTvAdvTag.setVisibility(View.GONE);
        if (null == mAdvertisementModel) {
            return;
        }

        if (null != mListener) {
            mListener.onClickCloseAdvertisement(mAdvertisementModel);
        }
        int id = mAdvertisementModel.getAdvertisingId();
        mDetailAdvertisementPresenter.onCloseAdvertisement(id);
    }

    /**
     * 处理广告点击
     */
    private void handleAdvertisementClick() {
        if (null == mAdvertisementModel) {
            return;
        }
        if (null != mListener) {
            mListener.onClikAdvertisement(mAdvertisementModel);
        }
        // The int advertising id is widened to long for the read-count call.
        long id = mAdvertisementModel.getAdvertisingId();
        mDetailAdvertisementPresenter.onAddArticleReadCount(id);

        mAdvertisementModel.getOp();
        // The jump target is the model's fields, handed to JumpManager as a Gson JSON string.
        JumpModel jumpModel = mAdvertisementModel.getFields();

        FragmentActivity activity = getActivity();
        // JumpManager needs an AppCompatActivity, so a detached fragment or another kind of host
        // skips the jump after the count has already been reported.
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }
        JumpManager.getInstance().jump((AppCompatActivity) activity, new Gson().toJson(jumpModel),null);
    }

    @Override
    public void init(Bundle savedInstanceState, View currentView) {
        mDetailAdvertisementPresenter = new DetailAdvertisementPresenter(getContext());
        mIvAdv.setOnClickListener(this);
        mTvAdvTag.setOnClickListener(this);
    }

    @Override
    protected void onWidgetClick(View v) {
        super.onWidgetClick(v);
        // Ids other than the image and the tag fall through with only the parent's handling.
        switch (v.getId()) {
            case R.id.iv_adv:
                handleAdvertisementClick();
                break;
            case R.id.tv_adv_tag:
                closeAdvertisement();
                break;
        }
    }

    protected void registerClickListener(OnAdvertisementClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void updateFragment(Object model, DetailMultiIntentModel mDetailMultiIntentModel, int targetCode) {
        // A null model leaves the fragment untouched.
        if (model == null) {
            return;
        }
        if (model instanceof BookDetailModel) {
            BookDetailModel mModel = (BookDetailModel) model;
        } else if (model instanceof FeifanDetailModel) {
            FeifanDetailModel mModel = (FeifanDetailModel) model;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_detail_base_advertisement;
    }

    /**
     * 广告点击监听
     */
    public interface OnAdvertisementClickListener {
        void onClikAdvertisement(DetailAdvertisementModel model);

        void onClickCloseAdvertisement(DetailAdvertisementModel model);
    }

}
