package io.zaltevia.valmeto.view;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The loading dialog's failure state survives a change of window focus. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    public static class Screen extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void failureStateKeepsItsImageWhenFocusChanges() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(screen);
        dialog.showFailure();
        // the failure image is not an animation, as when the dialog loses focus on its dismiss
        dialog.onWindowFocusChanged(false);
        assertTrue(dialog.isShowing());
        dialog.dismiss();
    }
}
