/*
 * Declares a Dagger component that depends on BaseAppComponent, uses ExperimentModule, and fills
 * an ExperimentManager's injected members through inject.
 */
package io.zaltevia.app.abtest.di.component;

import dagger.Component;

import io.zaltevia.app.abtest.di.module.ExperimentModule;
import io.zaltevia.app.abtest.manager.ExperimentManager;
import io.zaltevia.lib.basic.base.di.component.BaseAppComponent;
import io.zaltevia.lib.basic.base.di.scope.ActivityScope;

@Component(dependencies = BaseAppComponent.class, modules = ExperimentModule.class)
@ActivityScope
public interface ABTestComponent {
    void inject(ExperimentManager manager);
}
