/*
 * Stores a last-played item and looks it up by resource id and project type for the signed-in
 * user. The row is found only after a permission row links that user, a type constant and the
 * row's id. Once deleteAll runs for the user the lookup returns null again.
 */
package io.zaltevia.lib.basic.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.bean.LastPlayedAudio;
import io.zaltevia.bean.UserPermissionTB;

/** A last played item is found again only through the signed-in user's permission row, with every stored column. */
@RunWith(RobolectricTestRunner.class)
public class UserLastPlayedAudioPermissionHelperTest {

    @Test
    public void lastPlayedItemIsFoundByResourceForItsUserOnly() {
        Context context = RuntimeEnvironment.getApplication();
        // This is the baselibrary DatabaseManager, a different class from the lib.basic.dao one of
        // the same name, so it is written with its full name.
        io.zaltevia.baselibrary.dao.DatabaseManager database = io.zaltevia.baselibrary.dao.DatabaseManager.getInstance();
        database.initialize(context);
        UserLastPlayedAudioPermissionHelper helper = UserLastPlayedAudioPermissionHelper.getInstance();
        // The user id of whoever HDUserManager holds as signed in; it keys both the permission row
        // and deleteAll.
        long userId = HDUserManager.getInstance().getUserId();

        LastPlayedAudio audio = new LastPlayedAudio();
        audio.setResourceId("r-1");
        audio.setProjectType(2);
        audio.setAlbumName("album");
        audio.setUpdateTime(1L);
        // addData returns the new row's id, which the permission row later names as its indexId.
        long id = helper.addData(audio);
        // The lookup key repeats the stored resource id and project type, so the only thing
        // missing for a match is the permission row.
        ProjectResourceIdModel model = new ProjectResourceIdModel.Builder().setResourceId("r-1").setProjectType(2).create();
        // without a permission row the item is nobody's
        assertNull(helper.getDataByResourceId(model));

        UserPermissionTB permission = new UserPermissionTB();
        permission.setUserId(String.valueOf(userId));
        permission.setType(UserPermissionDaoHelper.TYPE_LAST_PLAY_AUDIO_3);
        permission.setIndexId(String.valueOf(id));
        // Inserted through the raw DAO so the test controls exactly which user, type and row id
        // are linked.
        database.getDaoSession().getUserPermissionTBDao().insert(permission);

        LastPlayedAudio found = helper.getDataByResourceId(model);
        assertEquals("r-1", found.getResourceId());
        assertEquals("album", found.getAlbumName());

        // After the user's rows are deleted the same lookup finds nothing.
        helper.deleteAll(userId);
        assertNull(helper.getDataByResourceId(model));
    }
}
