/*
 * Holds two URL strings, storageUrl and previewUrl, with no behavior.
 */
package io.zaltevia.valmeto.club.personal;

public class AvatarUploadSuccessEvent {
    public String storageUrl;
    public String previewUrl;
}
