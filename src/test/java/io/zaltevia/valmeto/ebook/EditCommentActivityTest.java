/*
 * Checks the 500-character limit of EditCommentActivity's comment field when text is inserted at
 * the cursor.
 */
package io.zaltevia.valmeto.ebook;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import io.zaltevia.app.StandInApp;
import io.zaltevia.valmeto.ebook.activity.EditCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class EditCommentActivityTest {

    /** A paste past the 500-character limit loses what is over it, and the cursor stays after what was kept. */
    @Test
    public void aLongPasteIsCutAtTheCursor() {
        EditCommentActivity page = Robolectric.buildActivity(EditCommentActivity.class).setup().get();
        EditText text = page.mEtContent;
        text.setText("0123456789");
        text.setSelection(5);
        // Inserting into the Editable passes through the field's input filters. 10 existing
        // characters plus 2000 inserted would make 2010, so only 490 x's fit. The result is 5 +
        // 490 + 5 = 500 characters, with the cursor at 5 + 490 = 495.
        text.getText().insert(5, "x".repeat(2000));
        assertEquals("01234" + "x".repeat(490) + "56789", text.getText().toString());
        assertEquals(495, text.getSelectionEnd());
    }
}
