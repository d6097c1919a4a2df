package io.zaltevia.app.camp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.app.camp.main.CampMainActivity;
import io.zaltevia.app.camp.model.CampMainListModel;
import io.zaltevia.app.camp.model.CampMainRespModel;
import io.zaltevia.app.camp.presenter.CampMainPresenter;
import io.zaltevia.baselibrary.base.bean.PageModel;
import io.zaltevia.start.ShadowRouteClassUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The camp list screen's presenter loads the first page of camps from the API server
 * stand-in, as CampMainActivity asks it on its first refresh. The search test shares its sandbox
 * (instrumentedPackages): BaseApi keeps the gateway host of the first application that loads it,
 * so no test with another stand-in may come first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.baselibrary.http")
public class CampMainPresenterTest {

    @Test
    public void theFirstPageHoldsTheServersCamps() throws Exception {
        AtomicReference<CampMainRespModel> data = new AtomicReference<>();
        AtomicReference<PageModel> page = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        CampMainPresenter.View view = new CampMainPresenter.View() {
            @Override
            public void onGetIndexSuccess(CampMainRespModel model, PageModel place) {
                page.set(place);
                data.set(model);
            }

            @Override
            public void onGetIndexFailure(Throwable e) {
                error.set(e);
            }
        };
        new CampMainPresenter.Impl(view).onGetIndex(new PageModel(1, 10));
        for (long end = System.currentTimeMillis() + 60_000; data.get() == null && error.get() == null; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: data.get() == null && error.get() == null");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        List<String> titles = new ArrayList<>();
        for (CampMainListModel camp : data.get().getTrainingCampInfos()) {
            titles.add(camp.getTitle());
        }
        assertEquals(List.of("21-Day Reading Camp", "Writing Camp"), titles);
        assertEquals(2, page.get().getTotalCount());
    }

    /** With the server out of reach, the first load fails: the retry view shows and the pull-to-refresh header ends. */
    @Test
    @Config(shadows = ShadowRouteClassUtils.class)
    public void aFailedFirstLoadEndsTheRefresh() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        StandInApp.server.stop();
        try {
            CampMainActivity activity = Robolectric.buildActivity(CampMainActivity.class).setup().get();
            View failed = activity.findViewById(R.id.load_failed_view);
            StandInLooper.waitFor(() -> failed.getVisibility() == View.VISIBLE);
            PtrFrameLayout header = activity.findViewById(R.id.training_camp_main_ptr);
            StandInLooper.waitFor(() -> !header.isRefreshing());
        } finally {
            StandInApp.server.start(StandInApp.port);
            ARouter.getInstance().destroy();
        }
    }
}
