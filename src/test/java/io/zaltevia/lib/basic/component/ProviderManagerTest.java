/*
 * Checks that provider getters in lib.basic return the app shell's implementation classes, found
 * through ARouter's tables with ShadowRouteClassUtils shadowing the route lookup.
 * BaseIProvider.create is checked to give a dynamic proxy for an interface with no implementation.
 * The no-op isTopActivity call shows that a call through a provider returns a plain false on null
 * and empty input.
 */
package io.zaltevia.lib.basic.component;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.zaltevia.app.search.expose.method.ISearchMethodProvider;
import io.zaltevia.baselibrary.component.BaseIProvider;
import io.zaltevia.lib.basic.component.app.AppProviderManager;
import io.zaltevia.lib.basic.component.app.find.FindProviderManager;
import io.zaltevia.lib.basic.service.AudioServicePlaybackTest;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.serviceimpl.Module365MethondProviderImpl;
import io.zaltevia.valmeto.serviceimpl.find.FindMethodProviderImpl;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The lib.basic module reaches the app shell's services through ARouter's provider tables; one with no implementation is a no-op. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioServicePlaybackTest.App.class, shadows = ShadowRouteClassUtils.class)
public class ProviderManagerTest {

    @Test
    public void managersReachTheShellsImplementationsAndAMissingOneDoesNothing() {
        assertTrue(AppProviderManager.getAppMethondProvider() instanceof Module365MethondProviderImpl);
        // isTopActivity with a null activity and an empty string returns false rather than
        // throwing.
        assertFalse(AppProviderManager.getAppMethondProvider().isTopActivity(null, ""));
        assertTrue(FindProviderManager.getFindMethodProvider() instanceof FindMethodProviderImpl);

        ISearchMethodProvider none = BaseIProvider.create(ISearchMethodProvider.class);
        // Proxy.isProxyClass is true only for classes made by java.lang.reflect.Proxy, so a real
        // implementation would fail this check.
        assertTrue(Proxy.isProxyClass(none.getClass()));
    }
}
