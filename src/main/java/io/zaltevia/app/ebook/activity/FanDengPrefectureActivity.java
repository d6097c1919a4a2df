/*
 * Category list screen. It takes the category id and name from route extras, shows the name in a
 * bound title bar, and hosts FanDengPrefectureEBookListFragment for that id. It binds a
 * BookCollectionShadow to the library service on create and unbinds it on destroy. Permission
 * results are passed on to the first non-null fragment.
 */
package io.zaltevia.app.ebook.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.ebook.fragment.FanDengPrefectureEBookListFragment;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.ebook.app.R;

import java.util.List;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;

/**
 * 专区 列表页
 */
@Route(path = "/ebook/FanDengPrefectureActivity")
public class FanDengPrefectureActivity extends EbookBaseActivity {

    public static final String CATEGORY_ID = "CATEGORY_ID";
    public static final String CATEGORY_NAME = "CATEGORY_NAME";

    /**
     * 专区id
     */
    @Autowired(name = CATEGORY_ID)
    public String mCategoryId;

    /**
     * 专区名称
     */
    @Autowired(name = CATEGORY_NAME)
    public String mCategoryName;

    /**
     * 标题
     */
    @BindView(R.id.activity_fandeng_prefecture_tv_title_view)
    public TitleView mTvTitleView;

    public BookCollectionShadow mBs;

    /**
     * 书架初始化
     */
    private void bookInit() {
        //此处添加处理书架
        if (mBs == null) {
            // Created and bound once; the null check keeps a second call from binding another
            // instance, and onDestroy unbinds it.
            mBs = new BookCollectionShadow();
            mBs.bindToService(getApplicationContext(), null);
        }
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // After recreation the fragment manager already restores the list fragment, so adding
        // another would stack a duplicate in the same container.
        if (getSupportFragmentManager().findFragmentById(R.id.activity_fandeng_prefecture_fragment) != null) {
            return;
        }
        FanDengPrefectureEBookListFragment fanDengPrefectureEBookListFragment = FanDengPrefectureEBookListFragment.newInstance(mCategoryId);
        // commitAllowingStateLoss lets the add go through even if state has already been saved, at
        // the cost of it being lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.activity_fandeng_prefecture_fragment, fanDengPrefectureEBookListFragment).show(fanDengPrefectureEBookListFragment).commitAllowingStateLoss();
    }

    private void initTitleView() {
        mTvTitleView.setTitleText(mCategoryName);
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fandeng_prefecture);
        // Binding needs the layout set first, and initTitleView needs the bound title view.
        unbinder = ButterKnife.bind(this);
        bookInit();
        initTitleView();
        initFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBs != null) {
            mBs.unbind();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList == null) {
            return;
        }
        // Only the first non-null fragment receives the result; the loop stops there.
        for (Fragment fragment : fragmentList) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }
}
