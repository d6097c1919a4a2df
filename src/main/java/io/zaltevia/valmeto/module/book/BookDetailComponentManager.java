/*
 * Turns a book detail model into a sorted list of numeric component types, then mounts one child
 * fragment per type inside a host fragment. parseComponentTypes picks the types from
 * data.getType() and the jump list. assembleComponents walks that list in reverse, adding most
 * components in new containers appended to the RelativeLayout and putting type 6 into a separate
 * existing container, all in one transaction. Each fragment is tagged with its type as a string,
 * which is how getComponent finds it later.
 */
package io.zaltevia.valmeto.module.book;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;

import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.valmeto.module.book.ui.fragment.BookDetailAudioCompFragment;
import io.zaltevia.valmeto.module.book.ui.fragment.BookDetailFinishedMaskCompFragment;
import io.zaltevia.valmeto.module.book.ui.fragment.BookDetailOperateCompFragment;
import io.zaltevia.valmeto.module.book.ui.fragment.BookDetailTextTitleCompFragment;
import io.zaltevia.valmeto.module.book.ui.fragment.BookDetailTopGuideCompFragment;
import io.zaltevia.valmeto.module.book.ui.fragment.BookDetailVideoCompFragment;
import io.zaltevia.valmeto.module.book.ui.fragment.BookDetailWebCompFragment;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailComponentManager;
import io.zaltevia.lib.basic.model.BookDetailModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BookDetailComponentManager implements IDetailComponentManager<BookDetailModel> {

    /**
     * Created lazily under the class lock in getInstance; the manager holds no other state.
     */
    private static BookDetailComponentManager mInstance;

    public static synchronized BookDetailComponentManager getInstance() {
        if (mInstance == null) {
            mInstance = new BookDetailComponentManager();
        }
        return mInstance;
    }

    private BookDetailComponentManager() {

    }

    @Override
    public ArrayList<Integer> parseComponentTypes(BookDetailModel data) {

        ArrayList<Integer> componentTypes = new ArrayList<>();

        // A null model yields an empty list, so assembleComponents then adds nothing.
        if (data == null) {
            return componentTypes;
        }

        // Types 1 and 10 are always present for a non-null model. For example, type 2 with a
        // non-empty jump list collects 1, 3, 8, 10, 6 and sorts to 1, 3, 6, 8, 10; type 1 gives 1,
        // 2, 10.
        componentTypes.add(1);

        if (data.getType() == 1) {
            componentTypes.add(2);
        }

        if (data.getType() == 2) {
            componentTypes.add(3);
        } else if (data.getType() == 3) {
            componentTypes.add(4);
        }

        // getJumpList() is read only when the type is not 1 and must then be non-null; type 1
        // never gets component 8.
        if (data.getType() != 1 && data.getJumpList().size() > 0) {
            componentTypes.add(8);
        }

        componentTypes.add(10);

        // Type 6 is appended after 10, so the ascending sort below is what moves it ahead of 8 and
        // 10.
        if (data.getType() == 2 ||
                data.getType() == 3) {
            componentTypes.add(6);
        }

        // 顺序规则
        Collections.sort(componentTypes, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });

        return componentTypes;
    }

    @Override
    public void assembleComponents(WeakReference<Fragment> fragment, WeakReference<RelativeLayout> parentView, WeakReference<FragmentContainerView> idParentView, ArrayList<Integer> componentTypes) {

        if (fragment.get() == null || parentView.get() == null) {
            return;
        }

        FragmentTransaction transaction = fragment.get().getChildFragmentManager().beginTransaction();

        // Iterating from the highest type down means the lowest type's container is appended last
        // and so is drawn on top in the RelativeLayout; for 1, 3, 6, 8, 10 the containers are
        // added for 10, 8, 3, then 1.
        for (int i = componentTypes.size(); i > 0; i--) {

            Integer type = componentTypes.get(i - 1);

            SkeletonBaseFragment component = null;

            // 是否隐藏ui
            boolean hideUi = true;

            // Types 1, 6 and 10 stay visible; types 2, 3, 4 and 8 get containers that start
            // INVISIBLE.
            switch (type) {
                case 1:

                    component = BookDetailTopGuideCompFragment.newInstance();
                    hideUi = false;

                    break;
                case 6:

                    component = BookDetailFinishedMaskCompFragment.newInstance(0);
                    hideUi = false;

                    break;
                case 2:

                    component = BookDetailTextTitleCompFragment.newInstance();

                    break;
                case 3:

                    component = BookDetailAudioCompFragment.newInstance();

                    break;
                case 4:

                    component = BookDetailVideoCompFragment.newInstance();

                    break;
                case 8:

                    component = BookDetailOperateCompFragment.newInstance();

                    break;
                case 10:

                    component = BookDetailWebCompFragment.newInstance();
                    hideUi = false;

                    break;
            }

            // Any type without a case leaves component null and is skipped without creating a
            // container.
            if (component == null) {
                continue;
            }

            // Only this branch dereferences idParentView, which was not null-checked above.
            if (type == 6) {
                transaction.add(idParentView.get().getId(), component, String.valueOf(type));
            } else {

                // A fresh id per container gives each transaction.add its own distinct target
                // view.
                int idContainer = ViewUtil.generateViewId();

                FragmentContainerView vComponent = new FragmentContainerView(fragment.get().getActivity());
                vComponent.setId(idContainer);

                parentView.get().addView(vComponent);

                transaction.add(idContainer, component, String.valueOf(type));

                // Layout params are read only after addView, since that call is what gives the
                // container its default params.
                ViewGroup.LayoutParams params = vComponent.getLayoutParams();

                params.width = ViewGroup.LayoutParams.MATCH_PARENT;

                if (type == 10) {
                    // Type 10 fills the parent's height; every other component wraps its content.
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                vComponent.setLayoutParams(params);

                if (hideUi) {
                    vComponent.setVisibility(View.INVISIBLE);
                }

            }
        }

        // commit() is asynchronous, so getComponent may return null until the transaction has run.
        transaction.commit();
    }

    @Override
    public Fragment getComponent(WeakReference<Fragment> fragment, int type) {

        if (fragment.get() == null) {
            return null;
        }

        // Matches the tag given in assembleComponents, so type 6 finds the fragment placed in the
        // shared container.
        String fragmentTag = String.valueOf(type);

        return fragment.get().getChildFragmentManager().findFragmentByTag(fragmentTag);
    }

}
