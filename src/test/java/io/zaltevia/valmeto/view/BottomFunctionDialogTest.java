/*
 * Shows BottomFunctionDialog with two rows, then recreates the host activity as a rotation would.
 * It finds the restored sheet by its tag and counts the rows in its dialog content.
 */
package io.zaltevia.valmeto.view;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The bottom sheet keeps its rows when its screen is recreated, e.g. on rotation. */
@RunWith(RobolectricTestRunner.class)
public class BottomFunctionDialogTest {

    /**
     * A host activity that only sets an AppCompat theme before super.onCreate, since AppCompat
     * views inflated in it need such a theme.
     */
    public static class Screen extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void recreatedSheetKeepsItsRows() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        BottomFunctionDialog.build(Arrays.asList(
                new BottomFunctionDialog.BottomFunctionItem(1, "分享", 0),
                new BottomFunctionDialog.BottomFunctionItem(0, "取消", -1)))
                .show(controller.get().getSupportFragmentManager(), "sheet");
        // Runs the show transaction now, so the sheet is in the fragment manager before recreate
        // saves state.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        controller.recreate();
        BottomFunctionDialog sheet = (BottomFunctionDialog) controller.get().getSupportFragmentManager().findFragmentByTag("sheet");
        ViewGroup rows = (ViewGroup) sheet.getDialog().findViewById(android.R.id.content);
        // Two items were built, so the first child of the restored dialog's content must hold
        // exactly two children.
        assertEquals(2, ((ViewGroup) rows.getChildAt(0)).getChildCount());
        sheet.dismiss();
    }
}
