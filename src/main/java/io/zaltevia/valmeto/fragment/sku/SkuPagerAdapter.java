/*
 * Builds the pager's page fragments once, in the constructor, from a list of skus, and serves them
 * by position. Each supported sku type maps to a page from its own provider or, for type 1, from
 * the /app/SkuBookFragment route. Entries that are null, of another type, or whose provider
 * returns null produce no page. For a non-empty input, mFragments and mSkuList grow together so
 * that a title index matches a page index, and getCount, getItem and getPageTitle only read these
 * lists.
 */
package io.zaltevia.valmeto.fragment.sku;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.camp.expose.manager.CampCompManager;
import io.zaltevia.app.ebook.expose.manager.EbookProviderManager;
import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.program.expose.manager.ProgramProviderManager;
import io.zaltevia.baselibrary.utils.GsonUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.lib.basic.base.fragment.SkuBaseFragment;
import io.zaltevia.lib.basic.skuhome.SkuModel;

import java.util.ArrayList;
import java.util.List;

public class SkuPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    /**
     * Holds only the skus that produced a page, in the same order as mFragments; it stays empty
     * when the input list is empty.
     */
    private List<SkuModel> mSkuList = new ArrayList<>();
    private int mCategoryId;
    private String mCategoryName;

    public SkuPagerAdapter(@NonNull FragmentManager fm, int behavior, List<SkuModel> skuList, int categoryId, String categoryName) {
        super(fm, behavior);
        mCategoryId = categoryId;
        mCategoryName = categoryName;
        initFragmentList(skuList);
    }

    /**
     * 初始化 fragment
     */
    private void initFragmentList(List<SkuModel> skuList) {
        mFragments = new ArrayList<>();
        String nextSkuTypeName = "";
        // An empty or null list still yields one book page with empty names, filters always shown
        // and no sku model.
        if (skuList == null || skuList.size() == 0) {
            //当前 sku 名字
            String skuTypeName = "";
            SkuBaseFragment skuFeifanFragment = (SkuBaseFragment) ARouter.getInstance().build("/app/SkuBookFragment")
                    .withString("current_sku_name", skuTypeName)
                    .withString("next_sku_name", nextSkuTypeName)
                    .withBoolean("always_show_filter", true)
                    .withInt("category_id", mCategoryId)
                    .withString("category_name", mCategoryName)
                    .withSerializable("sku_model", null)
                    .navigation();
            mFragments.add(skuFeifanFragment);

        } else {
            // Computed from the raw input size, with nulls and unsupported types included; one
            // valid sku plus a null entry gives false although only one page results.
            boolean alwaysShowFilter = skuList.size() == 1;
            for (int i = 0; i < skuList.size(); i++) {
                //后一个 sku
                nextSkuTypeName = "";
                // The last page, or one before a null entry, gets an empty next name. Otherwise
                // the name comes from the following entry, even if that entry produces no page.
                if (i != skuList.size() - 1 && skuList.get(i + 1) != null) {
                    nextSkuTypeName = skuList.get(i + 1).skuTypeName;
                }
                SkuModel skuModelParent = skuList.get(i);
                SkuBaseFragment hostFragment = null;
                if (skuModelParent != null) {
                    LogUtil.i("milo SkuPagerAdapter initFragmentList:" + GsonUtils.toJson(skuModelParent));
                    // Types 2 to 5 come from their matching provider and are cast to
                    // SkuBaseFragment, type 1 is built through the router with the sku model
                    // attached, and any other type leaves hostFragment null.
                    switch (skuModelParent.skuType) {
                        case 2:
                            //课程
                            Fragment programFragment = ProgramProviderManager.getprogramDataProvider().getSkuProgramFragment(skuModelParent.cateIds, skuModelParent.skuTypeName, nextSkuTypeName, alwaysShowFilter, mCategoryName, mCategoryId);
                            if (programFragment != null) {
                                hostFragment = (SkuBaseFragment) programFragment;
                            }
                            break;
                        case 3:
                            Fragment skuFeifanFragment = FeifanProviderManager.getFeifanDataProvider().getSkuFeifanFragment(skuModelParent.cateIds, skuModelParent.skuTypeName, nextSkuTypeName, alwaysShowFilter, mCategoryName, mCategoryId);
                            if (skuFeifanFragment != null) {
                                hostFragment = (SkuBaseFragment) skuFeifanFragment;
                            }
                            break;
                        case 4:
                            //电子书
                            Fragment eBookMainListFragment = EbookProviderManager.getEbookJumpProvider().getEBookMainList(skuModelParent.cateIds, skuModelParent.skuTypeName, nextSkuTypeName,alwaysShowFilter, mCategoryName, mCategoryId);
                            if (eBookMainListFragment != null) {
                                hostFragment = (SkuBaseFragment) eBookMainListFragment;
                            }
                            break;
                        case 5:
                            //训练营
                            Fragment campListFragment = CampCompManager.getCampDataProvider().getSkuCampFragment(skuModelParent.cateIds, skuModelParent.skuTypeName, nextSkuTypeName, alwaysShowFilter, mCategoryName, mCategoryId);
                            if (campListFragment != null) {
                                hostFragment = (SkuBaseFragment) campListFragment;
                            }
                            break;
                        case 1:
                                //图书
                                hostFragment = (SkuBaseFragment) ARouter.getInstance().build("/app/SkuBookFragment")
                                .withString("current_sku_name", skuModelParent.skuTypeName)
                                .withString("next_sku_name", nextSkuTypeName)
                                .withBoolean("always_show_filter", alwaysShowFilter)
                                .withInt("category_id", mCategoryId)
                                .withString("category_name", mCategoryName)
                                .withSerializable("sku_model", skuModelParent)
                                .navigation();
                        break;
                        default:
                        break;
                    }
                    // Skipped entries make the page count smaller than the sku count, so only skus
                    // that produce a page are kept in mSkuList for titles.
                    if(hostFragment != null) {
                        mFragments.add(hostFragment);
                        mSkuList.add(skuModelParent);
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return (mFragments == null) ? 0 : mFragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // For an empty input the single fallback page has no sku entry, so its title is an empty
        // string; otherwise position i reads the sku that built page i, and a null skuTypeName
        // gives a null title.
        if (mSkuList.size() == 0) {
            return "";
        }
        //标题
        String title = mSkuList.get(position).skuTypeName;
        return title;
    }

}
