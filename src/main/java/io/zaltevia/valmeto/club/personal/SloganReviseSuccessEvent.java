/*
 * An event type with no fields, so it carries no data beyond its class.
 */
package io.zaltevia.valmeto.club.personal;

public class SloganReviseSuccessEvent {
    public SloganReviseSuccessEvent() {
    }
}
