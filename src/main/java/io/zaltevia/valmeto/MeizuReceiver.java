/*
 * A push receiver that takes all its behaviour unchanged from MeizuPushReceiver.
 */
package io.zaltevia.valmeto;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuReceiver extends MeizuPushReceiver {

}
