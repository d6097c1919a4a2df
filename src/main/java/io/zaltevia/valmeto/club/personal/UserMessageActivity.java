/*
 * Renders a profile editing screen from userBean and lets the user change each field through
 * pickers or child screens. Changes go to the server first and are copied into UserService and the
 * on-screen rows only after success. Gender, birthday, education and marital status are saved
 * through updateUserInfo, which shows a loading dialog and runs a callback only when the request
 * succeeds. Nickname, occupation, interest and location are edited in child activities and
 * redisplayed in onActivityResult by request code. Avatars pass through PhotoCropActivity, the
 * EditImgPresenter upload and then ChangeAvatar. Edit permissions for avatar, nickname and slogan
 * arrive asynchronously; until they arrive, clickHint lets every edit through.
 */
package io.zaltevia.valmeto.club.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.fileupdaload.bean.UploadFileResultBean;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.http.exception.CustomerStatusErrorException;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.baselibrary.view.pickers.DatePicker;
import io.zaltevia.baselibrary.view.pickers.DatePickerDialog;
import io.zaltevia.baselibrary.view.pickers.OneCellPicker;
import io.zaltevia.baselibrary.view.pickers.OneCellPickerDialog;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.UserInfoKeywordsModel;
import io.zaltevia.valmeto.club.collect.EditImgContract;
import io.zaltevia.valmeto.club.collect.EditImgPresenter;
import io.zaltevia.valmeto.club.collect.PhotoCropActivity;
import io.zaltevia.valmeto.homepage.event.UserInfoUpdateEvent;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.service.UserService;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户信息修改页面
 *
 */
@Route(path = "/app/UserMessageActivity")
public class UserMessageActivity extends SkeletonUMBaseActivity implements AllowEditNameImgContract.AllowEditNameImgView, EditImgContract.EditImgView {

    /**
     * Request code passed to sendCameraRequest by toGetCameraImage; it is kept distinct from the
     * 11 to 14 codes that onActivityResult switches on.
     */
    private static final int SELECT_CAMERA_REQUEST_CODE = 2;

    /**
     * SimpleDateFormat pattern for the birthday row, so 5 January 1990 is shown as 1990年01月05日.
     */
    private static final String DATE_OF_BIRTH_DISPLAY_FORMAT = "yyyy年MM月dd日";

    /**
     * 昵称
     */
    private static final int NICK_NAME_REQUEST_CODE = 11;

    /**
     * 职业
     */
    private static final int OCCUPATION_REQUEST_CODE = 12;

    /**
     * 阅读兴趣
     */
    private static final int INTEREST_REQUEST_CODE = 13;

    /**
     * 常用地址
     */
    private static final int LOCATION_REQUEST_CODE = 14;

    @BindView(R.id.titleView)
    public TitleView titleView;
    /**
     * Last gender code picked in the gender dialog (0 unknown, 1 male, 2 female, per
     * getGenderNum). It is null until the picker first reports a change.
     */
    public Integer chooseGenderValue;
    /**
     * Birthday as yyyyMMdd text, built by the date picker listener and sent to the server as the
     * birthDate value.
     */
    private String datetime;
    /**
     * Year, month and day last reported by the date picker; month is 1-based here, which is why
     * onBirthdayConfirmClick subtracts one.
     */
    private int currYear, currMonth, currDay;
    /**
     * Last marital status code picked in the dialog, as mapped by getMartialStatusInteger; it
     * starts at 0.
     */
    public int chooseMaritalStatus;

    /**
     * Width and height, in pixels, requested from PhotoCropActivity for the cropped avatar.
     */
    private static final int AVATAR_IMAGE_SIZE = 200;
    /**
     * Camera capture files created by toGetCameraImage; onDestroy deletes any that still exist.
     */
    private final List<File> tempFiles = new ArrayList<>();
    /**
     * Created on the first birthday tap and reused afterwards, so its listeners are attached only
     * once.
     */
    private DatePickerDialog datePickerDialog;
    @BindView(R.id.vNickName)
    public View vNickName;
    @BindView(R.id.vUserNo)
    public View vUserNo;
    @BindView(R.id.vGender)
    public View vGender;
    @BindView(R.id.vBirthday)
    public View vBirthday;
    @BindView(R.id.vInterest)
    public View vInterest;
    @BindView(R.id.vEducation)
    public View vEducation;
    @BindView(R.id.vLocation)
    public View vLocation;
    @BindView(R.id.vIntroduction)
    public View vIntroduction;
    @BindView(R.id.rlIntroduction)
    public RelativeLayout mRlIntroduction;
    @BindView(R.id.tvIntroduction)
    public AppCompatTextView mTvIntroduction;
    @BindView(R.id.avatar)
    public AppCompatImageView avatar;
    private EditImgPresenter mEditImgPresenter;

    private File photoTempFile;
    private String chooseEducation;
    /**
     * Choices for the education picker, replaced by the server list in onGetKeys; while empty, a
     * tap on the education row fetches it first.
     */
    private ArrayList<String> educationList = new ArrayList<>();
    @BindView(R.id.vOccupation)
    public View vOccupation;
    @BindView(R.id.vMarry)
    public View vMarry;

    private AllowEditNameImgPresenter mAllowEditNameImgPresenter;
    /**
     * Edit permissions for avatar, nickname and slogan. It stays null until
     * onResponseAllowEditNameImgSuccess stores a response, and clickHint allows every edit while
     * it is null.
     */
    private AllowEditNameImgModel mAllowEditNameImgModel;

    /**
     * Type codes for clickHint. Slogan has no case of its own and is handled by the default
     * branch, as is any other value.
     */
    public static final int ALLOW_EDIT_TYPE_IMG = 0;

    public static final int ALLOW_EDIT_TYPE_NAME = 1;

    public static final int ALLOW_EDIT_TYPE_SLOGAN = 2;

    /**
     * Returns true when the edit must be blocked, and shows the server's tips in a dialog first.
     * An edit is blocked only when the matching VO exists and its open flag is false; a missing VO
     * or a missing model lets the edit proceed.
     */
    private boolean clickHint(int type) {
        if (mAllowEditNameImgModel == null) {
            return false;
        }

        switch (type) {
            case ALLOW_EDIT_TYPE_IMG:
                if (mAllowEditNameImgModel.headimgVO != null && !mAllowEditNameImgModel.headimgVO.open) {
                    showDialogHint(mAllowEditNameImgModel.headimgVO.tips);
                    return true;
                }
                break;
            case ALLOW_EDIT_TYPE_NAME:
                if (mAllowEditNameImgModel.nicknameVO != null && !mAllowEditNameImgModel.nicknameVO.open) {
                    showDialogHint(mAllowEditNameImgModel.nicknameVO.tips);
                    return true;
                }
                break;
            default:
                if (mAllowEditNameImgModel.sloganVO != null && !mAllowEditNameImgModel.sloganVO.open) {
                    showDialogHint(mAllowEditNameImgModel.sloganVO.tips);
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * One-button, non-cancelable hint dialog, with the hint title and the i_know button text from
     * resources.
     */
    private void showDialogHint(String tips) {
        DialogUtils.showDialogHint(getActivityContext(), getResources().getString(R.string.hint), tips, getResources().getString(R.string.i_know), false);
    }

    /**
     * 修改头像
     */
    public static class ChangeAvatar {
        private final WeakReference<UserMessageActivity> mContext;


        public ChangeAvatar(UserMessageActivity context) {
            mContext = new WeakReference<>(context);

        }

        /**
         * path is the storage URL from a finished upload, not a local file. Observing on the IO
         * scheduler before flatMap makes the network call run off the main thread, and the second
         * observeOn moves the result back to the main thread for the EventBus post.
         */
        public void changeAvatar(String path) {
            Observable.just(1)
                    /**
                     * 请求在IO线程
                     */
                    .observeOn(Schedulers.io())
                    /**
                     * 更新头像的请求，会返回头像的UrlPath
                     */
                    .flatMap(integer -> {
                        return AppJavaApi.changeAvatar(path);
                    })
                    /**
                     * 返回结果在MAIN线程
                     */
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        /**
                         * 获取本地的userBean对象
                         */
                        UserBean userBean = UserService.getInstance().getUserBean();
                        /**
                         * 修改本地userBean对象的头像信息
                         */
                        userBean.setAvatarUrl(response.getData().avatarUrl);
                        /**
                         * 更新本地的userBean对象
                         */
                        UserService.getInstance().updateUserBean(userBean);
                        /**
                         * 触发用户编辑变更的事件
                         */
                        EventBus.getDefault().post(new UserInfoUpdateEvent("key_avatar", response.getData().avatarUrl));
                    }, throwable -> {
                        // The toast needs a live Context; if the activity has been collected, the
                        // failure is dropped silently.
                        if (mContext.get() != null) {
                            ShowToast.Short(mContext.get(), "更换头像失败，" + throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * path is the upload's storage URL and imageUrl its preview URL. The preview is drawn
     * immediately as a 200x200 circle, with the default avatar if it is empty or fails to load.
     * The storage URL is then registered as the new avatar through uploadImage.
     */
    private void handAvatarUploadSuccess(String path, String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.get().load(imageUrl).resize(200, 200).error(R.mipmap.default_avatar)
                    .transform(new CircleTransform()).into(avatar);
        } else {
            Picasso.get().load(R.mipmap.default_avatar)
                    .transform(new CircleTransform()).into(avatar);
        }
        uploadImage(path);
    }

    /**
     * Both presenters take this activity as their view; they must exist before uploadAvatarFile or
     * the permission request runs, and onCreate calls this only after the early return for a null
     * userBean.
     */
    private void initPresenter() {
        mAllowEditNameImgPresenter = new AllowEditNameImgPresenter(this, this);
        mEditImgPresenter = new EditImgPresenter(this, this);
    }

    /**
     * An empty URL is ignored, so a failed or blank upload result never replaces the server's
     * avatar.
     */
    private void uploadImage(String avatarUrl) {
        //修改具体头像
        if (StringUtil.isNotEmpty(avatarUrl)) {
            new ChangeAvatar(this).changeAvatar(avatarUrl);
        }
    }

    @Override
    public void onActivityResult( final int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case NICK_NAME_REQUEST_CODE:
                if (data != null){
                    String nickName = data.getStringExtra("data");
                    // The returned nickname is shortened with a limit of 10 before display,
                    // matching the 10 passed to TempDataActivity.
                    nickName = io.zaltevia.baselibrary.utils.TextUtils.ellipsize(nickName, 10);
                    setValue(vNickName, nickName);
                }
                break;

            case OCCUPATION_REQUEST_CODE:
                reloadUserBean();
                String occupation = userBean.getOccupation();
                setValue(vOccupation, occupation);
                break;

            case INTEREST_REQUEST_CODE:
                reloadUserBean();
                String interest = userBean.getInterest();
                setValue(vInterest, interest);
                break;

            case LOCATION_REQUEST_CODE:
                reloadUserBean();
                // Null address parts become empty strings and the rest are joined with no
                // separator. For example, a province and a city with no district or detail give
                // just those two names run together.
                String location = (userBean.getProvinceName() == null ? "" : userBean.getProvinceName())
                        + (userBean.getCityName() == null ? "" : userBean.getCityName())
                        + (userBean.getDistrictName() == null ? "" : userBean.getDistrictName())
                        + (userBean.getDetailAddress() == null ? "" : userBean.getDetailAddress());
                // setValue ignores empty text, so an all-empty address must be swapped for the
                // click_setting prompt or the row would keep its old text.
                String displayLocation = StringUtil.isNullOrEmpty(location) ? getString(R.string.click_setting) : location;
                setValue(vLocation, displayLocation);
                break;
            default:
                break;
        }
    }

    /**
     * Each row view is expected to contain an ivArror image; rows without one are left untouched.
     */
    public void setArrorVisiable(View ivArror, int visiable) {
        AppCompatImageView iv = ivArror.findViewById(R.id.ivArror);
        if (iv != null) {
            iv.setVisibility(visiable);
        }
    }

    /**
     * Sets the label inside a row; empty names are skipped and the current label is kept.
     */
    public void setName(View vName, String name) {
        if (StringUtil.isNotEmpty(name)) {
            AppCompatTextView tv = vName.findViewById(R.id.tvName);
            if (tv != null) {
                tv.setText(name);
            }
        }

    }

    /**
     * Sets the right-hand value inside a row. Empty or null values are skipped, so callers that
     * need a placeholder must supply one themselves.
     */
    public void setValue(View vValue, String value) {
        if (StringUtil.isNotEmpty(value)) {
            AppCompatTextView tv = vValue.findViewById(R.id.tvValue);
            if (tv != null) {
                tv.setText(value);
            }
        }

    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message);
        // Views must be bound before any row is labelled, since each setName and setValue call
        // below goes through these fields.
        unbinder = ButterKnife.bind(this);
        titleView.setTitleText("个人信息");
        titleView.showBackButton();
        // Row labels are set before the null check, so the screen still shows its field names when
        // no user is loaded.
        setName(vNickName, "昵称");
        setName(vUserNo, "用户编号");
        setArrorVisiable(vUserNo, View.INVISIBLE);
        setName(vGender, "性别");
        setName(vBirthday, "生日");
        setName(vInterest, "阅读喜好");
        setName(vEducation, "学历");
        setName(vMarry, "情感状态");
        setName(vOccupation, "职业");
        setName(vLocation, "常用地址");

        //判空保护
        if (userBean == null) {
            // Without a user there is nothing to show. Presenters are not created and no
            // permission or keyword requests are made, so later taps rely on fields that were
            // never filled.
            return;
        }
        initSlogan();
        setValue(vNickName, userBean.getUsername());
        // The user number row is display-only; its arrow is hidden above and it has no click
        // handler.
        setValue(vUserNo, String.valueOf(userBean.getUid()));
        setValue(vGender, getGenderText(userBean.getGender()));
        setValue(vBirthday, getDateText(userBean.getDate_of_birth()));
        // Interest, education and occupation fall back to a prompt only when null; an empty string
        // reaches setValue and leaves the row's layout text.
        setValue(vInterest, userBean.getInterest() == null ? getString(R.string.click_select) : userBean.getInterest());
        setValue(vEducation, userBean.getEducation() == null ? getString(R.string.click_setting) : userBean.getEducation());
        setValue(vMarry, getMartialStatusText(userBean.getMarital_status()));
        setValue(vOccupation, userBean.getOccupation() == null ? getString(R.string.click_setting) : userBean.getOccupation());


        String location = (userBean.getProvinceName() == null ? "" : userBean.getProvinceName())
                + (userBean.getCityName() == null ? "" : userBean.getCityName())
                + (userBean.getDistrictName() == null ? "" : userBean.getDistrictName())
                + (userBean.getDetailAddress() == null ? "" : userBean.getDetailAddress());
        String displayLocation = StringUtil.isNullOrEmpty(location) ? getString(R.string.click_setting) : location;
        setValue(vLocation, displayLocation);
        if (!TextUtils.isEmpty(userBean.getAvatarUrl())) {
            Picasso.get().load(userBean.getAvatarUrl()).resize(200, 200).error(R.mipmap.default_avatar)
                    .transform(new CircleTransform()).into(avatar);
        } else {
            Picasso.get().load(R.mipmap.default_avatar)
                    .transform(new CircleTransform()).into(avatar);
        }
        // Prefetches the education choices with no follow-up, so the first tap on the education
        // row can usually open the picker at once.
        onGetKeys("education", null);

        initPresenter();

        // Asks the server which profile fields may be edited; the answer arrives later in
        // onResponseAllowEditNameImgSuccess.
        mAllowEditNameImgPresenter.onRequestAllowEditNameImg();
    }

    /**
     * Switches between two layouts: with no slogan, the generic row shows a click_setting prompt;
     * otherwise the row is hidden and the multi-line introduction block shows the slogan text.
     * Both layouts open the same editor.
     */
    private void initSlogan() {
        if (StringUtil.isNullOrEmpty(userBean.getSlogan())) {
            vIntroduction.setVisibility(View.VISIBLE);
            mRlIntroduction.setVisibility(View.GONE);
            setName(vIntroduction, getResources().getString(R.string.a_word_introduction));
            setValue(vIntroduction, getString(R.string.click_setting));
        } else {
            vIntroduction.setVisibility(View.GONE);
            mRlIntroduction.setVisibility(View.VISIBLE);
            mTvIntroduction.setText(userBean.getSlogan());
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @OnClick(R.id.vNickName)
    public void onClickUserName() {
        // Blocked edits stop here after clickHint has shown the server's tips.
        if (clickHint(ALLOW_EDIT_TYPE_NAME)) {
            return;
        }
        // Opens the generic text editor for the username key with the current value and a length
        // of 10; the result returns under NICK_NAME_REQUEST_CODE.
        TempDataActivity.launchForResult(this, "username", userBean.getUsername(), 10, NICK_NAME_REQUEST_CODE);
    }

    @OnClick(R.id.vGender)
    public void onClickGender() {
        // The listener records every scroll of the picker, so confirm always sends the last value
        // shown.
        OneCellPickerDialog dialog = new OneCellPickerDialog(this, new OneCellPicker.OnChangeListener() {
            @Override
            public void onChange(String value) {
                chooseGenderValue = getGenderNum(value);
            }
        });
        dialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming the stored gender skips the request entirely.
                if (userBean.getGender() != null && userBean.getGender().equals(chooseGenderValue)) {
                    return;
                }
                // The local copy, the row and the key_sex event change only inside this callback,
                // which updateUserInfo runs after the server accepts the value.
                updateUserInfo("gender", chooseGenderValue, new Runnable() {
                    @Override
                    public void run() {
                        userBean.setGender(chooseGenderValue);
                        UserService.getInstance().updateUserBean(userBean);
                        setValue(vGender, getGenderText(userBean.getGender()));
                        //修改性别
                        EventBus.getDefault().post(new UserInfoUpdateEvent("key_sex", chooseGenderValue + ""));
                    }
                });
            }
        });
        // Order of the choices shown: unknown, female, male, which getGenderNum maps to 0, 2 and
        // 1.
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.user_info_unknown));
        list.add(getString(R.string.gender_female));
        list.add(getString(R.string.gender_male));
        dialog.setDate(list);
        dialog.show();
        // The current value is applied after show(), so the picker opens on the stored gender; a
        // null gender maps to the click_setting text.
        dialog.setCurrentValue(getGenderText(userBean.getGender()));

    }

    @OnClick(R.id.vBirthday)
    public void onClickDoB() {
        // Listeners and the first date are set once; later taps only re-show the same dialog.
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(getActivityContext(), dpdate_onchanghelistener);
            datePickerDialog.setConfirmClickListener(view -> onBirthdayConfirmClick(view));
            datePickerDialog.setCancelClickListener(this::onBirthdayCancelClick);
            datePickerDialog.setCurrDate(userBean.getDate_of_birth());
        }
        datePickerDialog.show();
        if (userBean.getDate_of_birth() == null) {
            //使用过期的api构造 : 初始化日期选择器，默认1990.
            Date wrongDate = new Date(90, 0, 1);
            datePickerDialog.setCurrDate(wrongDate);
        } else {
            datePickerDialog.setCurrDate(userBean.getDate_of_birth());
        }
    }

    /**
     * 关闭生日
     *
     */
    private void onBirthdayCancelClick(View view) {
        datePickerDialog.dismiss();
    }


    /**
     * 修改生日
     *
     */
    private void onBirthdayConfirmClick( View view) {
        // The dialog is closed first, so both the no-change return and the future-date toast leave
        // it dismissed.
        datePickerDialog.dismiss();
        /**
         * 计算生日
         */
        Date newDate = new GregorianCalendar(currYear, currMonth - 1, currDay).getTime();
        /**
         * 生日未变化则不处理
         */
        if (newDate.equals(userBean.getDate_of_birth())) {
            return;
        }
        /**
         * 生日不能大于当前时间
         */
        if (System.currentTimeMillis() >= newDate.getTime()) {
            // The server receives the yyyyMMdd text from the picker listener, while the local copy
            // stores the Date built above.
            updateUserInfo("birthDate", datetime, () -> {
                updateBirthday(newDate);
            });
        } else {
            ShowToast.Short(this, "生日不能大于当前时间！");
        }

    }

    /**
     * Runs only after the server accepted the new birthday: it updates the cached user, persists
     * it through UserService and refreshes the row.
     */
    private void updateBirthday(Date newDate) {
        userBean.setDate_of_birth(newDate);
        UserService.getInstance().updateUserBean(userBean);
        setValue(vBirthday, getDateText(userBean.getDate_of_birth()));
    }


    /**
     * Stores each change the date picker reports. min2 is ignored. For 1990, 1, 5, datetime
     * becomes "19900105" through zero padding.
     */
    public DatePicker.OnChangeListener dpdate_onchanghelistener = new DatePicker.OnChangeListener() {
        @Override
        public void onChange(int year, int month, int day, int min2) {
            currYear = year;
            currMonth = month;
            currDay = day;
            datetime = String.format("%04d%02d%02d", year, month, day);
        }
    };

    /**
     * A null date yields the click_setting prompt instead of a formatted date.
     */
    private String getDateText(Date date) {
        if (date == null) {
            return getString(R.string.click_setting);
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_OF_BIRTH_DISPLAY_FORMAT, Locale.CHINESE);
        return sdf.format(date);
    }

    @OnClick(R.id.vInterest)
    public void onClickInterest() {
        // The interest screen returns under INTEREST_REQUEST_CODE, and onActivityResult then reads
        // the new interest from userBean.
        UserInterestSettingActivity.launchForResult(this, userBean.getInterest(), INTEREST_REQUEST_CODE);
    }

    @OnClick(R.id.vEducation)
    public void onClickEducation() {
        // With the list already loaded the picker opens at once. Otherwise it opens only after a
        // successful fetch; a failed fetch only logs and nothing appears.
        if (educationList.size() > 0) {
            showEudcationPicker();
        } else {
            onGetKeys("education", new Runnable() {
                @Override
                public void run() {
                    showEudcationPicker();
                }
            });
        }
    }

    /**
     * Same pattern as the gender picker, but the value sent and stored is the chosen text itself
     * instead of a code.
     */
    public void showEudcationPicker() {
        OneCellPickerDialog dialog =
                new OneCellPickerDialog(this, new OneCellPicker.OnChangeListener() {
                    @Override
                    public void onChange(String value) {
                        chooseEducation = value;
                    }
                });
        dialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Picking the stored education again sends nothing.
                if (userBean.getEducation() != null && userBean.getEducation().equals(chooseEducation)) {
                    return;
                }
                updateUserInfo("education", chooseEducation, new Runnable() {
                    @Override
                    public void run() {
                        userBean.setEducation(chooseEducation);
                        UserService.getInstance().updateUserBean(userBean);
                        setValue(vEducation, userBean.getEducation());
                    }
                });
            }
        });

        dialog.setDate(educationList);
        dialog.show();
        // Applied after show() so the picker starts on the stored education; a null value is
        // passed straight through.
        dialog.setCurrentValue(userBean.getEducation());
    }

    @OnClick(R.id.vOccupation)
    public void onClickOccupation() {
        // Returns under OCCUPATION_REQUEST_CODE, and onActivityResult then reads the new
        // occupation from userBean.
        UserOccupationSettingActivity.launchForResult(this, userBean.getOccupation(), OCCUPATION_REQUEST_CODE);
    }

    @OnClick(R.id.vMarry)
    public void onClickMaritalStatus() {

        OneCellPickerDialog dialog =
                new OneCellPickerDialog(UserMessageActivity.this, new OneCellPicker.OnChangeListener() {
                    @Override
                    public void onChange(String value) {
                        chooseMaritalStatus = getMartialStatusInteger(value);
                    }
                });
        dialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Skips the request only when a status is stored and equals the chosen code; with
                // no stored status, even code 0 is sent.
                if (userBean.getMarital_status() != null && chooseMaritalStatus == userBean.getMarital_status()) {
                    return;
                }
                updateUserInfo("maritalStatus", chooseMaritalStatus, new Runnable() {
                    @Override
                    public void run() {
                        userBean.setMarital_status(chooseMaritalStatus);
                        UserService.getInstance().updateUserBean(userBean);
                        setValue(vMarry, getMartialStatusText(userBean.getMarital_status()));
                    }
                });
            }
        });

        // Choices shown: single, married_unbred, married_bred and unknown. getMartialStatusInteger
        // maps them to 1, 3, 4 and 0. The married string (code 2) is not offered, though it can
        // still be displayed.
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.marital_single));
        list.add(getString(R.string.marital_married_unbred));
        list.add(getString(R.string.marital_married_bred));
        list.add(getString(R.string.user_info_unknown));

        dialog.setDate(list);
        dialog.show();
        dialog.setCurrentValue(getMartialStatusText(userBean.getMarital_status()));
    }

    /**
     * The slogan block and the placeholder row both lead to the same editor and the same
     * permission check.
     */
    @OnClick(R.id.rlIntroduction)
    public void onClickEditIntroduction() {
        onClickIntroduction();
    }

    @OnClick(R.id.vIntroduction)
    public void onClickIntroduction() {
        if (clickHint(ALLOW_EDIT_TYPE_SLOGAN)) {
            return;
        }
        // The editor is not started for a result; the new slogan comes back through
        // SloganReviseSuccessEvent.
        UserIntroductionActivity.showActivity(this, userBean.getSlogan());
    }

    @OnClick(R.id.vLocation)
    public void onClickCommonAddress() {
        // The address screen returns under LOCATION_REQUEST_CODE; the combined address is then
        // rebuilt from userBean.
        startActivityForResult(new Intent(this, CommonAddressActivity.class), LOCATION_REQUEST_CODE);
    }

    /**
     * Maps the picker text back to a code: male is 1, female is 2, and anything else, including
     * the unknown text or empty input, is 0.
     */
    private Integer getGenderNum(String key) {
        Integer result = 0;
        if (StringUtil.isNotEmpty(key)) {
            if (getString(R.string.gender_male).equals(key)) {
                result = 1;
            } else if (getString(R.string.gender_female).equals(key)) {
                result = 2;
            }
        }
        return result;
    }

    /**
     * Inverse of getGenderNum for display; null and codes outside 0 to 2 show the click_setting
     * prompt.
     */
    private String getGenderText(Integer value) {

        if (value == null) {
            return getString(R.string.click_setting);
        }

        switch (value) {
            case 0:
                return getString(R.string.user_info_unknown);
            case 1:
                return getString(R.string.gender_male);
            case 2:
                return getString(R.string.gender_female);
            default:
                return getString(R.string.click_setting);
        }
    }

    /**
     * Maps picker text to a code: single 1, married 2, married_unbred 3, married_bred 4, and
     * anything else, including the unknown text, 0.
     */
    private Integer getMartialStatusInteger(String key) {
        int result = 0;
        if (StringUtil.isNotEmpty(key)) {
            if (getString(R.string.marital_single).equals(key)) {
                result = 1;
            } else if (getString(R.string.marital_married).equals(key)) {
                result = 2;
            } else if (getString(R.string.marital_married_unbred).equals(key)) {
                result = 3;
            } else if (getString(R.string.marital_married_bred).equals(key)) {
                result = 4;
            }
        }
        return result;
    }

    /**
     * Inverse of getMartialStatusInteger; null and codes outside 0 to 4 show the click_setting
     * prompt.
     */
    private String getMartialStatusText(Integer value) {

        if (value == null) {
            return getString(R.string.click_setting);
        }

        switch (value) {
            case 0:
                return getString(R.string.user_info_unknown);
            case 1:
                return getString(R.string.marital_single);
            case 2:
                return getString(R.string.marital_married);
            case 3:
                return getString(R.string.marital_married_unbred);
            case 4:
                return getString(R.string.marital_married_bred);
            default:
                return getString(R.string.click_setting);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes camera capture files the screen created, skipping ones already gone, then
        // empties the list.
        if (!tempFiles.isEmpty()) {
            for (File file : tempFiles) {
                if (file.exists()) {
                    file.delete();
                }
            }
            tempFiles.clear();
        }
    }


    /**
     * 上传文件
     *
     */
    private void uploadAvatarFile(String avatarPath) {
        // The presenter is created only when onCreate got past the null-user return; without it, a
        // cropped image is dropped.
        if (mEditImgPresenter == null) {
            return;
        }
        // The upload is tagged "avatar"; its result arrives in onResponseUploadImgSuccess or
        // onResponseUploadImgFailed.
        mEditImgPresenter.onRequestUploadImg(avatarPath, "avatar");
    }

    @OnClick(R.id.rlAvatar)
    public void onClickAvatar() {
        if (clickHint(ALLOW_EDIT_TYPE_IMG)) {
            return;
        }
        final CharSequence[] items = { "拍照上传", "从相册选择" };
        AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle("选择图片来源")
                .setItems(items, (dialog, which) -> {
                    // Item 1 (album) needs the album permission check to pass first; item 0
                    // (camera) goes straight to the crop screen. Both ask for a 200x200 result.
                    if (which == 1) {
                        if (checkSelfPermissionFromAlbum()) {
                            toImageEditActivity(1, AVATAR_IMAGE_SIZE, AVATAR_IMAGE_SIZE);
                        }
                    } else {
                        toImageEditActivity(0, AVATAR_IMAGE_SIZE, AVATAR_IMAGE_SIZE);
                    }
                })
                .create();
        dlg.show();
    }

    /**
     * 处理启动相机并返回拍照路径
     *
     */
    private void toGetCameraImage() {
        // Keeps the capture file in tempFiles so onDestroy can delete it later.
        photoTempFile = sendCameraRequest(SELECT_CAMERA_REQUEST_CODE);
        tempFiles.add(photoTempFile);
    }

    private void toImageEditActivity(final int type, final int width, final int height) {
        // The crop screen calls back with the cropped file path, which starts the upload.
        PhotoCropActivity.showActivity(getActivityContext(), type, width, height, path -> uploadAvatarFile(path));
    }

    @Override
    public void onResponseUploadImgSuccess(UploadFileResultBean uploadFileResultBean) {
        if (uploadFileResultBean == null) {
            return;
        }
        // The storage URL is what the server stores for the avatar; the preview URL is only used
        // to draw it. A result without a storage URL is ignored.
        String sUrl = uploadFileResultBean.getStorageUrl();
        if (StringUtil.isNotEmpty(sUrl)) {
            handAvatarUploadSuccess(sUrl, uploadFileResultBean.getPreviewUrl());
        }
    }

    @Override
    public void onResponseUploadImgFailed(Throwable throwable) {
        // Status code 1001 gets a dedicated dialog built from the
        // head_sculpture_sensitive_please_change string; any other failure shows a toast with the
        // exception message.
        hideLoadingDialog();
        if (throwable instanceof CustomerStatusErrorException && ((CustomerStatusErrorException) throwable).getStatusCode() == 1001) {
            DialogUtils.showDialogHint(getActivityContext(), getString(R.string.hint), getString(R.string.head_sculpture_sensitive_please_change), getString(R.string.i_know), false);
        } else {
            ShowToast.Short(getApplicationContext(), getResources().getString(R.string.upload_img_failed) + throwable.getMessage());
        }
    }

    /**
     * Fetches keyword values from the server for key and, when key is education, replaces
     * educationList with the first entry's values. next runs on the main thread after any
     * response, even an empty one, unless the activity is finishing. On error only a log line is
     * written and next does not run.
     */
    public void onGetKeys( String key, Runnable next) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseArrayModel<UserInfoKeywordsModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseArrayModel<UserInfoKeywordsModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getKeywords(key);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseArrayModel<UserInfoKeywordsModel>>() {
                    @Override
                    public void accept(BaseJavaResponseArrayModel<UserInfoKeywordsModel> response) throws Exception {
                        if (response != null) {
                            ArrayList<UserInfoKeywordsModel> data = response.getData();
                            // Only the first item is read, and it must itself carry the education
                            // key, so a response that lists another keyword first leaves the list
                            // unchanged.
                            if (data != null && data.size() > 0 && "education".equals(key)) {
                                UserInfoKeywordsModel userInfoKeywordsModel = data.get(0);
                                if (userInfoKeywordsModel != null) {
                                    if ("education".equals(userInfoKeywordsModel.getKey())) {
                                        educationList = userInfoKeywordsModel.getValues();
                                    }
                                }
                            }
                        }
                        if (next != null) {
                            if (!isFinishing()) {
                                next.run();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LUtils.e("UserMessageActivity-->updateUserInfo:" + throwable.toString());
                    }
                });
    }

    /**
     * Sends one field to the server and, on success, shows a saved toast and runs next, which is
     * where callers change userBean and the screen. On failure only a retry toast appears, so the
     * local data keeps its old value.
     */
    private void updateUserInfo(String key, Object value, Runnable next) {
        buildTokenBasedParams().put(key, value);
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<HashMap<String, String>>>() {
                    @Override
                    public ObservableSource<HashMap<String, String>> apply(Integer integer) throws Exception {
                        // The token is read from UserService at request time, on the IO thread.
                        return AppApi.updateUserInfo(UserMessageActivity.this, UserService.getInstance().getUserBean().getToken(), key, value);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<HashMap<String, String>>() {
                    @Override
                    public void accept(HashMap<String, String> resultMap) throws Exception {
                        ShowToast.Short(getActivityContext(), R.string.user_info_saved);
                        if (next != null) {
                            if (!isFinishing()) {
                                next.run();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LUtils.e("UserMessageActivity-->updateUserInfo:" + throwable.toString());
                        ShowToast.Short(getActivityContext(), "保存失败，请重试");
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestSloganReviseSuccessEvent(SloganReviseSuccessEvent sloganReviseSuccessEvent) {
        initSlogan();
    }

    @Override
    public void onResponseAllowEditNameImgSuccess(AllowEditNameImgModel allowEditNameImgModel) {
        if (allowEditNameImgModel == null) {
            return;
        }
        mAllowEditNameImgModel = allowEditNameImgModel;

    }
}
