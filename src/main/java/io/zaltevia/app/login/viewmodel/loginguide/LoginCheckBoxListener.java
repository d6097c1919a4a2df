/*
 * Supplies a checkbox change listener, as LoginCheckBoxHolder does for the agreement box.
 */
package io.zaltevia.app.login.viewmodel.loginguide;

import android.widget.CompoundButton;

public interface LoginCheckBoxListener {
    CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener();
}
