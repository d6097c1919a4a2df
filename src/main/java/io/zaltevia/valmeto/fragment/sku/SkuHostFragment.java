/*
 * Hosts a pager of sku tabs for one category and chooses which skus to show, either straight from
 * the passed category or by merging it with experiment data. On the first resume after the view is
 * created it reads the arguments and calls initData. With the abTest flag set, the category's
 * visible skus are used at once; otherwise layer_7 and layer_8 experiments are requested and
 * onExperimentRequestComplete feeds composeSku. Once a sku list is settled, initView builds a new
 * SkuPagerAdapter from mSkuList. composeSku and deleteHideData edit mBookHeadCategory.skus in
 * place, so the category object ends up holding only the shown skus.
 */
package io.zaltevia.valmeto.fragment.sku;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.baselibrary.utils.GsonUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.book.GroupABTestObserver;
import io.zaltevia.valmeto.databinding.FragmentSkuHostBinding;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.listener.OnSkuEventListener;
import io.zaltevia.lib.basic.model.BookHeadCategoryModel;
import io.zaltevia.lib.basic.model.ComprehensiveABTestModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.skuhome.SkuModel;
import io.zaltevia.lib.basic.util.SkuManager;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类目页 sku
 */
public class SkuHostFragment extends SkeletonBaseFragment implements OnSkuEventListener, BaseTestView<List<ExperimentGroupVO>> {

    public static final String BOOK_HEAD_CATEGORY = "BOOK_HEAD_CATEGORY";
    public static final String AB_TEST = "AB_TEST";
    private BookHeadCategoryModel mBookHeadCategory;
    private FragmentSkuHostBinding mBinding;
    /**
     * The skus actually shown, in pager order; initView and the scroll methods read it, and it is
     * cleared before each rebuild.
     */
    private List<SkuModel> mSkuList = new ArrayList<>();
    private boolean mAbTest;
    /**
     * Reset to true in onCreateView so that a recreated view is filled again on its next onResume.
     */
    private boolean mIsFirstLoad = true;
    private GroupABTestObserver mSkuComprehensiveObserver;
    /**
     * Set when a layer_7 group with a non-empty parameter was handled, so
     * onExperimentRequestComplete can fall back to composeSku(null) otherwise.
     */
    private boolean mIsSkuBackSuccess;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * 创建实例
     */
    public static SkuHostFragment newInstance(BookHeadCategoryModel bookHeadCategory, boolean abTest){
        SkuHostFragment skuHostFragment = new SkuHostFragment();
        Bundle bundle = new Bundle();
        // The category travels as a Serializable argument and is read back in getBundleData on the
        // first resume.
        bundle.putSerializable(BOOK_HEAD_CATEGORY,bookHeadCategory);
        bundle.putBoolean(AB_TEST,abTest);
        skuHostFragment.setArguments(bundle);
        return skuHostFragment;
    }

    /**
     * 获取传参
     */
    private void getBundleData(){
        if(getArguments() != null){
            mBookHeadCategory = (BookHeadCategoryModel) getArguments().getSerializable(BOOK_HEAD_CATEGORY);
            mAbTest = getArguments().getBoolean(AB_TEST);
        }
    }

    /**
     * 合并 sku 标签
     */
    private void composeSku(SkuExperimentV0 skuModelList){
        mSkuList.clear();
        // With no experiment skus only skuType 1 is kept; for example, local types 1, 2 and 4
        // leave just the type 1 sku. Null entries are skipped when flagging and deleteHideData
        // leaves them in place, so they are copied into mSkuList too.
        if(skuModelList == null || skuModelList.skus == null || skuModelList.skus.size() == 0){
            //没有实验数据，只保留 skuType 为 1 的标签
            if(mBookHeadCategory != null && mBookHeadCategory.skus != null && mBookHeadCategory.skus.size() != 0){
                for(SkuModel skuModel : mBookHeadCategory.skus){
                    if(skuModel == null){
                        continue;
                    }
                    if(skuModel.skuType == 1){
                        skuModel.showFlag = 1;
                    }else{
                        skuModel.showFlag = 0;
                    }
                }
                deleteHideData();
                //赋值
                mSkuList.addAll(mBookHeadCategory.skus);
            }
            // initView runs even when the category has no skus, giving the adapter an empty list.
            initView();
        }else{
            if(mBookHeadCategory == null || mBookHeadCategory.skus == null || mBookHeadCategory.skus.size() == 0){
                initView();
            }else{
                //默认都隐藏
                for(SkuModel skuModel : mBookHeadCategory.skus){
                    if(skuModel == null){
                        continue;
                    }
                    skuModel.showFlag = 0;
                }
                // index counts only non-null server entries, so sort values run 0, 1, 2 without
                // gaps; with server types 4 then 1, the local type 4 sku gets sort 0 and type 1
                // gets sort 1, and any local sku the server did not list stays hidden and is
                // removed.
                int index = 0;
                //匹配数据
                for(SkuModel skuModel : skuModelList.skus){
                    if(skuModel == null){
                        continue;
                    }
                    skuModel.sort = index;
                    //判断是否有传递
                    isContain(skuModel);
                    index ++;
                }
                //删除隐藏数据
                deleteHideData();
                //按照服务器的顺序
                Collections.sort(mBookHeadCategory.skus, (a, b) -> a == null ? (b == null ? 0 : 1) : (b == null ? -1 : a.compareTo(b)));
                //赋值
                mSkuList.addAll(mBookHeadCategory.skus);
                initView();
            }
        }
    }

    //服务器返回的 sku 标记为显示，并同步排序
    private void isContain(SkuModel skuModel){
        // Matching is by skuType only and stops at the first local hit, so a duplicate local type
        // stays hidden; server skus with no local match are ignored. composeSku has already
        // checked that mBookHeadCategory.skus is non-null.
        for(SkuModel skuLocal : mBookHeadCategory.skus){
            if(skuLocal == null){
                continue;
            }
            if(skuModel.skuType == skuLocal.skuType){
                skuLocal.showFlag = 1;
                skuLocal.sort = skuModel.sort;
                break;
            }
        }
    }

    //删除隐藏的 sku
    private void deleteHideData(){
        if(mBookHeadCategory != null && mBookHeadCategory.skus != null && mBookHeadCategory.skus.size() != 0){
            // After remove, later items shift left, so i is stepped back to re-check the same
            // slot; for flags [0, 1] the first pass removes index 0, i becomes -1, and the loop's
            // i++ returns to 0 to test the former second item.
            for(int i = 0; i < mBookHeadCategory.skus.size();i++){
                SkuModel skuModel = mBookHeadCategory.skus.get(i);
                if(skuModel != null && skuModel.showFlag == 0){
                    mBookHeadCategory.skus.remove(skuModel);
                    i = i - 1;
                }
            }
        }
    }

    @Override
    public void scrollToNextTab() {
        if (mBinding == null || mBinding.viewPager == null) {
            return;
        }
        int currentItem = mBinding.viewPager.getCurrentItem();
        int nextItem = currentItem + 1;
        // Stops at the last entry of mSkuList rather than wrapping around.
        if(nextItem < mSkuList.size()){
            mBinding.viewPager.setCurrentItem(nextItem,true);
        }
    }

    public void scrollToTargetSku(int skuType) {
        if (mBinding == null || mBinding.viewPager == null) {
            return;
        }
        if (mSkuList == null || mSkuList.size() == 0) {
            return;
        }

        // When no sku has the requested type, the pager falls back to the first page.
        int targetIndex = 0;
        for(int i = 0; i < mSkuList.size(); i++){
            SkuModel skuModel = mSkuList.get(i);
            if(skuModel != null && skuType == skuModel.skuType) {
                targetIndex = i;
                break;
            }
        }

        mBinding.viewPager.setCurrentItem(targetIndex);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        mSkuList.clear();
        if(mBookHeadCategory == null){
            return;
        }
        // A true abTest flag means the passed skus are used directly and no experiment request is
        // made; in the other branch the fragment itself is handed to the observer as its view.
        if(!mAbTest){
            //初始化 abTest
            mSkuComprehensiveObserver = new GroupABTestObserver(SkuHostFragment.this, false);
            //去请求 abTest
            requestSkuComprehensiveTest();
        }else{
            //直接使用传入的标签
            if(mBookHeadCategory.skus != null && mBookHeadCategory.skus.size() != 0){
                //删除隐藏数据
                deleteHideData();
                //重新赋值
                mSkuList.clear();
                mSkuList.addAll(mBookHeadCategory.skus);
            }
            initView();
        }
    }

    /**
     * These layer ids match the cases handled in onExperimentRequestComplete.
     */
    private List<String> getAbTestIdList(){
        List<String> list = new ArrayList<>();
        list.add("layer_7");
        list.add("layer_8");
        return list;
    }

    /**
     * 请求 abTest 实验
     */
    private void requestSkuComprehensiveTest() {
        if (mSkuComprehensiveObserver == null){
            return;
        }
        mSkuComprehensiveObserver.requestExperiments(getAbTestIdList());
    }

    private void initView(){
        //是否为单独显示
        boolean alwaysShowFilter = (mSkuList == null || mSkuList.size() == 1 || mSkuList.size() == 0);
        int categoryId = 0;
        String categoryName = "";
        if(mBookHeadCategory != null){
            categoryId = mBookHeadCategory.id;
            categoryName = mBookHeadCategory.name;
        }
        // Stores whether tabs are shown under a key built from the category id and the user's uid,
        // so category 12 writes to SP_59_12_ followed by the uid; a null category uses id 0.
        SharePreferencesUtil.getInstance().putBoolean(BaseLibApplication.getApplication(), "zaltevia_normal",  "SP_59_" + categoryId + "_" + UserService.getInstance().getUserBean().getUid(), !alwaysShowFilter);

        SkuPagerAdapter pager = new SkuPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, mSkuList, categoryId, categoryName);
        mBinding.viewPager.setAdapter(pager);
        // Each initView call creates a new adapter, so the listener from an earlier call is
        // removed first; otherwise page selections would be reported once per earlier call.
        if (mPageChangeListener != null) {
            mBinding.viewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mBinding.viewPager.addOnPageChangeListener(mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // The bounds check covers a position with no entry in mSkuList, and a null entry
                // sends an empty sku name.
                if(mBookHeadCategory != null && mSkuList != null && mSkuList.size() != 0 && position < mSkuList.size()){
                    String skuTypeValue = "";
                    if(mSkuList.get(position) != null){
                        skuTypeValue = mSkuList.get(position).skuTypeName;
                    }
                    //点击标签神策
                    SensorDataWrapper.mainHomepageCategoryClick(mBookHeadCategory.name, SkuManager.getGroupId(mBookHeadCategory.id),"选择sku", "", skuTypeValue,"","", UserService.getInstance().getUserStatus());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        if(alwaysShowFilter){
            mBinding.tabs.setVisibility(View.GONE);
        }else{
            mBinding.tabs.setVisibility(View.VISIBLE);
            //绑定
            mBinding.tabs.attachToViewPager(mBinding.viewPager);
            //默认第0位
            mBinding.viewPager.setCurrentItem(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //DataBinding
        mBinding = (FragmentSkuHostBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_sku_host, container, false);
        mIsFirstLoad = true;
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBinding != null) {
            // The binding is released in onDestroy rather than when the view is destroyed, so it
            // stays set until the fragment itself goes away.
            mBinding.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Arguments are read and data set up once per created view, while the load event below is
        // sent on every resume.
        if (mIsFirstLoad) {
            mIsFirstLoad = !mIsFirstLoad;
            getBundleData();
            initData();
        }

        //神策数据
        int cateId = 0;
        String cateName = "";
        if(mBookHeadCategory != null){
            cateId = mBookHeadCategory.id;
            cateName = mBookHeadCategory.name;
        }
        SensorDataWrapper.mainHomepageCategoryLoad(cateName, SkuManager.getGroupId(cateId), UserService.getInstance().getUserStatus());
    }

    @Override
    public void onExperimentRequestComplete(List<ExperimentGroupVO> data) {
        //sku 数据是否返回了
        mIsSkuBackSuccess = false;
        // A missing or empty result falls back to the no-experiment rule in composeSku.
        if(data == null || data.size() == 0){
            composeSku(null);
        }else{
            for(ExperimentGroupVO experimentGroupVO : data){
                if(experimentGroupVO == null){
                    continue;
                }
                // Groups with an empty parameter are ignored, so a layer_7 group without one leads
                // to the fallback below.
                if(StringUtil.isNotEmpty(experimentGroupVO.parameter)){
                    switch (experimentGroupVO.layerId) {
                        case "layer_7":
                            // If layer_7 appears more than once, composeSku runs again on the
                            // category list already filtered by the earlier run.
                            SkuExperimentV0 skuModelList = GsonUtils.fromJson(experimentGroupVO.parameter, SkuExperimentV0.class);
                            //合并 sku 显示
                            composeSku(skuModelList);
                            //返回了
                            mIsSkuBackSuccess = true;
                            break;
                        case "layer_8":
                            ComprehensiveABTestModel comprehensiveABTestModel =
                                    GsonUtils.fromJson(experimentGroupVO.parameter, ComprehensiveABTestModel.class);
                            // A parameter that parses to null stores an empty string, so any
                            // filter stored under this key before is overwritten.
                            if(comprehensiveABTestModel == null){
                                SharePreferencesUtil.getInstance().putString(getActivityContext(), "zaltevia_normal", "SP_57_" + UserService.getInstance().getUserBean().getUid(),"");
                            }else{
                                SharePreferencesUtil.getInstance().putString(getActivityContext(), "zaltevia_normal", "SP_57_" + UserService.getInstance().getUserBean().getUid(),comprehensiveABTestModel.comprehensiveFilter);
                            }
                            break;
                    }
                }
            }
            //如果没有请求成功
            if(!mIsSkuBackSuccess){
                composeSku(null);
            }
        }
    }
}
