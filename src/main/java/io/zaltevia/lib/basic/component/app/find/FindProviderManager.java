/*
 * Obtains the IFindMethodProvider implementation through the shared BaseIProvider.create factory.
 */
package io.zaltevia.lib.basic.component.app.find;

import io.zaltevia.baselibrary.component.BaseIProvider;

public class FindProviderManager extends BaseIProvider {

    public static IFindMethodProvider getFindMethodProvider() {
        return BaseIProvider.create(IFindMethodProvider.class);
    }
}
