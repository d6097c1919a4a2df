/*
 * Dagger members injector for ExperimentManager: it holds providers for the experiment API and the
 * DAO and, in injectMembers, takes one instance from each and writes it into the public api and
 * dao fields.
 */
package io.zaltevia.app.abtest.manager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import io.zaltevia.app.abtest.api.ExperimentApi;
import io.zaltevia.app.base.expose.data.dao.ABTestDao;

import javax.inject.Provider;

public final class ExperimentManager_MembersInjector implements MembersInjector<ExperimentManager> {
  private final Provider<ExperimentApi> apiProvider;

  private final Provider<ABTestDao> daoProvider;

  public ExperimentManager_MembersInjector(Provider<ExperimentApi> apiProvider,
      Provider<ABTestDao> daoProvider) {
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
  }

  public static MembersInjector<ExperimentManager> create(Provider<ExperimentApi> apiProvider,
      Provider<ABTestDao> daoProvider) {
    return new ExperimentManager_MembersInjector(apiProvider, daoProvider);
  }

  @Override
  public void injectMembers(ExperimentManager instance) {
    // Each call asks the providers again, so whether instances are shared depends on their
    // bindings.
    injectApi(instance, apiProvider.get());
    injectDao(instance, daoProvider.get());
  }

  @InjectedFieldSignature("io.zaltevia.app.abtest.manager.ExperimentManager.api")
  public static void injectApi(ExperimentManager instance, ExperimentApi api) {
    instance.api = api;
  }

  @InjectedFieldSignature("io.zaltevia.app.abtest.manager.ExperimentManager.dao")
  public static void injectDao(ExperimentManager instance, ABTestDao dao) {
    instance.dao = dao;
  }
}
