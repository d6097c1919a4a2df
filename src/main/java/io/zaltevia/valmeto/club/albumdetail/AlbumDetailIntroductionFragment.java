/*
 * Shows an album's title, subtitle, publishing progress and play count from a detail model passed
 * in at creation, then keeps the play count current from later detail results. create serializes
 * the model into the arguments. onCreateView finds the four text views, reads the model back,
 * fills the views, and subscribes this fragment to AlbumDetailBus with the host activity. The bus
 * then calls either onGetAlbumDetailSuccess, which rewrites only the play count, or
 * onGetAlbumDetailFailure, which logs the error.
 */
package io.zaltevia.valmeto.club.albumdetail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import io.zaltevia.baselibrary.base.fragment.BaseFragment;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;

public class AlbumDetailIntroductionFragment extends BaseFragment implements IAlbumDetailView {
    private static String KEY_DATA = "data";
    private AlbumDetailResponseModel mDetail;
    private AppCompatTextView mTitle;
    private AppCompatTextView mSubtitle;
    private AppCompatTextView mIntroductionIndex;
    private AppCompatTextView mBoughtNum;

    /**
     * This is the only way the model gets supplied. onCreateView dereferences it without a null
     * check, so a fragment built another way, or with null, fails there.
     */
    public static Fragment create(AlbumDetailResponseModel detailResponseModel) {
        Fragment fragment = new AlbumDetailIntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, detailResponseModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void findViews(View view) {
        mTitle = (AppCompatTextView) view.findViewById(R.id.album_detail_introduction_title);
        mSubtitle = (AppCompatTextView) view.findViewById(R.id.album_detail_introduction_subtitle);
        mIntroductionIndex = (AppCompatTextView) view.findViewById(R.id.album_detail_introduction_index);
        mBoughtNum = (AppCompatTextView) view.findViewById(R.id.album_detail_introduction_bought_num);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.album_detail_introduction, container, false);
        findViews(view);
        mDetail = (AlbumDetailResponseModel) getArguments().getSerializable(KEY_DATA);
        mTitle.setText(mDetail.getTitle());
        mSubtitle.setText(mDetail.getSubTitle());
        // The progress text puts the published count first and the total second, each filled in
        // through %s.
        mIntroductionIndex.setText(String.format("已更新至%s讲/共%s讲", mDetail.getPublishedCount(), mDetail.getTotalPublishNo()));
        mBoughtNum.setText(String.format("播放量：%s", TextUtils.formatPlayCount(mDetail.getReadCountTotal())));
        // Subscribing comes last, after mBoughtNum has been found, because the success callback
        // writes to that view.
        AlbumDetailBus.subscribe((AppCompatActivity) getActivity(), this);
        return view;
    }

    @Override
    public void onGetAlbumDetailFailure(Throwable e) {
        Log.e("AlbumDetailBus", e.getMessage(), e);
    }

    @Override
    public void onGetAlbumDetailSuccess(AlbumDetailResponseModel result) {
        mBoughtNum.setText(String.format("播放量：%s", TextUtils.formatPlayCount(result.getReadCountTotal())));
    }
}
