/*
 * Declares an empty class with no fields, so its type alone carries meaning.
 */
package io.zaltevia.valmeto.event;

public class FeiFanSubscribeEvent {
}
