package io.zaltevia.baselibrary;

import android.content.Context;

/**
 * Opens the service agreement (the user agreement page) for the older sign-up screen.
 */
public final class AgreementNavigator {

    private AgreementNavigator() {
    }

    public static void openServiceAgreement(Context context) {
        ActivityNavigator.openUserAgreement(context);
    }
}
