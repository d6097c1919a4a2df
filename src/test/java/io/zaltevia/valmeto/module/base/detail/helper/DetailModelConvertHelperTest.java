/*
 * Checks that a content JSON string with a resource id, a type of 1 and a title, but no media URL
 * fields, converts to a Discover detail model that keeps that title.
 */
package io.zaltevia.valmeto.module.base.detail.helper;

import static org.junit.Assert.assertEquals;

import io.zaltevia.valmeto.module.find.model.FindDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailModelConvertHelperTest {

    @Test
    public void contentWithoutMediaUrlsConvertsToFind() {
        FindDetailModel find = DetailModelConvertHelper.convertContentToFind("{\"resourceId\":\"r1\",\"type\":1,\"title\":\"A text piece\"}");
        assertEquals("A text piece", find.getInfoTitle());
    }
}
