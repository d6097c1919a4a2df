/*
 * Shows a full-screen popup where the user names a new book collection, and acts as the view for
 * AddCollectionPresenter. The constructor inflates the layout and binds its views, then sets up
 * the window, the presenter and the listeners; these later steps come after binding because they
 * use the bound fields. Finish sends the typed name. The presenter answers through the two
 * onResponse methods, and on success the popup closes, the optional listener gets the new id and a
 * CreateCollectionSuccessEvent is posted.
 */
package io.zaltevia.lib.basic.detail.base.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.zaltevia.baselibrary.utils.InputUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.R2;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.club.contract.AddCollectionContract;
import io.zaltevia.lib.basic.club.event.CreateCollectionSuccessEvent;
import io.zaltevia.lib.basic.club.model.AddCollectionSuccessModel;
import io.zaltevia.lib.basic.club.presenter.AddCollectionPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建畅听专辑的popwindow
 */

public class CreateBookCollectionPopupWindow extends PopupWindow implements AddCollectionContract.AddCollectionView {

    @BindView(R2.id.popup_window_create_book_collection_tv_failure_message)
    public AppCompatTextView mTvFailureMessage;
    @BindView(R2.id.popup_window_create_book_collection_tv_name_length)
    public AppCompatTextView mTvNameLength;
    @BindView(R2.id.popup_window_create_book_collection_et_collection_name)
    public AppCompatEditText mEtCollectionName;
    @BindView(R2.id.popup_window_create_book_collection_tv_finish)
    public AppCompatTextView mTvFinish;
    @BindView(R2.id.popup_window_create_book_collection_tv_cancel)
    public AppCompatTextView mTvCancel;

    private SkeletonBaseActivity mActivity;
    private View mPopupView;
    private Unbinder unbinder;
    private AddCollectionPresenter mAddCollectionPresenter;
    /**
     * Held per instance, so each popup's callbacks go to the listener set on that popup.
     */
    private AddCollectionSuccessListener mListener;

    public CreateBookCollectionPopupWindow(Context context) {
        super();
        // The context must be a SkeletonBaseActivity, or this cast throws ClassCastException. It
        // is reused for resources, toasts, preferences and the keyboard handler.
        mActivity = (SkeletonBaseActivity) context;
        mPopupView = LayoutInflater.from(context).inflate(R.layout.popup_window_create_book_collection,
             null);
        unbinder = ButterKnife.bind(this, mPopupView);

        setPopupWindow();
        initPresenter();
        setClickListener();

        // Starting counter for the empty field. afterTextChanged keeps it current, so five typed
        // characters show "5/12".
        mTvNameLength.setText("0/12");
    }


    private void initPresenter() {
        mAddCollectionPresenter = new AddCollectionPresenter(this, mActivity);
    }

    private void setClickListener() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.keyBoardHandler(mActivity);
                if (mListener != null) {
                    mListener.cancelAddCollection();
                }
                dismiss();
            }
        });
        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String collectionName = mEtCollectionName.getText().toString();
                // An empty name is ignored silently: no request is sent, no message is shown and
                // the popup stays open.
                if (StringUtil.isNullOrEmpty(collectionName)) {
                    return;
                }
                // The two further arguments are sent as empty strings. Each tap sends a new
                // request, and the answer arrives later through the callbacks below.
                mAddCollectionPresenter.onRequestAddCollection(collectionName, "", "");
            }
        });
        mEtCollectionName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                mTvNameLength.setText(length + "/12");
                // Finish is highlighted while the field has text and greyed when it is empty. Only
                // the color changes, so the click handler keeps its own empty check.
                int colorId = R.color.color_fdd000;
                if (length == 0) {
                    colorId = R.color.color_ffaeb5bd;
                }
                mTvFinish.setTextColor(mActivity.getResources().getColor(colorId));
            }
        });
    }


    private void setPopupWindow() {
        this.setContentView(mPopupView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the edit text take input. Outside touchable, together with the non-null
        // background below, lets a tap outside the content dismiss the popup.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());

        // 设置动画效果
        this.setAnimationStyle(R.style.select_photo_popup_animation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismissal, whether from cancel, success or an outside tap. It writes false
        // to IS_LOADED_ONE_TIME_CREATE under ALL_SETTING.
        SharePreferencesUtil.getInstance().putBoolean(mActivity, "ALL_SETTING", "IS_LOADED_ONE_TIME_CREATE", false);
    }

    @Override
    public void onResponseAddCollectionFailed(Throwable throwable) {
        // Shows the throwable's message as a short toast and leaves the popup open.
        ShowToast.Short(mActivity, throwable.getMessage());
    }

    @Override
    public void onResponseAddCollectionSuccess(AddCollectionSuccessModel addCollectionSuccessModel) {
        if (addCollectionSuccessModel == null) {
            return;
        }
        // When the server reports the collection limit, its message is shown inside the popup and
        // nothing closes. Otherwise the popup closes before the listener and event subscribers are
        // told.
        if (addCollectionSuccessModel.max) {
            mTvFailureMessage.setText(addCollectionSuccessModel.maxMsg);
        } else {
            InputUtil.keyBoardHandler(mActivity);
            dismiss();
            if (mListener != null) {
                mListener.addCollectionSuccess(addCollectionSuccessModel.id);
            }
            EventBus.getDefault().post(new CreateCollectionSuccessEvent());
        }
    }

    public void setListener(AddCollectionSuccessListener listener) {
        mListener = listener;
    }

    /**
     * Only schedules the keyboard handler and focus on the name field 200 ms later; it does not
     * open the window itself. new Handler() binds to the calling thread's Looper, so call it from
     * the UI thread.
     */
    public void show() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputUtil.keyBoardHandler(mActivity);
                mEtCollectionName.requestFocus();
            }
        }, 200);
    }

    /**
     * Abstract with empty defaults, so a caller overrides just the callbacks it needs.
     */
    public static abstract class AddCollectionSuccessListener {

        public void cancelAddCollection() {
        }

        public void addCollectionSuccess(Long id) {
        }
    }

}
