/*
 * Builds the generated address-row binding on a themed inflated layout. It checks the views after
 * an explicit executePendingBindings, then sets a second model with no explicit call and idles the
 * main looper. This shows the data binding runtime applies a later model on the next main-thread
 * pass.
 */
package io.zaltevia.lib.basic.databinding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.lib.basic.R;

/** A committed binding finds its views in the inflated layout and shows its model (data binding runtime). */
@RunWith(RobolectricTestRunner.class)
public class ItemMyAddressBindingTest {

    @Test
    public void addressRowShowsItsModelAndFollowsTheNextOne() {
        // Wraps the application in an AppCompat Light theme so theme attributes the layout uses
        // resolve during inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light);
        View root = LayoutInflater.from(context).inflate(R.layout.item_my_address, null, false);
        ItemMyAddressBinding binding = new ItemMyAddressBindingImpl(null, root);

        // The mobile 13812345678 is shown as 138****5678: the first three and last four digits are
        // kept and the middle four are masked.
        binding.setVarAddress(new UserAddressModel(1, 11, "浙江省", 12, "杭州市", 13, "西湖区", 14, "",
                "文三路 1 号", true, "张三", "13812345678"));
        binding.executePendingBindings();
        assertEquals("张三", binding.itemUsername.getText().toString());
        assertEquals("138****5678", binding.itemMobile.getText().toString());
        assertEquals("浙江省 杭州市 西湖区 文三路 1 号", binding.itemAddress.getText().toString());
        assertEquals(View.VISIBLE, binding.itemMarkDefault.getVisibility());

        // a later model reaches the views on the main thread's next pass, without an explicit call
        binding.setVarAddress(new UserAddressModel(2, 11, "浙江省", 12, "宁波市", 13, "海曙区", 14, "",
                "中山路 2 号", false, "李四", "13900001111"));
        // No executePendingBindings here; idling the main looper runs the rebind the binding
        // scheduled when its variable changed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("李四", binding.itemUsername.getText().toString());
        assertEquals("浙江省 宁波市 海曙区 中山路 2 号", binding.itemAddress.getText().toString());
        // The second model's default flag is false, so the mark switches from VISIBLE to GONE.
        assertEquals(View.GONE, binding.itemMarkDefault.getVisibility());
    }
}
