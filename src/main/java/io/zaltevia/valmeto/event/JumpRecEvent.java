/*
 * Event with no fields, so receivers act on its type alone.
 */
package io.zaltevia.valmeto.event;

public class JumpRecEvent {

    public JumpRecEvent() {

    }
}
