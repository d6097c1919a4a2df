/*
 * Bottom-anchored screen where the user types a super-like count for one resource and confirms it.
 * onCreate binds the views, sizes the window and builds the presenter before it attaches the
 * throttled confirm listener, so the presenter exists before any click. A confirm click checks the
 * number and passes it to the presenter. On success the screen closes the keyboard, shows the
 * server message or a default text, and finishes; on failure it only shows a toast, so the user
 * can try again.
 */
package io.zaltevia.valmeto.find.superlike;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.InputUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 超赞
 */

@Route(path = "/app/SuperLikeActivity")
public class SuperLikeActivity extends SkeletonUMBaseActivity implements MakeSuperLikeContract.View {

    public static final String RESOURCE_ID = "resource_id";
    public static final String RESOURCE_TYPE = "resource_type";

    public static final int TYPE_BOOK_THINK = 1;
    public static final int TYPE_FIND_COMMENT = 2;
    public static final int TYPE_TOPIC_REPLY = 3;

    @Autowired(name = RESOURCE_ID)
    public String mResourceId;

    @Autowired(name = RESOURCE_TYPE)
    public int mType;

    @BindView(R.id.tv_confirm)
    public AppCompatTextView mTvConfirm;

    @BindView(R.id.edt_num)
    public AppCompatEditText mEdtNum;

    private Unbinder unbinder;
    private MakeSupperLikePresenter mSupperLikePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_like);
        // Must run before initWindow, because initWindow focuses mEdtNum.
        unbinder = ButterKnife.bind(this);
        initWindow();
        initPresenter();
        initListener();
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != unbinder) {
            // Sets the bound views to null, which is why the later callbacks check mEdtNum for
            // null.
            unbinder.unbind();
        }
    }

    /**
     * 属性控制
     */
    public void initWindow() {
        // Anchors the window at the bottom of the screen, full width and only as tall as its
        // content.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setFinishOnTouchOutside(true);
        //打开软键盘
        mEdtNum.requestFocus();
    }

    private void initPresenter() {
        mSupperLikePresenter = new MakeSupperLikePresenter(this, this);
    }

    /**
     * 事件点击
     */
    private void initListener() {
        // throttleFirst passes the first click and drops any others within the next 1000 ms, so a
        // double tap sends one request.
        RxView.clicks(mTvConfirm)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        handleSuperLike();
                    }
                });
    }

    private void handleSuperLike() {
        // The view field is null after onDestroy unbinds, and getText can also return null.
        if (mEdtNum != null && mEdtNum.getText() != null) {
            String superLikeStr = mEdtNum.getText().toString();
            if (TextUtils.isEmpty(superLikeStr)) {
                ShowToast.Short(BlankJUtils.getApp(), "请输入点赞数");
                return;
            }
            int superLike;
            try {
                // Non-numeric text and values beyond int range, such as 99999999999, throw here
                // and get the same prompt as empty input.
                superLike = Integer.parseInt(superLikeStr);
            } catch (NumberFormatException e) {
                ShowToast.Short(BlankJUtils.getApp(), "请输入点赞数");
                return;
            }
            // Example: "0" or "-3" stops here, while "5" calls makeSuperClick(mResourceId, mType,
            // 5).
            if (superLike <= 0) {
                ShowToast.Short(BlankJUtils.getApp(), "点赞数应该大于0");
                return;
            }
            mSupperLikePresenter.makeSuperClick(mResourceId, mType, superLike);
        }
    }

    @Override
    public void onMakeSuperLikeSuccess(String msg) {
        if (mEdtNum != null) {
            InputUtil.closeKeyBoard(this, mEdtNum);
        }
        // Falls back to a fixed success text when the server message is null or empty.
        ShowToast.Short(BlankJUtils.getApp(), TextUtils.isEmpty(msg) ? "点赞成功" : msg);
        finish();
    }

    @Override
    public void onMakeSuperLikeFailed(Throwable e) {
        // The activity stays open, so the user can change the count and confirm again.
        ShowToast.Short(BlankJUtils.getApp(), e.getMessage());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen loses the foreground.
        if (mEdtNum != null) {
            InputUtil.closeKeyBoard(this, mEdtNum);
        }
    }
}
