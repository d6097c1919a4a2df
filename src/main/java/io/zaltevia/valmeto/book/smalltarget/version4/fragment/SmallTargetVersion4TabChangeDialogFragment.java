/*
 * Dialog in which the user picks tags and submits them to generate a book list. onCreateView binds
 * the views, then creates the presenter and requests tags, and the loaded tags are copied into
 * mTagList and drawn in the flow layout. Tapping a tag flips isChoose on the matching entries and
 * recounts mChooseCount, which dims or restores the confirm icon. A throttled confirm collects the
 * chosen ids and names, logs them and asks the presenter to save them. Success posts
 * RefreshBookFragmentEvent and closes the dialog; failure shows a toast.
 */
package io.zaltevia.valmeto.book.smalltarget.version4.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.bean.TagModel;
import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.FragmentSmallTargetVersion4TabChangeDialogBinding;
import io.zaltevia.valmeto.view.NewTagFlowLayout;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.event.RefreshBookFragmentEvent;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class SmallTargetVersion4TabChangeDialogFragment extends SkeletonBaseDialogFragment implements SmallTargetVersion4TabChangeContract.IView {

    private FragmentSmallTargetVersion4TabChangeDialogBinding mBinding;
    /**
     * The isChoose flags on these items are the whole selection state. The list is refilled in
     * place on each successful load.
     */
    private List<TagModel> mTagList = new ArrayList<>();
    private SmallTargetVersion4TabChangePresenter mNewTagsPresenter;
    /**
     * Starts at 0, so pressing confirm before any tap only shows the toast.
     */
    private int mChooseCount;

    private void onCloseClick(View v) {
        //数据埋点
        SensorDataWrapper.smallTargetVersion4PopClick("小目标换标签弹窗", "点击关闭");

        dismissAllowingStateLoss();
    }

    /**
     * Declares Exception so it can serve as the RxJava Consumer lambda below.
     */
    private void onConfirmClick(Unit data) throws Exception {
        handleCreatBookList();
    }

    private void handleCreatBookList() {
        // Checks the cached count first. The loop below then rebuilds the selection from the
        // isChoose flags themselves.
        if (mChooseCount == 0) {
            ToastUtils.showShort(getResources().getString(R.string.please_choose_one_tag));
            return;
        }
        List<TagModel> tagModelList = new ArrayList<>();
        for (int i = 0; i < mTagList.size(); i++) {
            TagModel bean = mTagList.get(i);
            if (bean.isChoose) {
                tagModelList.add(bean);
            }
        }
        int size = tagModelList.size();
        // Returns silently when no item's isChoose flag is set.
        if (size == 0) {
            return;
        }
        String[] tagIds = new String[size];
        StringBuilder builder = new StringBuilder();
        // Example: chosen tags named A and B with ids 3 and 7 give tagIds ["3","7"] and the log
        // text "A,B"; a comma goes only between entries.
        for (int i = 0; i < size; i++) {
            TagModel tag = tagModelList.get(i);
            tagIds[i] = tag.tagId;
            builder.append(tag.tag);

            if (i != size - 1) {
                builder.append(",");
            }
        }

        //数据埋点
        SensorDataWrapper.smallTargetVersion4PopClick("小目标换标签弹窗", "生成书单", builder.toString());

        // The result comes back through onChangeUserTagsSuccess or onChangeUserTagsFailed.
        mNewTagsPresenter.changeUserFavoriteBooklist(tagIds);
    }

    /**
     * data is the tapped tag's id. Every entry whose tagId equals it is flipped, so duplicate ids
     * toggle together, and a null or empty id flips nothing.
     */
    private void handleTagClick(String data) {

        if (mTagList == null || mTagList.isEmpty()) {
            return;
        }
        for (int i = 0; i < mTagList.size(); i++) {
            TagModel tag = mTagList.get(i);

            if (StringUtil.isNotEmpty(data) && data.equals(tag.tagId)) {
                //反选
                tag.isChoose = !tag.isChoose;
            }
        }
        // Recounts after each toggle. Alpha 0.3 only dims the icon; it stays clickable, and the
        // zero-count guard in handleCreatBookList handles that case.
        mChooseCount = mBinding.newTagFlow.getChooseCount(mTagList);
        mBinding.ivConfirm.setAlpha(mChooseCount == 0 ? 0.3f : 1);

    }

    private void initView() {

        mBinding.ivClose.setOnClickListener((View v) -> onCloseClick(v));
        //tag的点击事件
        mBinding.newTagFlow.setClickListener(new NewTagFlowLayout.ClickListener() {
            @Override
            public void click(String data) {
                super.click(data);
                handleTagClick(data);
            }
        });

        // throttleFirst lets the first click through and drops further clicks within 500 ms, so a
        // quick double tap submits once.
        RxView.clicks(mBinding.ivConfirm)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe((Unit data) -> onConfirmClick(data));

        //数据埋点
        SensorDataWrapper.smallTargetVersion4PopLoad("小目标换标签弹窗");

    }

    public static void launch(AppCompatActivity activity) {
        SmallTargetVersion4TabChangeDialogFragment fragment = new SmallTargetVersion4TabChangeDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "SmallTargetVersion4TabChangeDialogFragment");
    }

    private void loadData() {
        // The cast needs a SkeletonUMBaseActivity host, or it throws ClassCastException. The
        // presenter uses that activity to show and hide its loading dialog.
        mNewTagsPresenter = new SmallTargetVersion4TabChangePresenter(this, (SkeletonUMBaseActivity) getActivity());
        mNewTagsPresenter.onRequestTagsList();

    }

    @Override
    public void onChangeUserTagsFailed(Throwable e) {
        // A failed save leaves the dialog open, so the user can confirm again.
        ShowToast.Short(BlankJUtils.getApp(), e.getMessage());
    }

    @Override
    public void onChangeUserTagsSuccess() {
        //更新小目标
        EventBus.getDefault().post(new RefreshBookFragmentEvent());

        // Closes only after the refresh event is posted, so the book list reloads with the new
        // tags.
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_small_target_version4_tab_change_dialog, container, false);
        initView();
        // initView runs first, so the listeners are set before the tag request starts.
        loadData();
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBinding != null) {
            mBinding.unbind();
        }
    }

    @Override
    public void onResponseTagsListFailed(Throwable e) {
        // A load failure closes the dialog. The toast uses the application context, which stays
        // valid after the dismiss.
        dismissAllowingStateLoss();
        ShowToast.Short(BlankJUtils.getApp(), e.getMessage());
    }

    @Override
    public void onResponseTagsListSuccess(List<TagModel> data) {
        // A null or empty result leaves the current tags and views unchanged.
        if (data == null || data.isEmpty()) {
            return;
        }

        // Guards against a callback that arrives before the view was inflated.
        if (mBinding == null || mBinding.newTagFlow == null) {
            return;
        }

        mTagList.clear();
        mTagList.addAll(data);
        // Removes the old tag views so a reload shows only the new list.
        mBinding.newTagFlow.removeAllViews();
        mBinding.newTagFlow.setTagView(mTagList, R.layout.item_small_target_version4_new_tag, R.id.item_new_tag_tv_tag);
    }

    @Override
    public int onSetDialogHeight() {
        int height = SystemUtil.getScreenHeight(BlankJUtils.getApp());
        // A 2000 px tall screen gives 1360 px. Width is not overridden here, so the base class
        // value applies.
        return (int) (height * 0.68);
    }

    @Override
    public float onSetDialogDimAmount() {
        return 0.6f;
    }
}
