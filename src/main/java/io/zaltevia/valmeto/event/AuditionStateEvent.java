package io.zaltevia.valmeto.event;

/**
 * The player state (an AudioService state) of trial audio.
 */
public class AuditionStateEvent {
    private int state;

    public int getState() {
        return state;
    }
}
