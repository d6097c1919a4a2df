/*
 * Builds and looks up the child fragments that make up a Feifan detail page. parseComponentTypes
 * turns a FeifanDetailModel into an ascending list of integer component codes. assembleComponents
 * then creates a FragmentContainerView in the parent RelativeLayout for each code it knows and
 * adds the matching fragment in one transaction, tagged with the code. getComponent finds a
 * fragment by that tag in the parent's child FragmentManager, so the codes tie the three methods
 * together.
 */
package io.zaltevia.valmeto.module.feifan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;
import io.zaltevia.valmeto.fragment.FeifanDetailIncludeAlbumFragment;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailComponentManager;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;
import io.zaltevia.valmeto.module.feifan.ui.fragment.FeiFanDetailAudioCompFragment;
import io.zaltevia.valmeto.module.feifan.ui.fragment.FeiFanDetailVideoCompFragment;
import io.zaltevia.valmeto.module.feifan.ui.fragment.FeifanDetailOperateCompFragment;
import io.zaltevia.valmeto.module.feifan.ui.fragment.FeifanDetailWebCompFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FeifanDetailComponentManager implements IDetailComponentManager {

    private static FeifanDetailComponentManager mInstance;

    private FeifanDetailComponentManager() {

    }

    public static synchronized FeifanDetailComponentManager getInstance() {
        if (mInstance == null) {
            mInstance = new FeifanDetailComponentManager();
        }
        return mInstance;
    }

    @Override
    public void assembleComponents(WeakReference<Fragment> parentFragment, WeakReference<RelativeLayout> parentLayout, WeakReference<FragmentContainerView> fragmentContainer, ArrayList<Integer> componentTypeList) {
        // Both references must still be alive; if either has been cleared, nothing is added and no
        // transaction is started.
        if (parentFragment.get() == null || parentLayout.get() == null) {
            return;
        }
        FragmentManager fragmentManager = parentFragment.get().getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Walks the list from its end, so with [3, 8, 9, 10] the H5 container is added first and
        // the audio one last. In a RelativeLayout, later children are drawn above earlier ones, so
        // lower codes end up on top.
        for (int i = componentTypeList.size(); i > 0; i--) {
            int componentType = componentTypeList.get(i-1);
            SkeletonBaseFragment fragment = null;
            boolean goneFlag = true;
            // Codes without a case leave fragment null and get no container at all.
            switch (componentType) {
                case 3: // 音频
                    SkeletonBaseFragment audioFragment = FeiFanDetailAudioCompFragment.newInstance();
                    fragment = audioFragment;
                    break;
                case 4: // 视频
                    SkeletonBaseFragment videoFragment = FeiFanDetailVideoCompFragment.newInstance();
                    fragment = videoFragment;
                    break;
                case 8: // 运营跳转
                    SkeletonBaseFragment operateFragment = FeifanDetailOperateCompFragment.newInstance();
                    fragment = operateFragment;
                    break;
                case 9: // 专辑
                    SkeletonBaseFragment albumFragment = FeifanDetailIncludeAlbumFragment.newInstance();
                    fragment = albumFragment;
                    break;
                case 10: // H5
                    // goneFlag false keeps only the H5 container visible; the others start
                    // INVISIBLE, which hides them but still reserves their layout space.
                    goneFlag = false;
                    SkeletonBaseFragment webFragment = FeifanDetailWebCompFragment.newInstance();
                    fragment = webFragment;
                    break;
                default:
                    break;
            }
            if (fragment != null) {
                FragmentContainerView tempView = new FragmentContainerView(parentFragment.get().getActivity());
                tempView.setId(ViewUtil.generateViewId());
                parentLayout.get().addView(tempView);
                // The tag String.valueOf(componentType), for example "10", is the key getComponent
                // uses to find this fragment.
                transaction.add(tempView.getId(), fragment, String.valueOf(componentType));
                // addView without explicit params gives the view default layout params from the
                // parent, so getLayoutParams is non-null here and only width and height need
                // changing.
                ViewGroup.LayoutParams params = tempView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (componentType == 10) {
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                tempView.setLayoutParams(params);
                if (goneFlag) {
                    tempView.setVisibility(View.INVISIBLE);
                }
            }
        }
        // commit schedules the transaction rather than running it at once, so getComponent may
        // return null until the FragmentManager has executed it.
        transaction.commit();

    }

    @Override
    public Fragment getComponent(WeakReference<Fragment> parentFragment, int componentType) {
        if (parentFragment.get() == null) {
            return null;
        }
        return parentFragment.get().getChildFragmentManager().findFragmentByTag(String.valueOf(componentType));
    }

    @Override
    public ArrayList<Integer> parseComponentTypes(Object data) {
        ArrayList<Integer> componentTypes = new ArrayList<>();
        if (data == null) {
            return componentTypes;
        }
        // data must be a FeifanDetailModel; any other type throws ClassCastException.
        FeifanDetailModel model = (FeifanDetailModel)data;

        // 音频
        if (model.getType() == 2) {
            componentTypes.add(3);
        }
        // 视频
        else if (model.getType() == 3) {
            componentTypes.add(4);
        }

        // 运营跳转列表
        if (model.getType() != 1 && model.getJumpList().size() > 0) {
            componentTypes.add(8);
        }

        // 专辑跳转
        if (model.getType() == 2) {
            componentTypes.add(9);
        }

        // H5默认加载
        componentTypes.add(10);

        // Sorting ascending fixes the order that assembleComponents then walks backward.
        Collections.sort(componentTypes, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });

        return componentTypes;
    }

}
