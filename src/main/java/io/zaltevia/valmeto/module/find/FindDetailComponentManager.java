/*
 * Builds and looks up the child fragments that make up a find-detail screen, keyed by integer
 * component ids. parseComponentTypes turns a FindDetailModel into a sorted id list.
 * assembleComponents takes that list, gives each known id a fragment in its own container view
 * under the root layout, and adds all of them in one child-fragment transaction. getComponent
 * later finds a fragment again by the tag it was added with, which is its id as a string. The
 * single shared instance keeps no per-screen state: every call works only on the fragments and
 * views passed in.
 */
package io.zaltevia.valmeto.module.find;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.valmeto.module.find.ui.fragment.FindDetailAudioCompFragment;
import io.zaltevia.valmeto.module.find.ui.fragment.FindDetailRelationCompFragment;
import io.zaltevia.valmeto.module.find.ui.fragment.FindDetailSingleAudioCompFragment;
import io.zaltevia.valmeto.module.find.ui.fragment.FindDetailTextTitleCompFragment;
import io.zaltevia.valmeto.module.find.ui.fragment.FindDetailVideoCompFragment;
import io.zaltevia.valmeto.module.find.ui.fragment.FindDetailWebCompFragment;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailComponentManager;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.model.FindRelationModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FindDetailComponentManager implements IDetailComponentManager<FindDetailModel> {

    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static FindDetailComponentManager mInstance;

    private FindDetailComponentManager() {

    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized FindDetailComponentManager getInstance() {
        if (mInstance == null) {
            mInstance = new FindDetailComponentManager();
        }

        return mInstance;
    }

    /**
     * Expects an id list such as parseComponentTypes returns. If either weak reference has already
     * been cleared, it returns before adding any view or fragment.
     */
    @Override
    public void assembleComponents(WeakReference<Fragment> rootFragment,
                                   WeakReference<RelativeLayout> rootViewGroup,
                                   WeakReference<FragmentContainerView> autoPlayVideoLayout,
                                   ArrayList<Integer> componentTypes) {
        if (rootFragment.get() == null || rootViewGroup.get() == null) {
            return;
        }
        // Uses the child fragment manager, so the component fragments follow the root fragment's
        // lifecycle and getComponent must search the same manager.
        FragmentManager fragmentManager = rootFragment.get().getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Walks the list from the end, so the largest id is added first. For example, [2, 5, 7,
        // 10] adds containers in the order 10, 7, 5, 2. A null entry would fail when the switch
        // unboxes it.
        for (int i = componentTypes.size(); i > 0; i--) {
            Integer componentId = componentTypes.get(i - 1);
            SkeletonBaseFragment skeletonBaseFragment = null;
            // 除Web组件外，其余组件先以不可见状态加入
            boolean hideComponent = true;
            switch (componentId) {
                case 2: {
                    skeletonBaseFragment = FindDetailTextTitleCompFragment.newInstance();
                    break;
                }
                case 3: {
                    skeletonBaseFragment = FindDetailAudioCompFragment.newInstance();
                    break;
                }
                case 10: {
                    hideComponent = false;
                    skeletonBaseFragment = FindDetailWebCompFragment.newInstance();
                    break;
                }
                case 7: {
                    skeletonBaseFragment = FindDetailRelationCompFragment.newInstance();
                    break;
                }
                case 4: {
                    skeletonBaseFragment = FindDetailVideoCompFragment.newInstance();
                    break;
                }
                case 5: {
                    skeletonBaseFragment = FindDetailSingleAudioCompFragment.newInstance();
                    break;
                }

            }

            if (skeletonBaseFragment != null) {
                // Each component gets its own container with a freshly generated id. The fragment
                // is tagged with its component id so that getComponent can find it.
                FragmentContainerView tempDetailComponentView = new FragmentContainerView(rootFragment.get().getActivity());
                tempDetailComponentView.setId(ViewUtil.generateViewId());
                rootViewGroup.get().addView(tempDetailComponentView);
                fragmentTransaction.add(tempDetailComponentView.getId(), skeletonBaseFragment, String.valueOf(componentId));

                // Read after addView, because the parent supplies default layout params when the
                // view is added. Id 10 fills the parent in both directions; all other ids wrap
                // their content height.
                ViewGroup.LayoutParams layoutParams = tempDetailComponentView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (componentId == 10) {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                tempDetailComponentView.setLayoutParams(layoutParams);

                if (hideComponent) {
                    // INVISIBLE rather than GONE, so a hidden container still takes part in
                    // layout.
                    tempDetailComponentView.setVisibility(View.INVISIBLE);
                }
            }
        }
        // One commit covers every add, so all the components attach together. The commit is
        // asynchronous, so the fragments are not attached as soon as it returns.
        fragmentTransaction.commit();
    }

    /**
     * Returns null if the root fragment is gone, if no fragment has that tag, or if the
     * transaction that added it has not run yet.
     */
    @Override
    public Fragment getComponent(WeakReference<Fragment> rootFragment, int componentId) {
        if (rootFragment.get() == null) {
            return null;
        }

        Fragment findCompFragment = rootFragment.get().getChildFragmentManager().findFragmentByTag(String.valueOf(componentId));
        return findCompFragment;
    }

    /**
     * A null model gives an empty list, so assembleComponents then adds nothing. For example, a
     * model that is not a daily recommendation, has info type 2 and has a first relation with a
     * relation id gives [2, 5, 7, 10]. A daily recommendation of type 2 with no relations gives
     * [3, 10]. No id is added twice, so every fragment tag is unique.
     */
    @Override
    public ArrayList<Integer> parseComponentTypes(FindDetailModel detailModel) {
        ArrayList<Integer> componentTypeList = new ArrayList<>();
        if (detailModel == null) {
            return componentTypeList;
        }

        if (!detailModel.isEveryDayRecommandStatus()) {
            // 不是每日推荐
            componentTypeList.add(2);
        }

        // 按资源类型添加音频或视频组件
        if (detailModel.getInfoType() == 2) {
            if (detailModel.isEveryDayRecommandStatus()) {
                // 每日推荐
                componentTypeList.add(3);
            } else {
                componentTypeList.add(5);
            }
        } else if (detailModel.getInfoType() == 3) {
            componentTypeList.add(4);
        }

        // 首个关联资源有关联Id时加关联组件
        if (detailModel.getInfoFindRelationModelResource().size() > 0) {
            FindRelationModel findRelationModel = detailModel.getInfoFindRelationModelResource().get(0);
            if (StringUtil.isNotEmpty(findRelationModel.getRelationId())) {
                componentTypeList.add(7);
            }
        }

        // 发现详情Web加组件
        componentTypeList.add(10);

        // Puts the ids in ascending order whatever order they were added in.
        Collections.sort(componentTypeList, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });

        return componentTypeList;
    }

}
