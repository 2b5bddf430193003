/*
 * Dagger binding that builds BroadcastDaysService: attach looks up the RestInterface binding,
 * getDependencies reports it, and get constructs the service from it. attach must run before get,
 * because restInterface is null until then.
 */
package at.zalrizo.radiofm4.sevendays.services;

import at.zalrizo.radiofm4.restinterface.RestInterface;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BroadcastDaysService$$InjectAdapter extends Binding<BroadcastDaysService>
    implements Provider<BroadcastDaysService> {

  private Binding<RestInterface> restInterface;

  public BroadcastDaysService$$InjectAdapter() {
    // The two keys name the type and its members, and true marks the binding as a singleton,
    // matching the @Singleton on the service.
    super("at.zalrizo.radiofm4.sevendays.services.BroadcastDaysService",
        "members/at.zalrizo.radiofm4.sevendays.services.BroadcastDaysService",
        true, BroadcastDaysService.class);
  }

  @Override
  public void attach(Linker linker) {
    restInterface = (Binding<RestInterface>) linker.requestBinding("at.zalrizo.radiofm4.restinterface.RestInterface",
        BroadcastDaysService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the constructor dependency is reported; no members are injected, so
    // injectMembersBindings is left unchanged.
    getBindings.add(restInterface);
  }

  @Override
  public BroadcastDaysService get() {
    return new BroadcastDaysService(restInterface.get());
  }
}
