/*
 * Opens search screens by router path. The fragment methods return new instances carrying an int
 * mode, and the default fragment also gets a TextSwitchModel under pre. The activity methods start
 * SearchUnitActivity or SearchExplainActivity. mARouter is assigned only in init, which must run
 * before any jump. The three SearchUnitActivity overloads send the same mode and pre extras and
 * differ only in how the activity is started.
 */
package io.zaltevia.app.search.serviceimpl;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.search.expose.jump.ISearchJumpProvider;
import io.zaltevia.app.search.fragment.searchassociation.SearchAssociationFragment;
import io.zaltevia.app.search.fragment.searchdefault.SearchDefaultFragment;
import io.zaltevia.app.search.fragment.searchunitresult.SearchUnitResultFragment;
import io.zaltevia.baselibrary.bean.TextSwitchModel;

@Route(path = "/search/ISearchJumpProvider")
public class SearchJumpProviderImpl implements ISearchJumpProvider {
    /**
     * Router singleton; null until init.
     */
    private ARouter mARouter;

    @Override
    public void init(Context context) {
        mARouter = ARouter.getInstance();
    }

    @Override
    public Fragment jumpSearchAssociationFragment(int mode) {
        SearchAssociationFragment fragment =  (SearchAssociationFragment) mARouter.build("/search/SearchAssociationFragment")
                .withInt("mode", mode)
                .navigation();
        return fragment;
    }

    @Override
    public Fragment jumpSearchDefaultFragment(int mode, TextSwitchModel preModel) {
        SearchDefaultFragment fragment = (SearchDefaultFragment) mARouter.build("/search/SearchDefaultFragment")
                .withInt("mode",mode)
                .withSerializable("pre", preModel)
                .navigation();
        return fragment;
    }

    @Override
    public void jumpSearchExplainActivity(String searchWord, String promotionUrl) {
        // The promotion URL goes under KEY_FILE_PATH, a key whose name differs from the
        // parameter's; the activity reads it by that key.
        mARouter.build("/search/SearchExplainActivity")
                .withString("KEY_SEARCH_WORD", searchWord)
                .withString("KEY_FILE_PATH", promotionUrl)
                .navigation();
    }

    @Override
    public void jumpSearchUnitActivity(int mode, TextSwitchModel model) {
        // No caller activity is given, so no result can be returned to one.
        mARouter.build("/search/SearchUnitActivity")
                .withInt("mode",mode)
                .withSerializable("pre", model)
                .navigation();
    }

    @Override
    public Fragment jumpSearchUnitResultFragment(int mode) {
        SearchUnitResultFragment fragment = (SearchUnitResultFragment) mARouter.build("/search/SearchUnitResultFragment")
                .withInt("mode",mode)
                .navigation();
        return fragment;
    }

    @Override
    public void jumpSearchUnitActivity(Activity activity, int mode, TextSwitchModel model,int type) {
        // Passing the activity and type makes ARouter start it for a result, with type as the
        // request code seen in the caller's onActivityResult.
        mARouter.build("/search/SearchUnitActivity")
                .withInt("mode",mode)
                .withSerializable("pre", model)
                .navigation(activity,type);
    }

    @Override
    public void jumpSearchUnitActivity(Activity activity, int mode, TextSwitchModel model, int enterAnim, int exitAnim, int type) {
        // Same as above, plus enter and exit animation resources applied when the activity starts.
        mARouter.build("/search/SearchUnitActivity")
                .withInt("mode",mode)
                .withSerializable("pre", model)
                .withTransition(enterAnim, exitAnim)
                .navigation(activity,type);
    }
}
