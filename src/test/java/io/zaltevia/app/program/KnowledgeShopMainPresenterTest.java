package io.zaltevia.app.program;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.program.contract.IKnowledgeShopMainContract;
import io.zaltevia.app.program.expose.entity.KnowledgeCourseVo;
import io.zaltevia.app.program.presenter.KnowledgeShopMainPresenter;
import io.zaltevia.lib.basic.model.BookHeadCategoryModel;
import io.zaltevia.lib.basic.model.KnowledgeMainResponseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * K1: the course market's presenter loads the market's main page from the API server stand-in,
 * as KnowledgeMarketActivity asks it: its head categories become the tabs, its hot module lists
 * the courses. Shares the camp test's sandbox (see CampMainPresenterTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.baselibrary.http")
public class KnowledgeShopMainPresenterTest {

    @Test
    public void theMarketShowsTheServersCategoriesAndCourses() throws Exception {
        AtomicReference<KnowledgeMainResponseModel> data = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        IKnowledgeShopMainContract.IKnowledgeShopMainView view = new IKnowledgeShopMainContract.IKnowledgeShopMainView() {
            @Override
            public void onRequestSuccess(KnowledgeMainResponseModel model) {
                data.set(model);
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                error.set(throwable);
            }
        };
        new KnowledgeShopMainPresenter(null, view).onRequestKnowledgeShopMain(false);
        for (int i = 0; i < 500 && data.get() == null && error.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        List<String> tabs = new ArrayList<>();
        for (BookHeadCategoryModel category : data.get().getHeadCategories()) {
            tabs.add(category.name);
        }
        assertEquals(List.of("Communication", "Management"), tabs);
        List<String> hot = new ArrayList<>();
        for (KnowledgeCourseVo course : data.get().getHot().getCourseVOList()) {
            hot.add(course.getTitle());
        }
        assertEquals(List.of("Speaking with Confidence", "Data for Managers"), hot);
    }
}
