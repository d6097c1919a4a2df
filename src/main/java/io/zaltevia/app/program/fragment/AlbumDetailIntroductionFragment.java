/*
 * Shows an album's title, subtitle, update progress and play count from a detail model passed in
 * through the fragment arguments, then keeps the play count current through the album detail bus.
 * create() stores the model as a Serializable under KEY_DATA, and onCreateView reads it back once
 * the views are found. When fresh details arrive, onGetAlbumDetailSuccess rewrites only the
 * play-count line.
 */
package io.zaltevia.app.program.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import io.zaltevia.app.program.R;
import io.zaltevia.app.program.api.AlbumDetailBus;
import io.zaltevia.app.program.contract.IAlbumDetailView;
import io.zaltevia.baselibrary.base.fragment.BaseFragment;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;

/**
 * 课程详情介绍界面
 */
public class AlbumDetailIntroductionFragment extends BaseFragment implements IAlbumDetailView {

    private static String KEY_DATA = "data";

    private AppCompatTextView mTitle;
    private AppCompatTextView mSubtitle;
    private AppCompatTextView mIntroductionIndex;
    private AppCompatTextView mBoughtNum;
    private AlbumDetailResponseModel mDetail;

    /**
     * Puts the model in the arguments bundle, so it is restored with the fragment and not only
     * held in a field; onCreateView expects this argument to be present.
     */
    public static Fragment create(AlbumDetailResponseModel detail) {
        Fragment fragment = new AlbumDetailIntroductionFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA, detail);
        fragment.setArguments(args);
        return fragment;
    }

    private void findViews(View view) {
        mTitle = view.findViewById(R.id.album_detail_introduction_title);
        mSubtitle = view.findViewById(R.id.album_detail_introduction_subtitle);
        mIntroductionIndex = view.findViewById(R.id.album_detail_introduction_index);
        mBoughtNum = view.findViewById(R.id.album_detail_introduction_bought_num);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.album_detail_introduction, container, false);
        findViews(view);


        // Reads back the model stored by create(); findViews must already have run, because the
        // setters below use the found views.
        mDetail = (AlbumDetailResponseModel) getArguments().getSerializable(KEY_DATA);
        mTitle.setText(mDetail.getTitle());
        mSubtitle.setText(mDetail.getSubTitle());
        // Joins the published and total lesson counts into the progress line, e.g. 5 and 20 give
        // 已更新至5讲/共20讲.
        mIntroductionIndex.setText(String.format("已更新至%s讲/共%s讲", mDetail.getPublishedCount(), mDetail.getTotalPublishNo()));
        mBoughtNum.setText(String.format("播放量：%s", TextUtils.formatPlayCount(mDetail.getReadCountTotal())));

        // Registers with a bus scoped to the host activity; the cast requires the host to be an
        // AppCompatActivity.
        AlbumDetailBus.subscribe((AppCompatActivity) getActivity(), this);

        return view;
    }

    @Override
    public void onGetAlbumDetailFailure(Throwable e) {
        Log.e("AlbumDetailBus", e.getMessage(), e);
    }

    @Override
    public void onGetAlbumDetailSuccess(AlbumDetailResponseModel detail) {
        // Only the play count is refreshed; the title, subtitle and progress keep the values from
        // the arguments.
        mBoughtNum.setText(String.format("播放量：%s", TextUtils.formatPlayCount(detail.getReadCountTotal())));
    }
}
