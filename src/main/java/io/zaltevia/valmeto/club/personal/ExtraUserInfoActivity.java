/*
 * Lets the user view and edit gender, date of birth, occupation, marital status and reading
 * interest, and shows the avatar. Each click handler opens a picker: a single-choice dialog, a
 * date picker or, for occupation, another activity for a result. It then skips unchanged values
 * and calls updateUserInfo, which sends that one field to the server and runs a success callback
 * on the main thread. The callbacks write the new value into userBean, persist it through
 * UserService and refresh every label with updateValueDisplays, so userBean is the state the
 * labels mirror. Interest options come from a locally cached book overview, not from the server.
 */
package io.zaltevia.valmeto.club.personal;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.model.BookCategoryResponseModel;
import io.zaltevia.lib.basic.model.BookOverviewResponseModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 完善资料
 */
@Deprecated
public class ExtraUserInfoActivity extends SkeletonBaseActivity {
    /**
     * Width and height in pixels that Picasso resizes a remote avatar to before cropping it to a
     * circle.
     */
    private static final int AVATAR_IMAGE_SIZE = 100;

    /**
     * Request code passed to TempDataActivity; onActivityResult matches it to know the occupation
     * editor has returned.
     */
    private static final int OCCUPATION_REQUEST_CODE = 11;
    /**
     * Display pattern for the date of birth, formatted with Locale.CHINESE; for example 1 January
     * 1970 shows as 1970年01月01日.
     */
    private static final String DATE_OF_BIRTH_DISPLAY_FORMAT = "yyyy年MM月dd日";
    private static final String DATE_OF_BIRTH_REQUEST_FORMAT = "yyyyMMdd";
    /**
     * GregorianCalendar months are zero-based, so month 0 here and below is January.
     */
    private static final Calendar MIN_DATE_OF_BIRTH = new GregorianCalendar(1930, 0, 1);
    /**
     * Picker start date when the user has no date of birth; this one static instance is shared and
     * only read through get in onClickDoB.
     */
    private static final Calendar DEFAULT_DATE_OF_BIRTH = new GregorianCalendar(1970, 0, 1);

    /**
     * These views are filled by ExtraUserInfoActivity_ViewBinding during ButterKnife.bind in
     * onCreate, so they are null before that call and after unbind.
     */
    @BindView(R.id.title_view)
    public TitleView titleView;

    @BindView(R.id.avatar)
    public AppCompatImageView avatar;

    @BindView(R.id.tv_gender)
    public AppCompatTextView tvGender;

    @BindView(R.id.tv_dob)
    public AppCompatTextView tvDob;

    @BindView(R.id.tv_occupation)
    public AppCompatTextView tvOccupation;

    @BindView(R.id.tv_marital_status)
    public AppCompatTextView tvMaritalStatus;

    @BindView(R.id.tv_interest)
    public AppCompatTextView tvInterest;


    /**
     * Looks up the cached overview row keyed "NEW_BOOK_RECOMMEND_OVERVIEW" plus the uid when
     * logged in, or the bare key otherwise, so each user reads their own cache. Returns null when
     * no row exists or the JSON cannot be parsed, and onClickInterest then shows no dialog.
     */
    private List<BookCategoryResponseModel> getCategoryModels() {
        final Json json = JsonDaoHelper.getInstance().getDataLikeId(UserService.getInstance().isLoggedIn()
                ? "NEW_BOOK_RECOMMEND_OVERVIEW" + UserService.getInstance().getUserBean().getUid() : "NEW_BOOK_RECOMMEND_OVERVIEW");
        if (null==json){
            return null;
        }

        String jsonStr = json.getData();
        try {
            // Gson throws JsonSyntaxException on malformed data; catching it turns a corrupt cache
            // into the same null result as an absent one.
            return new Gson().fromJson(jsonStr, BookOverviewResponseModel.class).categories;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * A null date gives null, which setText shows as an empty label.
     */
    private String getDateText(Date date) {
        if (null == date) {
            return null;
        }

        return new SimpleDateFormat(DATE_OF_BIRTH_DISPLAY_FORMAT, Locale.CHINESE).format(date);
    }

    /**
     * Maps the stored gender code to a label: 1 male, 2 female, 0 unknown; null or any other code
     * gives null, leaving the label blank.
     */
    private String getGenderText(Integer gender) {
        if (null == gender) {
            return null;
        }

        switch (gender) {
            case 1: {
                return getString(R.string.gender_male);
            }

            case 2: {
                return getString(R.string.gender_female);
            }

            case 0: {
                return getString(R.string.user_info_unknown);
            }

            default: {
                return null;
            }
        }
    }

    /**
     * Maps the marital status code to a label: 1 single, 2 married, 0 unknown; null or any other
     * code gives null.
     */
    private String getMartialStatusText(Integer maritalStatus) {
        if (null == maritalStatus) {
            return null;
        }

        switch (maritalStatus) {
            case 1: {
                return getString(R.string.marital_single);
            }

            case 2: {
                return getString(R.string.marital_married);
            }

            case 0: {
                return getString(R.string.user_info_unknown);
            }

            default: {
                return null;
            }
        }
    }

    /**
     * Saves one profile field on the server. On success it shows a toast and runs onSuccess; on
     * error it shows a failure toast and onSuccess is not run, so userBean and the labels keep the
     * old value. Local state therefore changes only after the server answers.
     */
    private void updateUserInfo(final String fieldName, final Object value, final Runnable onSuccess) {
        Map<String, Object> params = buildTokenBasedParams();
        params.put(fieldName, value);

        // just(1) only starts the chain; observeOn(io) moves the flatMap, and so the AppApi
        // request, off the main thread, and the second observeOn brings the result back to it for
        // the toasts and UI updates.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<HashMap<String, String>>>() {
                    @Override
                    public ObservableSource<HashMap<String, String>> apply(Integer integer) throws Exception {
                        return AppApi.updateUserInfo(ExtraUserInfoActivity.this
                                , UserService.getInstance().getUserBean().getToken()
                                , fieldName, value);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HashMap<String, String>>() {
                                @Override
                                public void accept(HashMap<String, String> stringStringHashMap) throws Exception {
                                    ShowToast.Short(getActivityContext(), R.string.user_info_saved);
                                    if (null != onSuccess) {
                                        onSuccess.run();
                                    }
                                }
                            }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ShowToast.Short(getActivityContext(), "保存失败，请重试！");
                            }
                        }
                );
    }

    /**
     * Rewrites all five labels from userBean; it runs in onCreate, after the occupation editor
     * returns and after each successful save.
     */
    private void updateValueDisplays() {
        tvGender.setText(getGenderText(userBean.getGender()));
        tvOccupation.setText(userBean.getOccupation());
        tvDob.setText(getDateText(userBean.getDate_of_birth()));
        tvMaritalStatus.setText(getMartialStatusText(userBean.getMarital_status()));
        tvInterest.setText(userBean.getInterest());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the occupation request is handled. userBean is reloaded before the labels refresh,
        // so the label shows whatever is now stored; resultCode is not checked, so a cancelled
        // edit simply redisplays the current value.
        switch (requestCode) {
            case OCCUPATION_REQUEST_CODE: {
                reloadUserBean();
                updateValueDisplays();
                break;
            }
        }
    }

    /**
     * Opens a date picker starting at the stored date of birth, or at 1 January 1970 when there is
     * none.
     */
    @OnClick(R.id.dob_layout)
    public void onClickDoB() {
        Calendar initDate = DEFAULT_DATE_OF_BIRTH;
        if (null != userBean.getDate_of_birth()) {
            // A fresh Calendar is used here so the shared DEFAULT_DATE_OF_BIRTH is never modified
            // by setTime.
            initDate = Calendar.getInstance();
            initDate.setTime(userBean.getDate_of_birth());
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    private boolean mCalled = false;

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Ignore callbacks that arrive while the picker is not shown.
                        if (!view.isShown()) {
                            return;
                        }

                        // The picker's month is zero-based like Calendar's, so it passes straight
                        // through; the date is local midnight, so the equality check below only
                        // matches a stored date with the same midnight time.
                        final Date date = new GregorianCalendar(year, month, dayOfMonth).getTime();
                        //如果变化都没有就取消
                        if (date.equals(userBean.getDate_of_birth())) {
                            return;
                        }

                        //检测是否超过当前系统时间,如果超过就去掉
                        if (System.currentTimeMillis() < date.getTime()) {
                            ShowToast.Short(ExtraUserInfoActivity.this, "生日不能大于当前时间！");
                            return;
                        }

                        // Server format is yyyyMMdd with month + 1 undoing the zero base; year
                        // 1985, month 4, day 7 becomes "19850507".
                        String dateOfBirth = String.format("%04d%02d%02d", year, month + 1, dayOfMonth);
                        updateUserInfo("birthDate", dateOfBirth, new Runnable() {
                            @Override
                            public void run() {
                                // Runs only after the server accepts the change: updates the
                                // in-memory bean, persists it and refreshes the labels.
                                userBean.setDate_of_birth(date);
                                UserService.getInstance().updateUserBean(userBean);

                                updateValueDisplays();
                            }
                        });
                    }
                }
                , initDate.get(Calendar.YEAR)
                , initDate.get(Calendar.MONTH)
                , initDate.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    @OnClick(R.id.occupation_layout)
    public void onClickOccupation() {
        // Sends the key "occupation" and the current value; the result comes back through
        // onActivityResult with OCCUPATION_REQUEST_CODE.
        TempDataActivity.launchForResult(this, "occupation",userBean.getOccupation(), 0, OCCUPATION_REQUEST_CODE);
    }

    @OnClick(R.id.gender_layout)
    public void onClickGender() {
        // Order sets the dialog rows: unknown, male, female. A checked row position is turned back
        // into a code by indexing this array.
        final int[] genderValues = new int[]{0
                , 1
                , 2};
        String[] genderDisplayTexts = new String[genderValues.length];

        // Stays -1, meaning no row is preselected, when gender is null or not one of these codes.
        int selectIndex = -1;
        for (int i = 0; i < genderValues.length; i++) {
            genderDisplayTexts[i] = getGenderText(genderValues[i]);

            if (null != userBean.getGender() && genderValues[i] == userBean.getGender()) {
                selectIndex = i;
            }
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.gender)
                .setSingleChoiceItems(genderDisplayTexts, selectIndex, null)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // No listener was given to setSingleChoiceItems, so the choice is
                                // read from the ListView here; position -1 (nothing checked) fails
                                // the range check and nothing is sent.
                                ListView lv = ((AlertDialog) dialog).getListView();
                                int selectedIndex = lv.getCheckedItemPosition();
                                if (selectedIndex >= 0 && selectedIndex < genderValues.length) {
                                    final int gender = genderValues[selectedIndex];
                                    // Choosing the current value sends no request.
                                    if (null != userBean.getGender() && gender == userBean.getGender()) {
                                        return;
                                    }

                                    updateUserInfo("gender", gender, new Runnable() {
                                        @Override
                                        public void run() {
                                            userBean.setGender(gender);
                                            UserService.getInstance().updateUserBean(userBean);

                                            updateValueDisplays();
                                        }
                                    });
                                }
                            }
                        })
                .setNegativeButton("取消", null)
                .show();
    }

    @OnClick(R.id.interest_layout)
    public void onClickInterest() {
        // Options are the cached category names minus the "全部" entry; without a cache the method
        // returns and no dialog appears.
        final ArrayList<String> values = new ArrayList<>();
        final List<BookCategoryResponseModel> categoryList = getCategoryModels();

        if(null==categoryList){
            return;
        }
        for (BookCategoryResponseModel entity : categoryList) {
            if (!"全部".equals(entity.name)) values.add(entity.name);
        }

        int selectIndex = -1;
        // If the stored interest is not among the categories, it is added at the top and
        // preselected; a stored "History" with categories [A, B] gives [History, A, B] and index
        // 0.
        if (null != userBean.getInterest() && !TextUtils.isEmpty(userBean.getInterest())) {

            for (int i = 0; i < values.size(); i++) {
                // The loop does not break, so with duplicate names the last match is selected.
                if (values.get(i).equals(userBean.getInterest())) selectIndex = i;
            }
            if (selectIndex == -1) {
                values.add(0, userBean.getInterest());
                selectIndex = 0;
            }
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.reading_interest)
                .setSingleChoiceItems(values.toArray(new String[values.size()]), selectIndex, null)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ListView lv = ((AlertDialog) dialog).getListView();
                                int selectedIndex = lv.getCheckedItemPosition();
                                if (selectedIndex >= 0 && selectedIndex < values.size()) {
                                    final String value = values.get(selectedIndex);
                                    // An unchanged interest sends no request.
                                    if (value.equals(userBean.getInterest())) {
                                        return;
                                    }

                                    updateUserInfo("interest", value, new Runnable() {
                                        @Override
                                        public void run() {
                                            userBean.setInterest(value);
                                            UserService.getInstance().updateUserBean(userBean);

                                            updateValueDisplays();
                                        }
                                    });
                                }
                            }
                        })
                .setNegativeButton("取消", null)
                .show();
    }

    @OnClick(R.id.marital_status_layout)
    public void onClickMaritalStatus() {
        // Codes in row order: unknown, single, married; the handler maps the checked position back
        // through this array the same way onClickGender does.
        final int[] values = new int[]{0
                , 1
                , 2};
        String[] displayTexts = new String[values.length];

        int selectIndex = -1;
        for (int i = 0; i < values.length; i++) {
            displayTexts[i] = getMartialStatusText(values[i]);

            if (null != userBean.getMarital_status() && values[i] == userBean.getMarital_status()) {
                selectIndex = i;
            }
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.marital_status)
                .setSingleChoiceItems(displayTexts, selectIndex, null)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ListView lv = ((AlertDialog) dialog).getListView();
                                int selectedIndex = lv.getCheckedItemPosition();
                                if (selectedIndex >= 0 && selectedIndex < values.length) {
                                    final int value = values[selectedIndex];
                                    // Choosing the current status sends no request.
                                    if (null != userBean.getMarital_status() && value == userBean.getMarital_status()) {
                                        return;
                                    }

                                    updateUserInfo("maritalStatus", value, new Runnable() {
                                        @Override
                                        public void run() {
                                            userBean.setMarital_status(value);
                                            UserService.getInstance().updateUserBean(userBean);

                                            updateValueDisplays();
                                        }
                                    });
                                }
                            }
                        })
                .setNegativeButton("取消", null)
                .show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_user_info);
        // Views must be bound before updateValueDisplays below, which writes to them; the returned
        // Unbinder is kept in unbinder.
        unbinder = ButterKnife.bind(this);

        titleView.setTitleText("完善资料");
        titleView.showBackButton();

        updateValueDisplays();

        // A remote avatar is resized to 100 by 100, cropped to a circle and replaced by the
        // default image if loading fails; a null or empty URL loads the default image directly.
        if (!TextUtils.isEmpty(userBean.getAvatarUrl())) {
            Picasso.get()
                    .load(userBean.getAvatarUrl())
                    .resize(AVATAR_IMAGE_SIZE, AVATAR_IMAGE_SIZE)
                    .error(R.mipmap.default_avatar)
                    .transform(new CircleTransform())
                    .into(avatar);
        } else {
            Picasso.get()
                    .load(R.mipmap.default_avatar)
                    .transform(new CircleTransform())
                    .into(avatar);
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }
}
