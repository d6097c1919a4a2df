/*
 * Shows a dialog that lists tasks and lets the user jump to a task's target page. launch() stores
 * the task list in the arguments bundle under TASK_LIST and shows the fragment. onCreateView
 * inflates the data-binding layout, and initView reads the list back and binds each TaskInfoModel
 * to one RecyclerView row. Each row's button style depends on taskStatus and circleFlag. Taps on
 * rows whose status is not 3 or 4 close the dialog and pass targetPage to JumpManager. The binding
 * created in onCreateView is unbound in onDestroy.
 */
package io.zaltevia.valmeto.book.smalltarget.version4.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.TaskInfoModel;
import io.zaltevia.valmeto.databinding.FragmentSmallTagetVersion4TaskDialogBinding;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.sensors.SensorDataWrapper;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SmallTargetVersion4TaskDialogFragment extends SkeletonBaseDialogFragment {

    /**
     * Bundle key under which launch stores the task list and initView reads it back.
     */
    public static final String TASK_LIST = "task_list";
    private FragmentSmallTagetVersion4TaskDialogBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before initView runs, because initView wires every view through
        // it; onDestroy unbinds it.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_small_taget_version4_task_dialog, container, false);
        initView();
        return mBinding.getRoot();
    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    private void initView() {
        Bundle arguments = getArguments();
        // Without arguments the dialog dismisses itself with a toast and skips all binding, so the
        // returned view shows no list.
        if (arguments == null) {
            dismissAllowingStateLoss();
            ToastUtils.showShort("数据异常");
            return;
        }
        SensorDataWrapper.smallTargetVersion4PopLoad("做任务赢抽卡机会弹窗");
        mBinding.ivClose.setOnClickListener(view -> onCloseClick(view));
        // Unchecked cast of the stored list; if the key is absent, taskList is null.
        List<TaskInfoModel> taskList = (List<TaskInfoModel>) arguments.getSerializable(TASK_LIST);
        mBinding.rvTask.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvTask.setAdapter(new QuickAdapter<TaskInfoModel>(getContext(), R.layout.item_small_target_version4_task, taskList) {
            @Override
            public void convert(BaseAdapterHelper helper, TaskInfoModel item) {
                FdImageLoader.with(SmallTargetVersion4TaskDialogFragment.this.getContext())
                        .loadModel(item.getTaskIcon())
                        .placeholder(R.drawable.shape_img_holder)
                        .errorPic(R.drawable.shape_img_holder)
                        .into(helper.<ImageView>getImageView(R.id.iv_icon));
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_desc, item.getDescription());
                AppCompatTextView tvButton = helper.getTextView(R.id.tv_button);
                final int taskStatus = item.getTaskStatus();
                // Status 1, and any status other than 3 or 4, get the same active style. Statuses
                // 3 and 4 get a finished style: the outlined variant when circleFlag is 1,
                // otherwise grey. For example, status 2 looks like status 1, and status 4 with
                // circleFlag 0 is grey.
                if (taskStatus == 1) {
                    tvButton.setText(item.getTargetButtonName());
                    tvButton.setTextColor(getResources().getColor(R.color.default_text));
                    tvButton.setBackgroundResource(R.drawable.shape_fdd000_radius_15dp);
                } else if (taskStatus == 3 || taskStatus == 4) {
                    if (item.getCircleFlag() == 1) {
                        tvButton.setTextColor(getResources().getColor(R.color.color_C48A2B));
                        tvButton.setBackgroundResource(R.drawable.shape_storke_1dp_fdd000_radius_15dp);
                    } else {
                        tvButton.setTextColor(getResources().getColor(R.color.color_999999));
                        tvButton.setBackgroundResource(R.drawable.shape_eeeeee_radius_15dp);
                    }
                } else {
                    // 其他状态展示成可做状态
                    tvButton.setTextColor(getResources().getColor(R.color.default_text));
                    tvButton.setBackgroundResource(R.drawable.shape_fdd000_radius_15dp);
                }
                // The label comes from targetButtonName for every status.
                tvButton.setText(item.getTargetButtonName());
                // throttleFirst lets through only the first tap in each 500 ms window, so taps at
                // 0, 200 and 600 ms reach the handler at 0 and 600 ms.
                RxView.clicks(tvButton).throttleFirst(500L, TimeUnit.MILLISECONDS)
                        .subscribe(unit -> {
                            // Rows with status 3 or 4 ignore taps. Other rows dismiss the dialog
                            // first, and an empty targetPage ends the handler there, with no
                            // tracking and no jump.
                            if (taskStatus != 4 && taskStatus != 3) {
                                dismissAllowingStateLoss();
                                String targetPage = item.getTargetPage();
                                if (StringUtil.isNullOrEmpty(targetPage)) {
                                    return;
                                }
                                // The tracking label joins the button text and the task name with
                                // '_', so "Go" and "Read" give "Go_Read".
                                SensorDataWrapper.smallTargetVersion4PopClick("做任务赢抽卡机会弹窗", String.format("%s_%s", tvButton.getText().toString(), item.getName()));
                                // The cast needs the host activity to be an AppCompatActivity,
                                // which launch guarantees by taking one.
                                JumpManager.getInstance().jump((AppCompatActivity) getActivity(), targetPage, "");
                            }
                        });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mBinding stays null when onCreateView never ran, hence the check.
        if (mBinding != null) {
            mBinding.unbind();
        }
    }

    @Override
    public float onSetDialogDimAmount() {
        // Dim amount from 0 to 1 that the base dialog applies behind this window.
        return 0.6f;
    }

    @Override
    public int onSetDialogHeight() {
        // Height is 56% of the screen height, truncated by the int cast; a 2000 px screen gives
        // 1120 px.
        return (int) (SystemUtil.getScreenHeight(BlankJUtils.getApp()) * 0.56);
    }

    public static void launch(AppCompatActivity activity, List<TaskInfoModel> taskList) {
        SmallTargetVersion4TaskDialogFragment fragment = new SmallTargetVersion4TaskDialogFragment();
        Bundle bundle = new Bundle();
        // The list must be a Serializable implementation such as ArrayList, or this cast throws
        // ClassCastException.
        bundle.putSerializable(TASK_LIST, (Serializable) taskList);
        fragment.setArguments(bundle);
        // Shown on the activity's support fragment manager under a fixed tag.
        fragment.show(activity.getSupportFragmentManager(), "SmallTargetVersion4TaskDialogFragment");
    }
}
