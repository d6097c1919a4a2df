/*
 * Serializable pair that links a Notification to an ExposureBindModel in two public fields.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.bean.Notification;
import io.zaltevia.lib.basic.model.ExposureBindModel;

import java.io.Serializable;

public class ExposureNotificationModel implements Serializable {
    public Notification notification;
    public ExposureBindModel exposureBindModel;
}
