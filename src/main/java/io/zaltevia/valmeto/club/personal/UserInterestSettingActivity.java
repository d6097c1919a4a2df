/*
 * Shows a grid of reading-interest tags grouped under category headers, lets the user pick between
 * one and six of them, and saves the pick to the server. Categories are fetched by onGetKeys and
 * flattened into interestList: each category becomes a full-width parent row followed by its
 * values as one-span child rows. Children named in the previous choice start checked. The span
 * lookup, the adapter's convert and both click handlers all read that same list, so it must hold
 * the rows the adapter shows. Confirming joins the checked children into a ";"-separated string
 * and posts it through updateUserInfo, which returns it to the caller as the activity result.
 */
package io.zaltevia.valmeto.club.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.UserInfoKeywordsModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.service.UserService;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

/**
 * 用户兴趣选择页面
 */

public class UserInterestSettingActivity extends SkeletonBaseActivity {
    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.rlInterest)
    public RecyclerView mRlInterest;
    @BindView(R.id.tvTest1)
    public AppCompatTextView mTvTest1;
    @BindView(R.id.tvTest2)
    public AppCompatTextView mTvTest2;
    @BindView(R.id.tvTest3)
    public AppCompatTextView mTvTest3;
    @BindView(R.id.tvTest4)
    public AppCompatTextView mTvTest4;
    public MultiQuickAdapter<UserInterestSettingModel> mAdapter;
    /**
     * Number of characters ellipsized on the last line of the first sample text view, measured
     * once the keyword data arrives.
     */
    public int ellipsisCount = 0;
    /**
     * Child text size in sp when the sample text does not fit; -1 means nothing was shrunk, so
     * convert uses the default sizes and 5dp margins.
     */
    public int changeSize = -1;
    public int itemSpace5dp = 5;
    public int itemSpace3dp = 3;
    /**
     * Flat row list shared by the adapter, the span lookup and the selection counters: each parent
     * row is followed by its child rows.
     */
    public ArrayList<UserInterestSettingModel> interestList = new ArrayList<>();
    /**
     * The previous selection passed in by the caller, as names joined by ";"; it may be null or
     * empty, in which case nothing starts checked.
     */
    private String lastChooseInterest;
    /**
     * Holds the keyword request so onDestroy can clear it, which stops its callbacks from touching
     * views after the screen is gone.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_interest_setting);
        // Binding must come before initView, which uses mTitleView and mRlInterest; initView must
        // come before initData, because the data callback fills mAdapter.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        mDisposables.clear();
        super.onDestroy();
    }

    private void initData() {
        Intent intent = getIntent();
        lastChooseInterest = intent.getStringExtra("intent_key1");
        onGetKeys("interest");
    }

    private void initView() {
        mTitleView.setTitleText("选择阅读喜好");
        mTitleView.setLeftButtonText("取消");
        mTitleView.setRightButtonText("确认");
        mTitleView.setListener(new TitleView.TitleClickListener() {

            @Override
            public boolean onLeft() {
                finish();
                return true;
            }

            // Gathers every checked non-parent row in list order, so picking "A" and "B" builds
            // "A;B;". The separator is stripped only when exactly one row is checked, which sends
            // "A". With nothing checked, a toast is shown and nothing is saved.
            @Override
            public boolean onRight() {
                int count = 0;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < interestList.size(); i++) {
                    UserInterestSettingModel model = interestList.get(i);
                    if (model != null) {
                        if (!model.isParent() && model.isChecked()) {
                            sb.append(model.getName());
                            sb.append(";");
                            count++;
                        }
                    }
                }
                //去除最后的;号
                if (count == 1) {
                    sb.deleteCharAt(sb.lastIndexOf(";"));
                }
                if (count <= 0) {
                    ShowToast.Short(UserInterestSettingActivity.this, "请至少选择一个阅读偏好");
                    return true;
                }
                updateUserInfo("interest", sb.toString());
                return true;
            }
        });

        // Four columns: a parent row spans the whole width, so each category starts on its own
        // line and its children flow four to a line below it.
        GridLayoutManager manager = new GridLayoutManager(getActivityContext(), 4);
        //父级分类占满整行(4个span),子项各占1个span
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (interestList.size() > 0 && position < interestList.size()) {
                    boolean isParent = interestList.get(position).isParent();
                    if (isParent) {
                        return 4;
                    } else {
                        return 1;
                    }
                }
                // Any position outside interestList, including every position while the list is
                // empty, also takes the full row.
                return 4;
            }
        });
        mRlInterest.setLayoutManager(manager);
        mAdapter = new MultiQuickAdapter<UserInterestSettingModel>(getActivityContext(), R.layout.item_user_interest_setting) {
            @Override
            public int getItemViewType(int position) {
                return super.getItemViewType(position);
            }

            @Override
            public void convert(BaseAdapterHelper helper, final UserInterestSettingModel item) {
                // Rows are recycled, so each branch below resets gravity, top margin, text size
                // and colour, or a row would keep the look of whatever it showed last.
                if (item == null) return;
                if (helper != null) {
                    helper.setText(R.id.tvName, item.getName());

                    FrameLayout.LayoutParams tvParams = (FrameLayout.LayoutParams) helper.getView(R.id.tvName).getLayoutParams();
                    RecyclerView.LayoutParams flParams = (RecyclerView.LayoutParams) helper.getView(R.id.flRoot).getLayoutParams();
                    if (item.isParent()) {
                        helper.setBackgroundRes(R.id.flRoot, R.drawable.interest_item_parent_shape);
                        tvParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                        flParams.topMargin = DensityUtil.dpToPx(getActivityContext(), 20);
                        helper.setTextColor(R.id.tvName, getResources().getColor(R.color.color_4C4948));
                        // changeSize is set only when the sample text was ellipsized; parent
                        // headers then drop from 16sp to 13sp.
                        if (changeSize != -1) {
                            ((AppCompatTextView) helper.getView(R.id.tvName)).setTextSize(COMPLEX_UNIT_SP, 13);
                        } else {
                            ((AppCompatTextView) helper.getView(R.id.tvName)).setTextSize(COMPLEX_UNIT_SP, 16);
                        }
                    } else {
                        tvParams.gravity = Gravity.CENTER;
                        flParams.topMargin = DensityUtil.dpToPx(getActivityContext(), 10);
                        // In the shrunk case children use changeSize (11sp) with 3dp side margins,
                        // otherwise 14sp with 5dp, so four tags fit across one line.
                        if (changeSize != -1) {
                            ((AppCompatTextView) helper.getView(R.id.tvName)).setTextSize(COMPLEX_UNIT_SP, changeSize);
                            flParams.leftMargin = DensityUtil.dpToPx(getActivityContext(), itemSpace3dp);
                            flParams.rightMargin = DensityUtil.dpToPx(getActivityContext(), itemSpace3dp);
                        } else {
                            ((AppCompatTextView) helper.getView(R.id.tvName)).setTextSize(COMPLEX_UNIT_SP, 14);
                            flParams.leftMargin = DensityUtil.dpToPx(getActivityContext(), itemSpace5dp);
                            flParams.rightMargin = DensityUtil.dpToPx(getActivityContext(), itemSpace5dp);
                        }

                        if (item.isChecked()) {
                            helper.setTextColor(R.id.tvName, getResources().getColor(R.color.black));
                            helper.setBackgroundRes(R.id.flRoot, R.drawable.interest_item_checked_shape);
                        } else {
                            helper.setTextColor(R.id.tvName, getResources().getColor(R.color.color_8F8F8F));
                            helper.setBackgroundRes(R.id.flRoot, R.drawable.interest_item_normal_shape);
                        }
                    }
                    helper.getView(R.id.tvName).setLayoutParams(tvParams);
                    helper.getView(R.id.flRoot).setLayoutParams(flParams);
                    helper.setOnClickListener(R.id.flRoot, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicks on parent rows do nothing. count is taken before the toggle,
                            // so the title shows count - 1 after unchecking and count + 1 after
                            // checking; with 6 already checked, a further check is refused with a
                            // toast.
                            if (!item.isParent()) {
                                int count = 0;
                                for (int i = 0; i < interestList.size(); i++) {
                                    UserInterestSettingModel model = interestList.get(i);
                                    if (model != null) {
                                        if (!model.isParent() && model.isChecked()) {
                                            count += 1;
                                        }
                                    }
                                }
                                if (item.isChecked()) {
                                    item.setChecked(!item.isChecked());
                                    mAdapter.notifyDataSetChanged();
                                    mTitleView.setTitleText(String.format("选择阅读喜好(%d/6)", count - 1));
                                } else {
                                    if (count >= 6) {
                                        ShowToast.Short(getActivityContext(), "最多只能选6个");
                                    } else {
                                        item.setChecked(!item.isChecked());
                                        mAdapter.notifyDataSetChanged();
                                        mTitleView.setTitleText(String.format("选择阅读喜好(%d/6)", count + 1));
                                    }
                                }
                            }
                        }
                    });
                }
            }
        };
        mAdapter.setLoadingMore(false);
        mAdapter.setLoadingLayoutShowStatus(1);
        mRlInterest.setAdapter(mAdapter);
    }

    /**
     * Starts the picker with the current interest string under "intent_key1"; on a successful save
     * the new string comes back under the same key with RESULT_OK.
     */
    public static void launchForResult(AppCompatActivity activity, String interest, int requestCode) {
        Intent intent = new Intent(activity, UserInterestSettingActivity.class);
        intent.putExtra("intent_key1", interest);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 更新用户数据
     * 单独用户资料的更新，部分资料更新用这个
     *
     * @param fieldName field name
     * @param value     value
     */
    private void updateUserInfo(final String fieldName, final String value) {
        buildTokenBasedParams().put(fieldName, value);
        // Observable.just(1) then observeOn(io) moves the flatMap, and so the network call, onto
        // an IO thread; the second observeOn brings the result back to the main thread for the UI
        // work. The loading dialog opens on subscribe and closes in doFinally on success or error.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<HashMap<String, String>>>() {
            @Override
            public ObservableSource<HashMap<String, String>> apply(Integer integer) throws Exception {
                return AppApi.updateUserInfo(UserInterestSettingActivity.this, UserService.getInstance().getUserBean().getToken(), fieldName, value);
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                showLoadingDialog();
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                hideLoadingDialog();
            }
        }).subscribe(new Consumer<HashMap<String, String>>() {
            @Override
            public void accept(HashMap<String, String> map) throws Exception {
                ShowToast.Short(getActivityContext(), R.string.user_info_saved);
                // The saved string is written into the inherited userBean and stored through
                // UserService before the result is set and the screen finishes; on error the
                // screen stays open so the user can retry.
                userBean.setInterest(value);
                UserService.getInstance().updateUserBean(userBean);
                Intent intent = new Intent();
                intent.putExtra("intent_key1", value);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LUtils.e("UserMessageActivity-->updateUserInfo:" + throwable.toString());
                ShowToast.Short(getActivityContext(), "保存失败，请稍后重试");
            }
        });
    }

    /***
     * 获取keywords
     */
    public void onGetKeys(final String key) {
        // The request follows the same thread pattern as updateUserInfo: the fetch runs on IO and
        // the result is handled on the main thread.
        mDisposables.add(Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseArrayModel<UserInfoKeywordsModel>>>() {
            @Override
            public Observable<BaseJavaResponseArrayModel<UserInfoKeywordsModel>> apply(@NonNull Integer integer) throws Exception {
                return AppJavaApi.getKeywords(key);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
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
                .subscribe(new Consumer<BaseJavaResponseArrayModel<UserInfoKeywordsModel>>() {
                    @Override
                    public void accept(BaseJavaResponseArrayModel<UserInfoKeywordsModel> model) throws Exception {
                        // The sample text view can only be measured once it has a layout; if the
                        // layout is null, nothing is shrunk and changeSize stays -1. If its last
                        // line is ellipsized, all four samples and every child row drop to 11sp.
                        if (mTvTest1.getLayout() != null) {
                            ellipsisCount = mTvTest1.getLayout().getEllipsisCount(mTvTest1.getLineCount() - 1);
                            if (ellipsisCount > 0) {
                                changeSize = 11;
                                mTvTest1.setTextSize(COMPLEX_UNIT_SP, 11);
                                mTvTest2.setTextSize(COMPLEX_UNIT_SP, changeSize);
                                mTvTest3.setTextSize(COMPLEX_UNIT_SP, changeSize);
                                mTvTest4.setTextSize(COMPLEX_UNIT_SP, changeSize);
                            }
                        }
                        if (model != null) {
                            ArrayList<UserInfoKeywordsModel> data = model.getData();
                            // The list is replaced only when the response holds at least one
                            // category, so an empty or null response leaves the rows as they were.
                            if (data != null && data.size() > 0) {
                                interestList.clear();
                                int chooseSize = 0;
                                for (int i = 0; i < data.size(); i++) {
                                    UserInfoKeywordsModel keywordsModel = data.get(i);
                                    if (keywordsModel != null) {
                                        String title = keywordsModel.getKey();
                                        interestList.add(new UserInterestSettingModel(title, true));
                                        ArrayList<String> values = keywordsModel.getValues();
                                        if (values != null && values.size() > 0) {
                                            for (int j = 0; j < values.size(); j++) {
                                                //根据原来的选择赋值结果
                                                if (StringUtil.isNotEmpty(lastChooseInterest) && Arrays.asList(lastChooseInterest.split(";")).contains(values.get(j))) {
                                                    interestList.add(new UserInterestSettingModel(values.get(j), false, true));
                                                    chooseSize += 1;
                                                } else {
                                                    interestList.add(new UserInterestSettingModel(values.get(j), false, false));
                                                }
                                            }
                                        }
                                    }
                                }
                                // The title counter starts at the number of pre-checked rows,
                                // which the click handler then moves up or down.
                                mTitleView.setTitleText(String.format("选择阅读喜好(%d/6)", chooseSize));
                                mAdapter.addAll(interestList, false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LUtils.e("UserMessageActivity-->updateUserInfo:" + throwable.toString());
                        ShowToast.Short(getActivityContext(), "获取阅读喜好失败，请稍后重试");
                    }
                }));
    }
}
