/*
 * Lets the user type a name and create a collection through AddCollectionPresenter, acting as that
 * presenter's view. The constructor binds the layout, configures a full-screen focusable window,
 * creates the presenter and attaches handlers. Finish sends the name to the presenter, whose
 * result comes back through the two onResponse methods. On success the window closes, tells the
 * optional listener the new id and posts CreateCollectionSuccessEvent, while a limit response
 * keeps it open with a message.
 */
package io.zaltevia.valmeto.module.base.pop;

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

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.baselibrary.utils.InputUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.club.collect.AddCollectionContract;
import io.zaltevia.valmeto.club.collect.AddCollectionPresenter;
import io.zaltevia.valmeto.club.collect.AddCollectionSuccessModel;
import io.zaltevia.valmeto.club.collect.CreateCollectionSuccessEvent;

import org.greenrobot.eventbus.EventBus;

public class CreateBookCollectionPopupWindow extends PopupWindow implements AddCollectionContract.AddCollectionView {

    private SkeletonBaseActivity mActivity;

    private AddCollectionPresenter mAddCollectionPresenter;

    private View mPopupView;

    /**
     * Held per instance, so each popup's callbacks go to the listener set on that popup.
     */
    private AddCollectionSuccessListener mListener;

    @InjectView(R.id.popup_window_create_book_collection_tv_failure_message)
    AppCompatTextView mTvFailureMessage;

    @InjectView(R.id.popup_window_create_book_collection_tv_name_length)
    AppCompatTextView mTvNameLength;

    @InjectView(R.id.popup_window_create_book_collection_et_collection_name)
    AppCompatEditText mEtCollectionName;

    @InjectView(R.id.popup_window_create_book_collection_tv_finish)
    AppCompatTextView mTvFinish;

    @InjectView(R.id.popup_window_create_book_collection_tv_cancel)
    AppCompatTextView mTvCancel;

    /**
     * Empty defaults let a listener override only the callbacks it needs; when no listener is set,
     * neither callback fires.
     */
    public static abstract class AddCollectionSuccessListener{

        /**
         * 添加收藏成功
         */
        public void addCollectionSuccess(Long bookCollectionId){

        }

        /**
         * 取消添加收藏
         */
        public void cancelAddCollection(){

        }

    }

    public CreateBookCollectionPopupWindow(Context context) {
        // The cast requires a SkeletonBaseActivity, which is later passed to the presenter, the
        // keyboard helper, the preference write and color lookups.
        mActivity = (SkeletonBaseActivity) context;
        mPopupView = LayoutInflater.from(context).inflate(R.layout.popup_window_create_book_collection, null);
        ButterKnife.inject(this, mPopupView);
        setPopupWindow();
        initPresenter();
        setClickListener();
        // Starts the counter at 0/12; the 12 is only displayed text, and nothing in this class
        // limits the name length.
        mTvNameLength.setText(0 + "" + "/12");
    }

    private void initPresenter(){
        // Passes this window as the view, so the presenter's results arrive in
        // onResponseAddCollectionSuccess or onResponseAddCollectionFailed.
        mAddCollectionPresenter = new AddCollectionPresenter(this, mActivity);
    }

    private void setClickListener(){
        //取消
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.keyBoardHandler(mActivity);
                if(mListener!=null){
                    mListener.cancelAddCollection();
                }
                dismiss();
            }
        });

        //完成
        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mEtCollectionName.getText().toString();
                // An empty name returns with no request and no message; otherwise the text is sent
                // exactly as typed.
                if(StringUtil.isNullOrEmpty(name)){
                    return ;
                }
                // The window stays open until a response arrives.
                mAddCollectionPresenter.onRequestAddCollection(name, "", "");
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
                // For example, typing abc sets the counter to 3/12 and gives Finish the non-empty
                // color; clearing the field returns it to 0/12 and the other color.
                int length = s.length();
                mTvNameLength.setText(length + "" + "/12");
                int color;
                if(length == 0){
                    color = R.color.color_ffaeb5bd;
                }else{
                    color = R.color.color_fdd000;
                }
                mTvFinish.setTextColor(mActivity.getResources().getColor(color));
            }
        });
    }

    private void setPopupWindow() {
        //设置View
        this.setContentView(mPopupView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.select_photo_popup_animation);
    }

    @Override
    public void dismiss() {
        // The preference flag is set to false after closing on every path that calls this method,
        // cancel and success included.
        super.dismiss();
        SharePreferencesUtil.getInstance().putBoolean(mActivity, "ALL_SETTING", "IS_LOADED_ONE_TIME_CREATE",false);
    }

    @Override
    public void onResponseAddCollectionFailed(Throwable e) {
        // Shows only the exception's message; the window stays open, so Finish can be pressed
        // again.
        ShowToast.Short(mActivity, e.getMessage());
    }

    @Override
    public void onResponseAddCollectionSuccess(AddCollectionSuccessModel addCollectionSuccessModel) {
        if(addCollectionSuccessModel == null){
            return ;
        }

        // When max is set, nothing counts as created: maxMsg goes into the failure text, the
        // window stays open, and no listener or event is notified.
        if(addCollectionSuccessModel.max){
            mTvFailureMessage.setText(addCollectionSuccessModel.maxMsg);
            return ;
        }
        InputUtil.keyBoardHandler(mActivity);
        // Dismissing first writes the preference flag before the listener learns the new id and
        // before subscribers receive CreateCollectionSuccessEvent.
        dismiss();
        if(mListener!=null){
            mListener.addCollectionSuccess(addCollectionSuccessModel.id);
        }
        EventBus.getDefault().post(new CreateCollectionSuccessEvent());
    }

    public void setListener(AddCollectionSuccessListener listener) {
        this.mListener = listener;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one. The method does not display the window; 200 ms later it runs the keyboard helper
     * and focuses the name field.
     */
    public void show(){
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                InputUtil.keyBoardHandler(mActivity);
                mEtCollectionName.requestFocus();
            }
        }, 200);
    }
}
