/*
 * Inflates the camp comment row under an AppCompat theme, binds it through the generated binding
 * class, fills in a name, a comment and a like count, and lays it out 1080 pixels wide. It then
 * checks where the like area and the comment text lie relative to the user name. The helper at
 * sums offsets up to the row's root so that positions can be compared across nested views. A
 * second test checks that the generated mapper turns BR ids back into variable names.
 */
package io.zaltevia.app.camp.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import io.zaltevia.app.camp.BR;
import io.zaltevia.app.camp.DataBinderMapperImpl;
import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.databinding.ItemCampCommentBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A camp comment's like button, which the camp page listens on, holds its icon and count and has room to be tapped; the comment lies under the name. */
@RunWith(RobolectricTestRunner.class)
public class CampCommentRowTest {

    @Test
    public void theLikeButtonHoldsItsIconBesideTheName() {
        // Wraps the application in an AppCompat theme so that the layout's theme attributes
        // resolve when it is inflated.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // Inflating against a FrameLayout without attaching gives the root FrameLayout layout
        // params while keeping it detached.
        View root = LayoutInflater.from(context).inflate(R.layout.item_camp_comment, new FrameLayout(context), false);
        ItemCampCommentBindingImpl row = new ItemCampCommentBindingImpl(null, root);
        row.itemCampUserName.setText("Chen Listener");
        row.itemCampCommentContent.setText("One chapter a day.");
        row.itemLikeCount.setText("3");
        // The width is fixed at 1080 and the height unbounded, so the row takes the height its
        // content needs.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        // The like icon must sit directly inside the tappable like area.
        assertSame(row.itemClickLike, row.itemFuncLike.getParent());
        assertTrue(row.itemClickLike.getWidth() > 0 && row.itemClickLike.getHeight() > 0);
        int[] name = at(row.itemCampUserName, root), content = at(row.itemCampCommentContent, root), like = at(row.itemClickLike, root);
        // The comment's top must be below the name's top, and the like area must start right of
        // the name's right edge.
        assertTrue(content[1] > name[1] && like[0] > name[0] + row.itemCampUserName.getWidth());
    }

    @Test
    public void theCampBindingVariablesAreNamedByTheirIds() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        assertEquals("address", mapper.convertBrIdToString(BR.address));
        assertEquals("item", mapper.convertBrIdToString(BR.item));
        assertEquals("camp", mapper.convertBrIdToString(BR.camp));
    }

    /** Where a view lies in the row. */
    private static int[] at(View view, View root) {
        // Walks from the view up to root, adding each view's offset within its parent; root's own
        // offset is left out, so the result is relative to root. A view that is not under root
        // ends in a NullPointerException once the walk passes the top.
        int[] at = new int[2];
        for (View v = view; v != root; v = (View) v.getParent()) {
            at[0] += v.getLeft();
            at[1] += v.getTop();
        }
        return at;
    }
}
