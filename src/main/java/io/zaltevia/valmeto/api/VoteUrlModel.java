/*
 * Declares no fields or methods, so its instances carry nothing of their own.
 */
package io.zaltevia.valmeto.api;

public class VoteUrlModel {
}
