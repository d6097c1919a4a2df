/*
 * Lets the signed-in user fill in gender, date of birth, occupation, marital status and reading
 * interest. onCreate binds the views, fills them through refreshViews and loads the avatar. Each
 * row's click handler shows a picker; when the choice differs from the stored value, it calls
 * saveField. saveField posts that one field and, on success, runs a callback that updates the
 * shared user object, persists it through UserService and redraws. Occupation is edited in
 * TempDataActivity and reloaded when that screen returns. The user object and createParams come
 * from the base activity.
 */
package io.zaltevia.valmeto.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.BaseResponseListener;
import io.zaltevia.valmeto.api.SimpleResponseModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.network.ApiRequest;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.valmeto.view.TitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class ExtraUserInfoActivity extends SkeletonBaseActivity {
    @InjectView(R.id.title_view)
    TitleView titleView;
    @InjectView(R.id.avatar)
    ImageView avatar;
    @InjectView(R.id.tv_gender)
    TextView tvGender;
    @InjectView(R.id.tv_dob)
    TextView tvDob;
    @InjectView(R.id.tv_occupation)
    TextView tvOccupation;
    @InjectView(R.id.tv_marital_status)
    TextView tvMaritalStatus;
    @InjectView(R.id.tv_interest)
    TextView tvInterest;

    /**
     * Width and height, in pixels, given to Picasso's resize before the circle crop.
     */
    private static final int AVATAR_SIZE = 100;
    private static final String DATE_FORMAT = "yyyyMMdd";
    /**
     * Display pattern for the birth date. A date of March 7, 1985 renders as 1985年03月07日.
     */
    private static final String CHINESE_DATE_FORMAT = "yyyy年MM月dd日";
    /**
     * Request code for TempDataActivity; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_OCCUPATION = 11;
    private static final Calendar BIRTH_MIN_DATE = new GregorianCalendar(1930, 0, 1);
    /**
     * Picker start date when no birth date is stored: January 1, 1970, since month index 0 is
     * January. The code only reads this shared instance.
     */
    private static final Calendar DEFAULT_BIRTH_DATE = new GregorianCalendar(1970, 0, 1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_user_info);

        // Must run after setContentView and before refreshViews, because the view fields stay null
        // until injected.
        ButterKnife.inject(this);

        titleView.setTitleText("完善资料");
        titleView.setBackIcon();

        refreshViews();

        // A null or empty URL shows the default avatar directly. Otherwise Picasso loads the image
        // at 100×100, crops it to a circle and falls back to the same default if loading fails.
        if (!TextUtils.isEmpty(user.getAvatarUrl())) {
            Picasso.get().load(user.getAvatarUrl())
                    .resize(AVATAR_SIZE, AVATAR_SIZE)
                    .error(R.mipmap.default_avatar)
                    .transform(new CircleTransform())
                    .into(avatar);
        } else {
            avatar.setImageResource(R.mipmap.default_avatar);
        }
    }

    @OnClick(R.id.gender_layout)
    public void onClickGender() {
        // These codes are both the values sent to the server and the keys getGenderLabel maps to
        // labels.
        final int[] genders = {0, 1, 2};

        final String[] genderLabels = new String[genders.length];
        // -1 pre-checks no item. It stays -1 when the stored gender is null or not one of the
        // three codes.
        int selected = -1;
        for (int i = 0; i < genders.length; i++) {
            genderLabels[i] = getGenderLabel(genders[i]);
            if (user.getGender() != null && genders[i] == user.getGender()) {
                selected = i;
            }
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.gender)
                .setSingleChoiceItems(genderLabels, selected, null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the checked row when the user confirms. getCheckedItemPosition
                        // returns -1 when nothing is checked, and the range test then rejects it.
                        int selected = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        if (selected >= 0 && selected < genders.length) {
                            final int value = genders[selected];
                            // Saves only on a real change. For example, stored 1 and chosen 1 does
                            // nothing, while stored null and chosen 0 saves.
                            if (user.getGender() == null || value != user.getGender()) {
                                // The local user changes only inside this callback, after the
                                // server accepts the value, so a failed request leaves the stored
                                // gender and the display untouched.
                                saveField("gender", value, new Runnable() {
                                    @Override
                                    public void run() {
                                        user.setGender(value);
                                        UserService.getInstance().saveUser(user);
                                        refreshViews();
                                    }
                                });
                            }
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @OnClick(R.id.dob_layout)
    public void onClickDoB() {
        // When a birth date exists, a fresh Calendar is filled from it, so the dialog opens on
        // that day.
        Calendar date = DEFAULT_BIRTH_DATE;
        if (user.getDate_of_birth() != null) {
            date = Calendar.getInstance();
            date.setTime(user.getDate_of_birth());
        }

        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            private boolean handled;

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Acts only while the picker is on screen, so an onDateSet delivered after the
                // dialog has gone starts no save.
                if (view.isShown()) {
                    final Date birthDate = new GregorianCalendar(year, monthOfYear, dayOfMonth).getTime();

                    // equals returns false when no birth date is stored, so the first pick always
                    // saves.
                    if (!birthDate.equals(user.getDate_of_birth())) {
                        // monthOfYear is zero-based, so it is shifted for the server string. For
                        // example, year 1985, month 2, day 7 becomes "19850307".
                        String value = String.format("%04d%02d%02d", year, monthOfYear + 1, dayOfMonth);
                        saveField("birthDate", value, new Runnable() {
                            @Override
                            public void run() {
                                user.setDate_of_birth(birthDate);
                                UserService.getInstance().saveUser(user);
                                refreshViews();
                            }
                        });
                    }
                }
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.occupation_layout)
    public void onClickOccupation() {
        // Occupation is edited in TempDataActivity, which receives type 3 and the current value as
        // extras. The result comes back through onActivityResult.
        Intent intent = new Intent(this, TempDataActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("value", user.getOccupation());
        startActivityForResult(intent, REQUEST_OCCUPATION);
    }

    @OnClick(R.id.marital_status_layout)
    public void onClickMaritalStatus() {
        // Same scheme as gender; getMaritalStatusLabel maps these codes to labels.
        final int[] statuses = {0, 1, 2};

        final String[] labels = new String[statuses.length];
        int selected = -1;
        for (int i = 0; i < statuses.length; i++) {
            labels[i] = getMaritalStatusLabel(statuses[i]);
            if (user.getMarital_status() != null && statuses[i] == user.getMarital_status()) {
                selected = i;
            }
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.marital_status)
                .setSingleChoiceItems(labels, selected, null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int selected = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        if (selected >= 0 && selected < statuses.length) {
                            final int value = statuses[selected];
                            if (user.getMarital_status() == null || value != user.getMarital_status()) {
                                saveField("maritalStatus", value, new Runnable() {
                                    @Override
                                    public void run() {
                                        user.setMarital_status(value);
                                        UserService.getInstance().saveUser(user);
                                        refreshViews();
                                    }
                                });
                            }
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @OnClick(R.id.interest_layout)
    public void onClickInterest() {
        // The chosen label text itself is saved, not an index, so presets are localized strings
        // compared by exact equality.
        final ArrayList<String> interests = new ArrayList<>();
        interests.add(getString(R.string.reading_interest_career));
        interests.add(getString(R.string.reading_interest_spirit));
        interests.add(getString(R.string.reading_interest_family));
        interests.add(getString(R.string.reading_interest_others));

        int selected = -1;
        if (!TextUtils.isEmpty(user.getInterest())) {
            selected = -1;
            for (int i = 0; i < interests.size(); i++) {
                if (interests.get(i).equals(user.getInterest())) {
                    selected = i;
                    break;
                }
            }

            // A custom interest not in the preset list is shown first and selected
            if (selected == -1) {
                // Example: a stored "X" gives [X, career, spirit, family, others] with index 0
                // checked. Confirming it again matches the stored value and saves nothing.
                interests.add(0, user.getInterest());
                selected = 0;
            }
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.reading_interest)
                .setSingleChoiceItems(interests.toArray(new String[interests.size()]), selected, null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int selected = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        if (selected >= 0 && selected < interests.size()) {
                            final String value = interests.get(selected);
                            // value is never null here, so when no interest is stored, any pick
                            // saves.
                            if (!value.equals(user.getInterest())) {
                                saveField("interest", value, new Runnable() {
                                    @Override
                                    public void run() {
                                        user.setInterest(value);
                                        UserService.getInstance().saveUser(user);
                                        refreshViews();
                                    }
                                });
                            }
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so leaving the occupation screen by any route reloads the
        // user before the rows are redrawn.
        switch (requestCode) {
            case REQUEST_OCCUPATION:
                reloadUserInfo();
                refreshViews();
                break;
        }
    }

    private void refreshViews() {
        // Label helpers return null for a null or unrecognised code, and setText(null) leaves that
        // row blank.
        tvGender.setText(getGenderLabel(user.getGender()));
        tvOccupation.setText(user.getOccupation());
        tvDob.setText(formatBirthDate(user.getDate_of_birth()));
        tvMaritalStatus.setText(getMaritalStatusLabel(user.getMarital_status()));
        tvInterest.setText(user.getInterest());
    }

    /**
     * Maps 0, 1 and 2 to the unknown, male and female strings; any other code or null yields null.
     */
    private String getGenderLabel(Integer gender) {
        String label = null;

        if (gender != null) {
            switch (gender) {
                case 0:
                    label = getString(R.string.user_info_unknown);
                    break;
                case 1:
                    label = getString(R.string.gender_male);
                    break;
                case 2:
                    label = getString(R.string.gender_female);
                    break;
            }
        }

        return label;
    }

    private String formatBirthDate(Date dob) {
        String label = null;

        if (dob != null) {
            SimpleDateFormat formatter = new SimpleDateFormat(CHINESE_DATE_FORMAT, Locale.CHINESE);
            label = formatter.format(dob);
        }

        return label;
    }

    /**
     * Same mapping as getGenderLabel, with single and married for codes 1 and 2.
     */
    private String getMaritalStatusLabel(Integer maritalStatus) {
        String label = null;

        if (maritalStatus != null) {
            switch (maritalStatus) {
                case 0:
                    label = getString(R.string.user_info_unknown);
                    break;
                case 1:
                    label = getString(R.string.marital_single);
                    break;
                case 2:
                    label = getString(R.string.marital_married);
                    break;
            }
        }

        return label;
    }

    /**
     * Sends one field, added to the base parameters from createParams, to the update endpoint. The
     * callback runs only from onSuccess, after the saved toast, so callers change local state only
     * once the server has accepted the value.
     */
    private void saveField(String field, Object value, final Runnable callback) {
        Map params = createParams();
        params.put(field, value);

        BaseResponseListener listener = new BaseResponseListener(this, true) {
            // The cast matches the SimpleResponseModel class given to ApiRequest below.
            protected void onSuccess(Object response) { onSaved((SimpleResponseModel) response); }

            protected void onSaved(SimpleResponseModel response) {
                ToastUtils.show(ExtraUserInfoActivity.this.getContext(), R.string.user_info_saved);
                if (callback != null) {
                    callback.run();
                }
            }
        };

        ApiRequest request = new ApiRequest<>(this, "https://api.reader.example/update", params,
                SimpleResponseModel.class, listener, listener);

        RequestManager.getInstance().add(request);
    }

    /**
     * Left empty because this screen's replies arrive through the BaseResponseListener passed in
     * saveField.
     */
    @Override
    protected void handleResponse(JSONObject response, int methodName) {
    }

    @Override
    protected Map<String, String> getParams(int methodName) {
        return params;
    }
}
