package io.zaltevia.valmeto.club.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** B1: a collection folder opens with the books that the user collected into it on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class CollectionDetailActivityTest {

    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void theFolderListsTheCollectedBooks() throws InterruptedException {
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        String token = StandInLogin.logIn("13800000001", "123456");
        JsonObject collect = new JsonObject();
        collect.addProperty("token", token);
        collect.addProperty("resourceType", 1);
        collect.addProperty("id", "102");
        StandInApp.server.answer("/resource-orchestration-system/favorite/v100/add", collect);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionDetailActivity.class)
                .putExtra(CollectionDetailActivity.COLLECTION_ID, 1L);
        CollectionDetailActivity activity = Robolectric.buildActivity(CollectionDetailActivity.class, intent).setup().get();
        MultiQuickAdapter<?> books = (MultiQuickAdapter<?>) activity.mRcvBookList.getAdapter();
        for (int i = 0; i < 500 && books.getDataCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, books.getDataCount());
        assertEquals("Deep Focus", ((CollectionDetailModel.Book) books.getItem(0)).bookName);
        assertEquals("My favourites", activity.mTvName.getText().toString());
    }
}
