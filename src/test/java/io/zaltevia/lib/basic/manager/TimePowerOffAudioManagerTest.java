/*
 * Drives the sleep timer singleton with Robolectric's main looper clock and counts the broadcasts
 * that carry its stop action. Each test starts a timer and advances simulated minutes. A timer
 * that runs out sends one stop and resets its position and duration; a cancelled one sends none.
 * After each test the timer is cancelled so the shared singleton starts the next one switched off.
 */
package io.zaltevia.lib.basic.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** A sleep timer counts down and, when it runs out, tells the player to stop and turns itself off. */
@RunWith(RobolectricTestRunner.class)
public class TimePowerOffAudioManagerTest {

    /**
     * The selection position the manager returns to once no timer runs, as both tests assert.
     */
    private static final int OFF_POSITION = 7;

    /**
     * Counts only the broadcasts whose action is the timer's stop action, ignoring any other
     * broadcast.
     */
    private static int stopRequests(Application app) {
        int count = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (TimePowerOffAudioManager.TIME_POWER_OFF_INTENT_ACTION.equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    @After
    public void turnOff() {
        // Cancelled with a null context, since this reset needs no broadcast check.
        TimePowerOffAudioManager.getInstance().cancelTimePowerOff(null);
    }

    @Test
    public void tenMinuteTimerStopsPlaybackWhenItRunsOut() {
        Application app = RuntimeEnvironment.getApplication();
        TimePowerOffAudioManager manager = TimePowerOffAudioManager.getInstance();
        List<TimePowerOffAudioManager.TimePowerOffSelection> selections = TimePowerOffAudioManager.getTimePowerOffSelections();
        // With no timer set, the selected position names the OFF_WITH_NON selection.
        assertEquals(TimePowerOffAudioManager.OFF_WITH_NON, selections.get(manager.getSelectTimePosition()).getType());

        // Starts the timer at selection 1 with that selection's own duration.
        manager.setTimePowerOff(app, 1, selections.get(1).getDurationMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(0, stopRequests(app));
        assertEquals(1, manager.getSelectTimePosition());
        // Five minutes in, no stop has been sent and at most five minutes remain: ten minus the
        // five passed.
        assertTrue(manager.getDuration() <= 5 * 60 * 1000L);

        // Six more minutes bring the total to eleven, past the ten-minute end, so exactly one stop
        // is sent, the position returns to 7 and the duration to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertEquals(1, stopRequests(app));
        assertEquals(OFF_POSITION, manager.getSelectTimePosition());
        assertEquals(0L, manager.getDuration());
    }

    @Test
    public void cancelledTimerNeverStopsPlayback() {
        Application app = RuntimeEnvironment.getApplication();
        TimePowerOffAudioManager manager = TimePowerOffAudioManager.getInstance();
        // A 30-minute timer at position 3 is cancelled after one minute; the next 40 minutes pass
        // its original end without any stop.
        manager.setTimePowerOff(app, 3, 30 * 60 * 1000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        manager.cancelTimePowerOff(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(40));
        assertEquals(0, stopRequests(app));
        assertEquals(OFF_POSITION, manager.getSelectTimePosition());
    }
}
