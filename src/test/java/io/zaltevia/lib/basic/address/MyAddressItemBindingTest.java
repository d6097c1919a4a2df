/*
 * Inflates the "my addresses" row layout and binds it through the generated
 * ItemMyAddressBindingImpl. It then checks each bound view after executePendingBindings, first for
 * a default address and then for the same model changed to non-default.
 */
package io.zaltevia.lib.basic.address;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.databinding.ItemMyAddressBindingImpl;

/** A row of "my addresses" shows the contact, the masked mobile, the whole address and the default mark. */
@RunWith(RobolectricTestRunner.class)
public class MyAddressItemBindingTest {

    @Test
    public void rowShowsTheAddressItIsBoundTo() {
        // The tag check confirms the inflated root carries the tag the binding mapper keys on, so
        // building the binding directly matches the normal lookup.
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_my_address, null, false);
        // the way the module's DataBinderMapperImpl binds a view tagged layout/item_my_address_0
        assertEquals("layout/item_my_address_0", row.getTag());
        // The binding gets a null component and the row itself as its root view.
        ItemMyAddressBindingImpl binding = new ItemMyAddressBindingImpl(null, row);

        UserAddressModel address = new UserAddressModel();
        address.setContactName("李雷");
        address.setContactMobile("13800001234");
        address.setProvinceName("浙江省");
        address.setCityName("杭州市");
        address.setCountyName("西湖区");
        address.setDetailedAddress("文三路 1 号");
        address.setDefaultAddress(true);
        binding.setVarAddress(address);
        // Setting the variable only schedules the update; executePendingBindings applies it now,
        // on this thread, so the asserts see the new text.
        binding.executePendingBindings();

        assertEquals("李雷", binding.itemUsername.getText().toString());
        // Compares with blurContactMobile instead of a literal, so the row must show whatever mask
        // the model produces.
        assertEquals(address.blurContactMobile(), binding.itemMobile.getText().toString());
        // The whole address is province, city, county and street joined by single spaces.
        assertEquals("浙江省 杭州市 西湖区 文三路 1 号", binding.itemAddress.getText().toString());
        assertEquals(View.VISIBLE, binding.itemMarkDefault.getVisibility());

        address.setDefaultAddress(false);
        // The same object, changed, is set again so the binding evaluates it anew and hides the
        // default mark with GONE.
        binding.setVarAddress(address);
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.itemMarkDefault.getVisibility());
    }
}
