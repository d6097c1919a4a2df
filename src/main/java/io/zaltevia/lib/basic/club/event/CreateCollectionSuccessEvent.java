/*
 * Carries no fields, so only its type can tell listeners anything.
 */
package io.zaltevia.lib.basic.club.event;

public class CreateCollectionSuccessEvent {
}
