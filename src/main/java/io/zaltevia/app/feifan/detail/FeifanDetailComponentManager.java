/*
 * Turns a feifan detail model into an ascending list of component type codes, then builds one
 * child fragment per code inside a host fragment. parseComponentTypes decides which codes apply.
 * assembleComponents gives each fragment its own new container view in the root layout, tags it
 * with the code as a string, and adds them all in one transaction. getComponent later finds a
 * fragment again by that tag. The shared instance keeps no state besides itself.
 */
package io.zaltevia.app.feifan.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.zaltevia.app.feifan.detail.ui.fragment.FeiFanDetailAudioCompFragment;
import io.zaltevia.app.feifan.detail.ui.fragment.FeiFanDetailVideoCompFragment;
import io.zaltevia.app.feifan.detail.ui.fragment.FeifanDetailOperateCompFragment;
import io.zaltevia.app.feifan.detail.ui.fragment.FeifanDetailTopGuideFragment;
import io.zaltevia.app.feifan.detail.ui.fragment.FeifanDetailWebCompFragment;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.feifan.fragment.FeifanDetailTextTitleCompFragment;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailComponentManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FeifanDetailComponentManager implements IDetailComponentManager<FeifanDetailModel> {

    private static FeifanDetailComponentManager mInstance;

    public static synchronized FeifanDetailComponentManager getInstance() {
        if (mInstance == null) {
            mInstance = new FeifanDetailComponentManager();
        }
        return mInstance;
    }

    private FeifanDetailComponentManager() {

    }

    @Override
    public void assembleComponents(WeakReference<Fragment> weakReference,
                                   WeakReference<RelativeLayout> weakRootView, WeakReference<FragmentContainerView> weakContainerView, ArrayList<Integer> types) {

        if(weakReference.get() == null || weakRootView.get() == null){
            return;
        }

        FragmentManager fragmentManager = weakReference.get().getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Walks the list from last to first, so for [1, 2, 10] the web container is added to the
        // root first and the top guide last; without layout rules a RelativeLayout draws later
        // children over earlier ones.
        for (int i = types.size(); i > 0; i--) {
            Integer type = types.get(i - 1);

            Fragment fragment = null;
            // Stays true for text title, audio, video and operate, whose containers start
            // INVISIBLE; top guide and web are shown at once. A code with no case leaves fragment
            // null and adds no container.
            boolean hidterLayout = true;
            // component types: 1 top guide, 2 text title, 3 audio, 4 video, 8 operate, 10 web
            switch (type) {
                case 1:
                    fragment = FeifanDetailTopGuideFragment.newInstance();
                    hidterLayout = false;
                    break;
                case 2:
                    fragment = FeifanDetailTextTitleCompFragment.newInstance();
                    break;
                case 3:
                    fragment = FeiFanDetailAudioCompFragment.newInstance();
                    break;
                case 4:
                    fragment = FeiFanDetailVideoCompFragment.newInstance();
                    break;
                case 10:
                    fragment = FeifanDetailWebCompFragment.newInstance();
                    hidterLayout = false;
                    break;
                case 8:
                    fragment = FeifanDetailOperateCompFragment.newInstance();
                    break;
            }
            if(fragment != null){
                FragmentContainerView tempWeakContainerView = new FragmentContainerView(weakReference.get().getActivity());
                // A unique id is needed because the transaction attaches the fragment by container
                // id.
                tempWeakContainerView.setId(ViewUtil.generateViewId());
                weakRootView.get().addView(tempWeakContainerView);
                transaction.add(tempWeakContainerView.getId(), fragment, String.valueOf(type));
                // Layout params are non-null here only because addView has already assigned
                // defaults; width and height are then overridden.
                ViewGroup.LayoutParams layoutParams= tempWeakContainerView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                // Only the web component fills the parent's height; all others wrap their content.
                if (type == 10) {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                tempWeakContainerView.setLayoutParams(layoutParams);
                if(hidterLayout) {
                    tempWeakContainerView.setVisibility(View.INVISIBLE);
                }
            }
        }
        // One commit attaches every component fragment together; commit runs asynchronously, so
        // the fragments are not attached yet when this method returns.
        transaction.commit();
    }

    @Override
    public Fragment getComponent(WeakReference<Fragment> weakReference, int type) {
        // Returns null if the host fragment is gone or no child carries the tag; the tag is
        // String.valueOf(type), matching assembleComponents.
        if(weakReference.get() == null){
            return null;
        }
        FragmentManager fragmentManager = weakReference.get().getChildFragmentManager();
        return fragmentManager.findFragmentByTag(String.valueOf(type)) ;
    }

    /**
     * 飞帆类型详情取型组件对应的类型逻辑
     * @param data 飞帆类型详情
     * @return 返回需要取到的组件集合
     */
    @Override
    public ArrayList<Integer> parseComponentTypes(FeifanDetailModel data) {
        ArrayList<Integer> result = new ArrayList<>();
        if(data == null){
            return result;
        }

        // Top guide (1) and web (10) are added for any non-null model, so the smallest result is
        // [1, 10].
        result.add(1);

        // detail types: 1 text, 2 audio, 3 video
        if (data.getType() == 1) {
            result.add(2);
        }

        if (data.getType() == 2) {
            result.add(3);
        }else if (data.getType() == 3) {
            result.add(4);
        }

        // The operate component needs a non-text model with at least one jump entry; getJumpList
        // must return a list here, not null.
        if (data.getType() != 1 && data.getJumpList().size() > 0) {
            result.add(8);
        }

        result.add(10);

        // Sorting keeps codes ascending; for example, an audio model with jump entries yields [1,
        // 3, 8, 10], which assembleComponents then walks backwards.
        Collections.sort(result, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });
        return result;
    }
}
