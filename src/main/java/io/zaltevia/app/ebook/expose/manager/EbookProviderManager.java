/*
 * Static access point that returns each of the three ebook provider interfaces by passing its
 * class to the inherited create method.
 */
package io.zaltevia.app.ebook.expose.manager;

import io.zaltevia.app.ebook.expose.data.IEbookDataProvider;
import io.zaltevia.app.ebook.expose.jump.IEbookJumpProvider;
import io.zaltevia.app.ebook.expose.method.IEbookMethodProvider;
import io.zaltevia.baselibrary.component.BaseIProvider;

public class EbookProviderManager extends BaseIProvider {

    /**
     * Each of these getters calls create again, because this class keeps no cached instance of its
     * own.
     */
    public static IEbookDataProvider getEbookDataProvider() {
        return create(IEbookDataProvider.class);
    }

    public static IEbookJumpProvider getEbookJumpProvider() {
        return create(IEbookJumpProvider.class);
    }

    public static IEbookMethodProvider getEbookMethodProvider() {
        return create(IEbookMethodProvider.class);
    }
}
