/*
 * Lets play list views dismiss their dialog and switch its scrolling.
 */
package io.zaltevia.lib.basic.playlist.base.interfaces;

public interface IPlayListDialogInteract {
    void dismiss();

    void setScrollEnable(boolean isEnable);
}
