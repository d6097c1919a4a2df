/*
 * Gives access to the operation database and its ABTestDao for an Application: the constructor
 * builds a DaggerDataBaseComponent and injects operationRoomManager into this instance, and both
 * getters then route through that manager's getDB.
 */
package io.zaltevia.app.base.expose.data.manager;

import android.app.Application;

import androidx.annotation.NonNull;

import io.zaltevia.app.base.expose.data.dao.ABTestDao;
import io.zaltevia.app.base.expose.data.datebase.OperationDatabase;
import io.zaltevia.app.base.expose.data.datebase.OperationRoomManager;
import io.zaltevia.app.base.expose.data.di.component.DaggerDataBaseComponent;

import javax.inject.Inject;

public class RoomRepository {

    @Inject
    public OperationRoomManager operationRoomManager;

    public RoomRepository() {
        // Must finish before any getter runs, since getOperationDB dereferences
        // operationRoomManager, which is null until injection.
        DaggerDataBaseComponent.create().inject(this);
    }

    public ABTestDao getExperimentDao(@NonNull Application application) {
        return getOperationDB(application).abTestDao();
    }

    public OperationDatabase getOperationDB(@NonNull Application application){
        return operationRoomManager.getDB(application);
    }
}
