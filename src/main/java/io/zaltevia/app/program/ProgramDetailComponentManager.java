/*
 * Builds the component fragments of a program detail page as a singleton IDetailComponentManager.
 * parseComponentTypes turns a ProgramDetailModel into a sorted list of component ids.
 * assembleComponents adds one child fragment per id in a single transaction and tags each with its
 * id as a string. getComponent finds a component again by that tag in the parent's child
 * FragmentManager. The comments name the ids: 1 top guide, 3 audio, 4 video, 6 finished mask, 10
 * web page.
 */
package io.zaltevia.app.program;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;

import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.app.program.fragment.ProgramDetailAudioCompFragment;
import io.zaltevia.app.program.fragment.ProgramDetailTopGuideCompFragment;
import io.zaltevia.app.program.fragment.ProgramDetailVideoCompFragment;
import io.zaltevia.app.program.fragment.ProgramDetailVideoFinishedMaskCompFragment;
import io.zaltevia.app.program.fragment.ProgramDetailWebCompFragment;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailComponentManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ProgramDetailComponentManager implements IDetailComponentManager<ProgramDetailModel> {
    private static ProgramDetailComponentManager mInstance;

    private ProgramDetailComponentManager() {

    }

    /**
     * Creates the single instance on first call; synchronized, so two threads calling at once
     * cannot build two instances.
     */
    public static synchronized ProgramDetailComponentManager getInstance() {
        if (mInstance == null) {
            mInstance = new ProgramDetailComponentManager();
        }
        return mInstance;
    }

    @Override
    public void assembleComponents(WeakReference<Fragment> fragmentWeakReference, WeakReference<RelativeLayout> rlFragmentRoot, WeakReference<FragmentContainerView> fragmentContainer, ArrayList<Integer> mComponentTypes) {
        // Returns early if the host fragment or the root layout has been collected.
        // fragmentContainer is only read for id 6.
        if (fragmentWeakReference.get() == null || rlFragmentRoot.get() == null) {
            return;
        }

        //组装Fragment组件
        SkeletonBaseFragment fragment;
        // Every component goes into this one transaction, committed at the end. commit only
        // schedules the transaction, so the fragments are not yet attached when the method
        // returns.
        FragmentTransaction fragmentTransaction = fragmentWeakReference.get().getChildFragmentManager()
                .beginTransaction();

        int componentIndex = 0;
        // componentIndex stays 0, so the loop visits every entry from last to first. For the video
        // list [1, 4, 6, 10] the order is 10, 6, 4, 1, so the web container is added to
        // rlFragmentRoot before the video and top-guide containers.
        for (int i = mComponentTypes.size(); i > componentIndex; i--) {
            Integer componentId = mComponentTypes.get(i - 1);


            fragment = null;
            // Set only for the two player components, whose containers are added but hidden.
            boolean invisible = false;

            switch (componentId) {
                case 3:
                    //音频播放器组件
                    fragment = ProgramDetailAudioCompFragment.newInstance();
                    invisible = true;
                    break;
                case 1:
                    //顶部引导组件
                    fragment = ProgramDetailTopGuideCompFragment.newInstance();
                    break;
                case 4:
                    //视频播放器组件
                    fragment = ProgramDetailVideoCompFragment.newInstance();
                    invisible = true;
                    break;
                case 6:
                    //视频播放结束遮罩组件
                    fragment = ProgramDetailVideoFinishedMaskCompFragment.newInstance(1);
                    break;
                case 10:
                    //H5组件
                    fragment = ProgramDetailWebCompFragment.newInstance();
                    break;
                // An id without a case leaves fragment null and adds nothing.
                default:
                    break;
            }
            if (fragment != null) {
                //视频播放结束遮罩组件直接add到外部容器
                if (componentId == 6) {
                    // The mask goes into the caller's container instead of a new one in
                    // rlFragmentRoot, so none of the layout settings below apply to it.
                    fragmentTransaction.add(fragmentContainer.get().getId(), fragment, String.valueOf(componentId));
                } else {
                    // Each other component gets its own container with a freshly generated id,
                    // because FragmentTransaction.add targets a container by view id.
                    FragmentContainerView container = new FragmentContainerView(fragmentWeakReference.get().getActivity());
                    container.setId(ViewUtil.generateViewId());
                    rlFragmentRoot.get().addView(container);
                    fragmentTransaction.add(container.getId(), fragment, String.valueOf(componentId));

                    //设置布局参数
                    ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                    // getLayoutParams is non-null here because addView gave the child default
                    // parameters. The width always matches the parent.
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Only the web component fills the height; every other container wraps its
                    // content.
                    if (componentId == 10) {
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    } else {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    container.setLayoutParams(layoutParams);

                    if (invisible) {
                        // INVISIBLE rather than GONE, so the hidden player container still takes
                        // its space in the layout.
                        container.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        fragmentTransaction.commit();
    }

    @Override
    public Fragment getComponent(WeakReference<Fragment> parentFragmentWeakReference, int id) {
        if (parentFragmentWeakReference.get() == null) {
            return null;
        }
        // The lookup uses the same tags as assembleComponents, so id 4 finds the fragment added
        // with tag "4". It returns null when no component with that tag was added.
        return parentFragmentWeakReference.get().getChildFragmentManager().findFragmentByTag(String.valueOf(id));
    }

    @Override
    public ArrayList<Integer> parseComponentTypes(ProgramDetailModel mProgramDetailModel) {
        ArrayList<Integer> componentTypes = new ArrayList<>();
        // A null model yields an empty list, so assembleComponents then commits an empty
        // transaction.
        if (mProgramDetailModel == null) {
            return componentTypes;
        }
        componentTypes.add(1); //头部

        if (mProgramDetailModel.getType() == 2) { //2=音频
            componentTypes.add(3);
        } else if (mProgramDetailModel.getType() == 3) {//3=视频
            componentTypes.add(4);
        }

        // The web component is always included. Before sorting, type 2 gives [1, 3, 10], type 3
        // gives [1, 4, 10, 6] and any other type gives [1, 10].
        componentTypes.add(10); //web详情

        if (mProgramDetailModel.getType() == 3) {//视频
            componentTypes.add(6); //视频播放结束遮罩
        }

        //将componentTypes中的组件ID从小到大排序
        Collections.sort(componentTypes, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });
        // The list comes back ascending, for example [1, 4, 6, 10] for video, which
        // assembleComponents then walks in reverse.
        return componentTypes;
    }
}
