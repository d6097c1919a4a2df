/*
 * Shows a dimmed dialog listing up to five books from a serialized list model, with a footer built
 * from the model's share info, including a QR code for its share URL, and lets the user share a
 * screenshot of the scrollable content. launch puts the model into the arguments; onCreateView
 * then binds views, reads the model, fills the list, fills the footer and wires the share panel,
 * in that order, since each later step reads mModel or the bound views. The screenshot is taken by
 * a task delayed 100 ms and kept in mShareBitmap, which the share callback sends; each share
 * outcome and the panel's cancel dismiss the dialog.
 */
package io.zaltevia.valmeto.book;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.ScreenShotUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.bean.SmallTargetRecordTB;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ExclusiveBookListDetailModel;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.dao.SmallTargetRecordTBDaoHelper;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.HorizontalSharePanelView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveBookListFragment extends SkeletonBaseDialogFragment {

    /**
     * Arguments key under which launch stores the model and getBundleData reads it back.
     */
    public static final String MODEL = "MODEL";

    /**
     * Screenshot of the scroll container taken in setFooterData; it stays null until that delayed
     * task has run.
     */
    private Bitmap mShareBitmap;

    @BindView(R.id.fragment_exclusive_book_list_share_panel_view)
    public HorizontalSharePanelView mSharePanelView;

    @BindView(R.id.fragment_exclusive_book_list_view_bottom)
    public View mViewBottom;

    @BindView(R.id.fragment_exclusive_book_list_iv_code)
    public AppCompatImageView mIvCode;

    @BindView(R.id.fragment_exclusive_book_list_tv_scan)
    public AppCompatTextView mTvScan;

    @BindView(R.id.fragment_exclusive_book_list_tv_sub_title)
    public AppCompatTextView mTvSubTitle;

    @BindView(R.id.fragment_exclusive_book_list_tv_user_name)
    public AppCompatTextView mTvUserName;

    @BindView(R.id.fragment_exclusive_book_list_rcv_book)
    public RecyclerView mRcvBook;

    @BindView(R.id.fragment_exclusive_book_list_sv_all_layout)
    public NestedScrollView mSvAllLayout;

    /**
     * Null when no arguments were given; each step that reads it checks for null first.
     */
    private ExclusiveBookListDetailModel mModel;

    private MultiQuickAdapter<ExclusiveBookListDetailModel.Book> mBookListAdapter;

    /**
     * Kept so onDestroyView can clear the bound view fields.
     */
    private Unbinder unbinder;

    private void getBundleData() {
        if(getArguments() != null){
            // The cast assumes the value under MODEL is an ExclusiveBookListDetailModel, as launch
            // stores it.
            mModel = (ExclusiveBookListDetailModel) getArguments().getSerializable(MODEL);
        }
    }

    @Override
    public float onSetDialogDimAmount() {
        // Dim amount for the area behind the dialog, on Android's 0 to 1 scale.
        return 0.45F;
    }

    private void initAdapter(){
        mRcvBook.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row holds a left and a right layout in one item view; convert shows one half and
        // hides the other.
        mBookListAdapter = new MultiQuickAdapter<ExclusiveBookListDetailModel.Book>(getActivity(), R.layout.adapter_book_list_fragment) {
            @Override
            public void convert(BaseAdapterHelper helper, ExclusiveBookListDetailModel.Book item) {
                if(item == null){
                    return;
                }
                // The parity of the position picks the half: position 4 gives 4 & 1 = 0, the left
                // layout, and position 3 gives 1, the right layout.
                int layoutPosition = helper.getAdapterPosition() & 1;
                int adapterPosition = helper.getAdapterPosition();
                // The first row gets a top-rounded background. A single-row list takes only this
                // branch, so that row gets no bottom styling.
                if(adapterPosition == 0){
                    helper.getConvertView().findViewById(R.id.adapter_book_list_left_rl_all_layout).setBackgroundResource(R.drawable.bg_ffffff_top_round_5);
                }else if(getDataListSize() - 1 == adapterPosition){
                    if(ExclusiveBookListFragment.this.getContext() != null){
                        if(layoutPosition == 0){
                            helper.getConvertView().findViewById(R.id.adapter_book_list_left_rl_all_layout).setPadding(0,DensityUtil.dpToPx(ExclusiveBookListFragment.this.getContext(),20),0,DensityUtil.dpToPx(ExclusiveBookListFragment.this.getContext(),20));
                            helper.getConvertView().findViewById(R.id.adapter_book_list_left_rl_all_layout).setBackgroundResource(R.drawable.bg_ffffff_bottom_round_5);
                        }else{
                            helper.getConvertView().findViewById(R.id.adapter_book_list_right_rl_all_layout).setPadding(0,DensityUtil.dpToPx(ExclusiveBookListFragment.this.getContext(),20),0,DensityUtil.dpToPx(ExclusiveBookListFragment.this.getContext(),20));
                            helper.getConvertView().findViewById(R.id.adapter_book_list_right_rl_all_layout).setBackgroundResource(R.drawable.bg_ffffff_bottom_round_5);
                        }
                    }
                }

                switch (layoutPosition){
                    case 0:
                        helper.setVisible(R.id.adapter_book_list_left_rl_all_layout,true);
                        helper.setVisible(R.id.adapter_book_list_right_rl_all_layout,false);
                        helper.setText(R.id.adapter_book_list_left_tv_name,item.name)
                                .setText(R.id.adapter_book_list_left_tv_playback_volume,getResources().getString(R.string.playback_volume)+ TextUtils.formatReadText(item.totalReadCount))
                                .setText(R.id.adapter_book_list_left_tv_study_progress,getReadPercentText(item.bookReadStatus,item.bookId,item.fragmentId))
                                .setText(R.id.adapter_book_list_left_tv_des,item.noteContent);
                        // The divider line beside the progress text is shown only when that text
                        // is non-empty.
                        helper.setVisible(R.id.adapter_book_list_left_view_left_line,!StringUtil.isNullOrEmpty(getReadPercentText(item.bookReadStatus,item.bookId,item.fragmentId)));
                        if(StringUtil.isNotEmpty(item.imgUrl)){
                            Picasso.get().load(item.imgUrl).
                                    into(helper.<ImageView>getImageView(R.id.adapter_book_list_left_iv_img));
                        }
                        break;
                    case 1:
                        helper.setVisible(R.id.adapter_book_list_left_rl_all_layout,false);
                        helper.setVisible(R.id.adapter_book_list_right_rl_all_layout,true);
                        helper.setText(R.id.adapter_book_list_right_tv_name,item.name)
                                .setText(R.id.adapter_book_list_right_tv_playback_volume,getResources().getString(R.string.playback_volume)+ TextUtils.formatReadText(item.totalReadCount))
                                .setText(R.id.adapter_book_list_right_tv_study_progress,getReadPercentText(item.bookReadStatus,item.bookId,item.fragmentId))
                                .setText(R.id.adapter_book_list_right_tv_des,item.noteContent);
                        // Mirrors the left branch for odd positions, using the right layout's ids.
                        helper.setVisible(R.id.adapter_book_list_right_view_right_line,!StringUtil.isNullOrEmpty(getReadPercentText(item.bookReadStatus,item.bookId,item.fragmentId)));
                        if(StringUtil.isNotEmpty(item.imgUrl)){
                            Picasso.get().load(item.imgUrl).
                                    into(helper.<ImageView>getImageView(R.id.adapter_book_list_right_iv_img));
                        }
                        break;
                    default: break;
                }
            }

        };
        mRcvBook.setAdapter(mBookListAdapter);
        // Nothing is added when the model or its book list is null, which leaves the adapter
        // empty.
        if(mModel != null){
            if(mModel.books != null){
                List<ExclusiveBookListDetailModel.Book> books = new ArrayList<>();
                // Only the first five books are kept: a list of 8 yields items 0 to 4, while a
                // list of 4 or fewer is added whole.
                if(mModel.books.size() > 4){
                    for(int i = 0; i < 5; i++){
                        books.add(mModel.books.get(i));
                    }
                }else{
                    books.addAll(mModel.books);
                }
                mBookListAdapter.addAll(books,false);
                mBookListAdapter.setLoadingLayoutShowStatus(2);
            }
        }
    }
    /**
     * 获取学习进度文案
     */
    private String getReadPercentText(int bookReadStatus,long bookId,long fragemntId){
        // Builds a row's progress label from the row's read status and the signed-in user's saved
        // record for that book and fragment; every path that has no label returns an empty string.
        if(mModel != null){
            // A smallTargetStatus of 3 on the model hides the progress text on every row.
            if(3 == mModel.smallTargetStatus){
                return "";
            }
        }
        // Signed-out users always get an empty string, since the record lookup needs a uid.
        if(UserService.getInstance().isLoggedIn()){
            Long uid = UserService.getInstance().getUserBean().getUid();
            SmallTargetRecordTB smallTargetRecordTB = SmallTargetRecordTBDaoHelper.getInstance().getItemByParams(bookId, fragemntId, uid);
            // Without a saved record, these defaults treat the book as unfinished at 0 percent.
            String playStatus = "UnFinish";
            int percent = 0;
            if(smallTargetRecordTB != null){
                playStatus = smallTargetRecordTB.getPlayStatus();
                percent = smallTargetRecordTB.getPercent();
            }
            // Finished takes priority: read status 2 or a record marked Finish gives the completed
            // text, even when percent is 0.
            if(2 == bookReadStatus || "Finish".equals(playStatus)){
                return getResources().getString(R.string.completed);
            }else if(1 == bookReadStatus && percent == 0){
                return getResources().getString(R.string.studying);
            }else{
                if(percent > 0){
                    // A positive percent is appended to the prefix text, so 40 gives the prefix
                    // followed by 40%.
                    return getResources().getString(R.string.studyed_no_empty)+percent+"%";
                }else{
                    return "";
                }
            }
        }
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exclusive_book_list, container,false);
        // Binding must come first, because every later step writes to the bound views.
        unbinder = ButterKnife.bind(this,view);
        // The model is read before initAdapter and setFooterData, since both depend on it.
        getBundleData();
        initAdapter();
        setFooterData();
        setShareListener();
        return view;
    }

    //设置分享监听
    private void setShareListener(){
        // Cancelling the panel dismisses the dialog and then returns the base listener's value.
        mSharePanelView.setSharePanelClickListener(new HorizontalSharePanelView.SharePanelClickListener(){
            @Override
            public boolean onCancel() {
                dismissAllowingStateLoss();
                return super.onCancel();
            }

            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA shareMedia) {
                // Returns false without sharing when the model or its share info is missing;
                // otherwise it returns true once the share has been started.
                if(mModel != null){
                    if(mModel.shareInfo != null){
                        // Reports the chosen platform through SensorDataWrapper before sharing
                        // starts.
                        SensorDataWrapper.appSharePlatformClick("专属书单页", null,null, UmengSocialManager.convertToSharePlatformName(shareMedia), null);
                        ExclusiveBookListDetailModel.ShareInfo shareInfo = mModel.shareInfo;
                        //分享长图
                        ScreenShotUtil.getScrollViewBitmap(getContext(),mSvAllLayout);
                        // The shared image is BitmapUtils.clone applied to mShareBitmap; the
                        // success, error and cancel callbacks each dismiss the dialog.
                        UmengSocialManager.getInstance().open(getActivity()).setShareImage(BitmapUtils.clone(mShareBitmap),shareMedia).result(new UmengSocialManager.ShareResult() {
                            @Override
                            public void onResult(SHARE_MEDIA shareMedia) {
                                dismissAllowingStateLoss();
                            }
                        }).error(new UmengSocialManager.ShareError() {
                            @Override
                            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                                dismissAllowingStateLoss();
                            }
                        }).cancel(new UmengSocialManager.ShareCancel() {
                            @Override
                            public void onCancel(SHARE_MEDIA shareMedia) {
                                dismissAllowingStateLoss();
                            }
                        }).share();
                        return true;
                    }
                }
                return false;
            }

        });
    }

    private void setFooterData(){
        // When there is no share info, the footer keeps its laid-out content and no screenshot is
        // scheduled.
        if(mModel != null && mModel.shareInfo != null){
            ExclusiveBookListDetailModel.ShareInfo shareInfo = mModel.shareInfo;
            mTvUserName.setText(shareInfo.userText);
            mTvSubTitle.setText(shareInfo.mainText);
            mTvScan.setText(shareInfo.subText);
            // A QR code is drawn only for a non-empty share URL.
            if(StringUtil.isNotEmpty(shareInfo.shareUrl)){
                mIvCode.setImageBitmap(QRCodeUtils.createQRCode(shareInfo.shareUrl));
            }
            // The capture runs 100 ms later through a Handler on the calling thread's looper,
            // after this method and onCreateView have returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // By then the view may already be destroyed and unbound, which sets these
                    // fields to null, so the task returns without capturing.
                    if(mSvAllLayout == null || mViewBottom == null || getContext() == null){
                        return;
                    }
                    // Any fling is stopped and the view is scrolled to the top before the scroll
                    // content is captured.
                    mSvAllLayout.fling(0);
                    mSvAllLayout.smoothScrollTo(0,0);
                    mShareBitmap = ScreenShotUtil.getScrollViewBitmap(getContext(),mSvAllLayout);
                    // The bottom view is hidden only after the capture has been taken.
                    mViewBottom.setVisibility(View.GONE);
                }
            },100);
        }
    }

    /**
     * Passes the model through the arguments so it is restored with the fragment, and adds the
     * fragment without a container under a fixed tag.
     */
    public static void launch(FragmentActivity context, ExclusiveBookListDetailModel model){
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putSerializable(MODEL, model);
        ExclusiveBookListFragment exclusiveBookListFragment = (ExclusiveBookListFragment) Fragment.instantiate(context, ExclusiveBookListFragment.class.getName(), bundle);
        // commitAllowingStateLoss lets this run even after the activity's state is saved, at the
        // cost that the transaction may be lost.
        fragmentManager.beginTransaction().add(exclusiveBookListFragment, "ExclusiveBookListFragment").commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound views; unbinder is still null if onCreateView never ran.
        if(unbinder != null){
            unbinder.unbind();
        }
    }
}
