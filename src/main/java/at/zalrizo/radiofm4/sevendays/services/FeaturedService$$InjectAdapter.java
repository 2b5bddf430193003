/*
 * Dagger binding for FeaturedService: attach resolves RestInterface, getDependencies reports it,
 * and get builds a new service from it, so attach must come first.
 */
package at.zalrizo.radiofm4.sevendays.services;

import at.zalrizo.radiofm4.restinterface.RestInterface;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FeaturedService$$InjectAdapter extends Binding<FeaturedService>
    implements Provider<FeaturedService> {

  private Binding<RestInterface> restInterface;

  public FeaturedService$$InjectAdapter() {
    super("at.zalrizo.radiofm4.sevendays.services.FeaturedService",
        "members/at.zalrizo.radiofm4.sevendays.services.FeaturedService",
        true, FeaturedService.class);
  }

  @Override
  public void attach(Linker linker) {
    // The binding is requested on behalf of FeaturedService and resolved through this class's
    // loader.
    restInterface = (Binding<RestInterface>) linker.requestBinding("at.zalrizo.radiofm4.restinterface.RestInterface",
        FeaturedService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(restInterface);
  }

  @Override
  public FeaturedService get() {
    return new FeaturedService(restInterface.get());
  }
}
