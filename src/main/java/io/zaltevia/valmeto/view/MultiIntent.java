/*
 * Builds an Intent for a given activity class through chained extra setters.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.content.Intent;

public class MultiIntent extends Intent {


    public static class Builder {

        private MultiIntent mIntent;

        public Builder(Context context, Class activity) {
            mIntent = new MultiIntent();
            mIntent.setClass(context, activity);
        }

        /**
         * Returns the same instance every time, so putExtra calls made afterwards still change the
         * intent already returned.
         */
        public MultiIntent createIntent() {
            return mIntent;
        }

        public Builder putExtra(String key, String value) {

            mIntent.putExtra(key, value);
            return this;

        }

        public Builder putExtra(String key, int value) {

            mIntent.putExtra(key, value);
            return this;

        }
    }

}
