/*
 * E-book category page. It takes the category id and name from its route extras, binds its title
 * view with ButterKnife, holds a BookCollectionShadow service binding from onCreate to onDestroy,
 * and hosts a FanDengPrefectureEBookListFragment for the category. Permission results are passed
 * on to the first non-null fragment.
 */
package io.zaltevia.valmeto.ebook.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.app.ebook.fragment.FanDengPrefectureEBookListFragment;

import java.util.List;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;

/**
 * 电子书分类
 */
@Route(path = "/ebook/FanDengPrefectureActivity")
public class FanDengPrefectureActivity extends EbookBaseActivity {

    public static final String CATEGORY_ID = "CATEGORY_ID";
    public static final String CATEGORY_NAME = "CATEGORY_NAME";

    /**
     * Filled from same-named string extras by the generated ARouter injector; null when the extra
     * is absent.
     */
    @Autowired(name = CATEGORY_ID)
    public String mCategoryId;
    @Autowired(name = CATEGORY_NAME)
    public String mCategoryName;

    @BindView(R.id.activity_fandeng_prefecture_tv_title_view)
    public TitleView mTvTitleView;

    /**
     * Created at most once by bookInit and unbound in onDestroy.
     */
    public BookCollectionShadow mBs;

    private void initTitleView() {
        mTvTitleView.setTitleText(mCategoryName);
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);
    }

    private void initFragment() {
        // After recreation the fragment manager already holds the fragment, so a second copy is
        // not added.
        if (this.getSupportFragmentManager().findFragmentById(R.id.activity_fandeng_prefecture_fragment) != null) {
            return;
        }
        FanDengPrefectureEBookListFragment fragment = FanDengPrefectureEBookListFragment.newInstance(mCategoryId);
        this.getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.activity_fandeng_prefecture_fragment, fragment)
                .show(fragment)
                .commitAllowingStateLoss();
    }

    /**
     * 初始化电子书
     */
    private void bookInit(){
        if (mBs == null) {
            mBs = new BookCollectionShadow();
            // Bound with the application context, not the activity itself.
            mBs.bindToService(getApplicationContext(), null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fandeng_prefecture);
        // Binding must precede initTitleView, because mTvTitleView is assigned by the binding.
        unbinder = ButterKnife.bind(this);

        // The book service is bound before the list fragment is added.
        bookInit();
        initTitleView();
        initFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a binding made in bookInit is released.
        if (mBs != null){
            mBs.unbind();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        // Only the first non-null fragment gets the result; the loop stops after it.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }
}
