/*
 * Shows a single-choice list of occupations and saves the chosen one to the user's profile.
 * onCreate builds the title bar and adapter first, then reads the current choice from the intent
 * and fetches the occupation keyword list, which is added to the adapter on the main thread.
 * currChooseOccupation is shared by the row binder, the row click and the save path. A click only
 * updates it and redraws the list, and the confirm button sends it to the server. On success the
 * cached user is updated and the choice is returned to the caller under intent_key1.
 */
package io.zaltevia.valmeto.club.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class UserOccupationSettingActivity extends SkeletonBaseActivity {

    @BindView(R.id.titleView)
    public TitleView mTitleView;
    @BindView(R.id.rlOccupation)
    public RecyclerView mRlOccupation;

    /**
     * Replaced by the server's value list in onGetKeys. It can become null if that list is null.
     */
    public ArrayList<String> occupationList = new ArrayList<>();
    public MultiQuickAdapter<String> mAdapter;
    /**
     * The current selection, which starts as the caller's value. It may be null, in which case no
     * row is checked and confirm is refused.
     */
    private String currChooseOccupation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_occupation_setting);
        unbinder = ButterKnife.bind(this);
        initView();
        // initView must run first because onGetKeys adds to the mAdapter that initView creates.
        initData();
    }

    private void initData() {
        currChooseOccupation = getIntent().getStringExtra("intent_key1");
        onGetKeys("occupation");
    }

    private void initView() {
        mTitleView.setTitleText("职业");
        mTitleView.setLeftButtonText("取消");
        mTitleView.setRightButtonText("确认");
        mTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onLeft() {
                finish();
                return true;
            }

            @Override
            public boolean onRight() {
                // With no choice, only a toast is shown and nothing is sent.
                if (StringUtil.isNullOrEmpty(currChooseOccupation)) {
                    ShowToast.Short(UserOccupationSettingActivity.this, "请选择你的职业");
                    return true;
                }
                updateUserInfo("occupation", currChooseOccupation);
                return true;
            }
        });

        mRlOccupation.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        (mAdapter = new MultiQuickAdapter<String>(getActivityContext(), R.layout.item_user_occupation_setting) {
            @Override
            public void convert(final BaseAdapterHelper helper, final String item) {
                if (item != null && helper != null) {
                    // Marks the row whose text equals the current choice. Rows are recycled, so
                    // GONE must be set explicitly for the other rows.
                    if (StringUtil.isNotEmpty(currChooseOccupation) && currChooseOccupation.equals(item)) {
                        helper.getView(R.id.ivChecked).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.ivChecked).setVisibility(View.GONE);
                    }
                    helper.setText(R.id.tvName, item).setOnClickListener(R.id.clRoot, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A click only changes the choice. notifyDataSetChanged rebinds every
                            // row so the old mark is cleared; for example, with choice "A",
                            // tapping "B" makes row A GONE and row B VISIBLE.
                            currChooseOccupation = item;
                            mAdapter.notifyDataSetChanged();
                        }
                    });

                }
            }
        }).setLoadingMore(false);
        mAdapter.setLoadingLayoutShowStatus(1);
        mRlOccupation.setAdapter(mAdapter);
    }

    /**
     * The value passed in is sent under intent_key1, the same key the result intent uses for the
     * saved choice.
     */
    public static void launchForResult(AppCompatActivity activity, String currCity, int requestCode) {
        Intent intent = new Intent(activity, UserOccupationSettingActivity.class);
        intent.putExtra("intent_key1", currCity);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 用户各个字段信息的修改
     */
    private void updateUserInfo(final String fieldName, final Object value) {
        buildTokenBasedParams().put(fieldName, value);

        //进行修改更新用户资料的操作
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<HashMap<String, String>>>() {
            // Observable.just(1) only starts the chain. The preceding observeOn(io) makes this
            // request run on an io thread, and the later observeOn delivers the result on the main
            // thread. doOnSubscribe shows the loading dialog when subscribe is called, and
            // doFinally hides it after either success or error.
            @Override
            public ObservableSource<HashMap<String, String>> apply(Integer integer) throws Exception {
                // The token is read from UserService at request time, on the io thread.
                return AppApi.updateUserInfo(UserOccupationSettingActivity.this, UserService.getInstance().getUserBean().getToken(), fieldName, value);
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
            public void accept(HashMap<String, String> data) throws Exception {
                ShowToast.Short(getActivityContext(), R.string.user_info_saved);
                // Stores currChooseOccupation as it is when the response arrives and persists the
                // cached user. The value is then handed back to the caller with RESULT_OK.
                userBean.setOccupation(currChooseOccupation);
                UserService.getInstance().updateUserBean(userBean);
                Intent intent = new Intent();
                intent.putExtra("intent_key1", currChooseOccupation);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failure is logged and shown to the user. The screen stays open with the selection kept.
                LUtils.e("UserMessageActivity-->updateUserInfo:" + throwable.toString());
                ShowToast.Short(UserOccupationSettingActivity.this, "保存失败，请重试");
            }
        });
    }

    /**
     * Fetches keyword lists for the given key and fills the adapter with the values of each entry
     * whose key is occupation. Null or empty responses leave the list empty. Errors are only
     * logged, and doFinally still hides the loading dialog.
     */
    public void onGetKeys(final String keyword) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseArrayModel<UserInfoKeywordsModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseArrayModel<UserInfoKeywordsModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getKeywords(keyword);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                hideLoadingDialog();
            }
        })
                .subscribe(new Consumer<BaseJavaResponseArrayModel<UserInfoKeywordsModel>>() {
                    @Override
                    public void accept(BaseJavaResponseArrayModel<UserInfoKeywordsModel> model) throws Exception {
                        if (model != null) {
                            ArrayList<UserInfoKeywordsModel> data = model.getData();
                            if (data != null && data.size() > 0) {
                                //根据keys解析数据
                                for (int i = 0; i < data.size(); i++) {
                                    UserInfoKeywordsModel itemData = data.get(i);
                                    if (itemData != null && "occupation".equals(itemData.getKey())) {
                                        occupationList = itemData.getValues();
                                        if (occupationList != null) {
                                            // If several entries carry the occupation key, the
                                            // values of each are added in turn.
                                            mAdapter.addAll(occupationList, false);
                                        }
                                    }
                                }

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
}
