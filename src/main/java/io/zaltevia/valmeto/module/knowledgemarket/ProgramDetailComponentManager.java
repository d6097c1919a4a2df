/*
 * Turns a program detail model into a sorted list of integer component codes, then builds one
 * child fragment per known code inside a wrapper layout, and looks those fragments up again by
 * code. Callers run parseComponentTypes first, pass its list to assembleComponents, and later call
 * getComponent with the same code. Each fragment is tagged with its code as a string, and that tag
 * is how the two methods find each other's work.
 */
package io.zaltevia.valmeto.module.knowledgemarket;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;

import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailComponentManager;
import io.zaltevia.valmeto.module.knowledgemarket.model.ProgramDetailModel;
import io.zaltevia.valmeto.module.knowledgemarket.ui.fragment.ProgramDetailAudioCompFragment;
import io.zaltevia.valmeto.module.knowledgemarket.ui.fragment.ProgramDetailTopGuideCompFragment;
import io.zaltevia.valmeto.module.knowledgemarket.ui.fragment.ProgramDetailVideoCompFragment;
import io.zaltevia.valmeto.module.knowledgemarket.ui.fragment.ProgramDetailWebCompFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ProgramDetailComponentManager implements IDetailComponentManager {

    /**
     * Single shared instance, created lazily on the first getInstance call.
     */
    private static ProgramDetailComponentManager mInstance;

    private ProgramDetailComponentManager() {

    }

    /**
     * Synchronized so that two threads making the first call at once still get the same object.
     */
    public static synchronized ProgramDetailComponentManager getInstance() {
        if (mInstance == null) {
            mInstance = new ProgramDetailComponentManager();
        }
        return mInstance;
    }

    @Override
    public void assembleComponents(WeakReference<Fragment> fragment, WeakReference<RelativeLayout> rlWrapComponents, WeakReference<FragmentContainerView> flTopAdvertContainer, ArrayList<Integer> componentList) {
        // Returns without doing anything if the host fragment or the wrapper layout has already
        // been collected.
        if (fragment.get() == null || rlWrapComponents.get() == null) {
            return;
        }
        FragmentTransaction transaction = fragment.get().getChildFragmentManager().beginTransaction();
        // Walks the list from its end. For [1, 3, 10] the order is 10, then 3, then 1, so the view
        // for the lowest code is added last and is drawn above the others.
        for (int i = componentList.size(); i > 0; i--) {
            Integer componentType = componentList.get(i - 1);
            // Codes 3 and 4 start invisible, while 1 and 10 start visible. A code with no case
            // leaves targetFragment null and adds nothing.
            boolean isHide = true;
            SkeletonBaseFragment targetFragment = null;
            switch (componentType) {
                case 1:
                    isHide = false;
                    targetFragment = ProgramDetailTopGuideCompFragment.newInstance();
                    break;
                case 3:
                    targetFragment = ProgramDetailAudioCompFragment.newInstance();
                    break;
                case 4:
                    targetFragment = ProgramDetailVideoCompFragment.newInstance();
                    break;
                case 10:
                    isHide = false;
                    targetFragment = ProgramDetailWebCompFragment.newInstance();
                    break;
                default:
                    break;
            }
            if (targetFragment != null) {
                FragmentContainerView fragmentLayout = new FragmentContainerView(fragment.get().getActivity());
                fragmentLayout.setId(ViewUtil.generateViewId());
                // addView supplies default layout params, so getLayoutParams below returns a
                // non-null value only because this line runs first.
                rlWrapComponents.get().addView(fragmentLayout);
                // The tag is the code's string form, which is what getComponent passes to
                // findFragmentByTag.
                transaction.add(fragmentLayout.getId(), targetFragment, String.valueOf(componentType));
                ViewGroup.LayoutParams layoutParams = fragmentLayout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Only the web component (10) fills the height. Every other component wraps its
                // content.
                if (componentType == 10) {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                fragmentLayout.setLayoutParams(layoutParams);
                if (isHide) {
                    fragmentLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
        // All the adds go in one commit. The commit is scheduled rather than run at once, so a tag
        // lookup made right away may not find these fragments yet.
        transaction.commit();
    }

    @Override
    public Fragment getComponent(WeakReference<Fragment> fragment, int type) {
        if (fragment.get() == null) {
            return null;
        }
        // Returns null when no fragment carries the tag for this code.
        return fragment.get().getChildFragmentManager().findFragmentByTag(String.valueOf(type));
    }

    @Override
    public ArrayList<Integer> parseComponentTypes(Object data) {
        ArrayList<Integer> componentList = new ArrayList<>();
        if (data == null) {
            return componentList;
        }
        // Any non-null data that is not a ProgramDetailModel throws ClassCastException here.
        ProgramDetailModel model = (ProgramDetailModel) data;
        // 构建组件组
        componentList.add(1);
        // Type 2 gives [1, 3, 10], type 3 gives [1, 4, 10], and any other type gives [1, 10].
        if (model.getType() == 2) {
            componentList.add(3);
        } else if (model.getType() == 3) {
            componentList.add(4);
        }
        componentList.add(10);
        // 从小到大排序
        Collections.sort(componentList, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });
        return componentList;
    }
}
