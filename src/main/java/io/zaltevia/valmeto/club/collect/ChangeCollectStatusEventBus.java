package io.zaltevia.valmeto.club.collect;

/**
 * The collect-status event under the name the older screens post it by. It is the lib.basic
 * event, so the subscribers of that event (the collection lists) receive it.
 */
public class ChangeCollectStatusEventBus extends io.zaltevia.lib.basic.model.ChangeCollectStatusEventBus {

    public ChangeCollectStatusEventBus() {
    }

    public ChangeCollectStatusEventBus(int type, boolean addCollect) {
        super(type, addCollect);
    }
}
