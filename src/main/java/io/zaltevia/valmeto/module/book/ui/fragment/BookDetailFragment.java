/*
 * Book detail page host that hands its layout to BookDetailComponentManager. parseComponentTypes
 * turns the detail model into a list of component type ids, and assembleComponents builds those
 * components into the component and mask containers. setUserVisibleHint relies on the same ids,
 * used as child fragment tags, to forward visibility to each child. The class also reports whether
 * the jump list holds a recommend entry, logs an event when the guide mask shows, and routes video
 * sharing to the activity's title component.
 */
package io.zaltevia.valmeto.module.book.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.zaltevia.baselibrary.bean.common.DetailOperateModel;
import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.valmeto.module.book.BookDetailComponentManager;
import io.zaltevia.valmeto.module.book.ui.activity.BookDetailActivity;
import io.zaltevia.lib.basic.detail.base.detail.DetailBaseFragment;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.sensors.SensorDataWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BookDetailFragment extends DetailBaseFragment<BookDetailModel> {

    public static BookDetailFragment newInstance() {
        BookDetailFragment fragment = new BookDetailFragment();
        return fragment;
    }

    @Override
    public boolean hasRecommend() {
        boolean hasRecommend = false;
        // A missing model or an empty jump list means there is no recommendation.
        if (mDetailModel == null || mDetailModel.getJumpList() == null || mDetailModel.getJumpList().isEmpty()) {
            return hasRecommend;
        }
        JumpModel jumpModel = null;
        for (DetailOperateModel operateModel : mDetailModel.getJumpList()) {
            jumpModel = operateModel.getFields();
            // The first entry whose fields have view "recommend" ends the search; entries with
            // null fields are skipped.
            if (jumpModel != null && "recommend".equals(jumpModel.view)) {
                hasRecommend = true;
                break;
            }
        }
        return hasRecommend;
    }

    @Override
    public ArrayList<Integer> parseComponentTypes() {
        return BookDetailComponentManager.getInstance().parseComponentTypes(mDetailModel);
    }

    @Override
    public void assembleComponents() {
        // The fragment and its containers are passed as weak references, so the manager holds no
        // strong reference to them.
        BookDetailComponentManager.getInstance().assembleComponents(new WeakReference<>(this), new WeakReference<>(mComponentsContainer), new WeakReference<>(mMaskContainer), mComponentTypes);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentManager fragmentManager = null;
        // getChildFragmentManager throws while the fragment is not attached to a host; in that
        // case the hint is not forwarded to the children.
        try {
            fragmentManager = getChildFragmentManager();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (mComponentTypes != null && mComponentTypes.size() > 0) {
            //获取当前展示的view的fragment，即通知显示出来，必须进行事件派发
            Fragment targetFragment;
            for (Integer key : mComponentTypes) {
                LogUtil.e("myPrint", "BookDetailFragment -> setUserVisibleHint-2：" + key);
                // Children are found by the string form of their type; for example, type 5 is
                // looked up under tag "5". Types with no added fragment are ignored.
                targetFragment = fragmentManager.findFragmentByTag(String.valueOf(key));
                if (targetFragment != null) {
                    LogUtil.e("myPrint", "BookDetailFragment -> setUserVisibleHint-3");
                    targetFragment.setUserVisibleHint(isVisibleToUser);
                }
            }

        }


    }

    @Override
    public void onVideoShared() {
        // The cast assumes the host is BookDetailActivity; sharing opens only when its title
        // component exists.
        BookDetailActivity activity = (BookDetailActivity) getActivity();
        if (activity != null && activity.mTitleCompFragment != null) {
            activity.mTitleCompFragment.openShare();
        }
    }

    @Override
    public void showMask() {
        super.showMask();
        // The popup label follows the base class's audio check: an audio fragment gets the audio
        // guide label, otherwise the video one.
        SensorDataWrapper.appPopWindowShow("书籍详情页", isAudioFragment() ? "音频引导弹窗" : "视频引导弹窗");
    }
}
