/*
 * Pairs a view interface with no methods with a presenter that takes one resource id.
 */
package io.zaltevia.lib.basic.media.audio;

public class AudioServiceContract {

    public interface AudioServiceView {

    }

    public interface AudioServicePresenter {

        void onRequestResourceMediaPlayCount(String resourceId);

    }
}
