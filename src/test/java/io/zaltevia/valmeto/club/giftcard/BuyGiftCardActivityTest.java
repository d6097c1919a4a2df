package io.zaltevia.valmeto.club.giftcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import io.zaltevia.app.StandInApp;
import io.zaltevia.valmeto.club.giftcard.buygift.BuyGiftCardActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The page of one gift card style, with its covers and cart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class BuyGiftCardActivityTest {

    /** A page closed while its card is asked for gets no answer on its unbound views. */
    @Test
    public void aPageClosedBeforeItsCardCameIsNotAnswered() {
        // the request waits on schedulers that run only when told; what the app reports of an answer that fails is kept
        TestScheduler later = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> later);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> later);
        List<Throwable> reported = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(reported::add);
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), BuyGiftCardActivity.class)
                    .putExtra(BuyGiftCardActivity.GIFT_CARD_ID, "1");
            Robolectric.buildActivity(BuyGiftCardActivity.class, open).setup().pause().stop().destroy();
            later.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(), reported);
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
            RxJavaPlugins.setComputationSchedulerHandler(null);
            RxJavaPlugins.setErrorHandler(null);
        }
    }
}
