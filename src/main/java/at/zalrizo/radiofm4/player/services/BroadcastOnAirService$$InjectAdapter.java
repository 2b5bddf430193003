/*
 * Builds BroadcastOnAirService for Dagger 1. attach must run first to fetch the RestInterface
 * binding from the linker, getDependencies then reports that binding to the graph, and get builds
 * a new service from the binding's current value.
 */
package at.zalrizo.radiofm4.player.services;

import at.zalrizo.radiofm4.restinterface.RestInterface;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BroadcastOnAirService$$InjectAdapter extends Binding<BroadcastOnAirService> implements Provider<BroadcastOnAirService> {
  private Binding<RestInterface> restInterface;

  public BroadcastOnAirService$$InjectAdapter() {
    // The true argument marks the binding as a singleton, matching the @Singleton annotation on
    // the service.
    super("at.zalrizo.radiofm4.player.services.BroadcastOnAirService", "members/at.zalrizo.radiofm4.player.services.BroadcastOnAirService", true, BroadcastOnAirService.class);
  }

  @Override
  public void attach(Linker linker) {
    restInterface = (Binding<RestInterface>) linker.requestBinding("at.zalrizo.radiofm4.restinterface.RestInterface", BroadcastOnAirService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(restInterface);
  }

  @Override
  public BroadcastOnAirService get() {
    // Calling this before attach has set restInterface fails with a NullPointerException.
    return new BroadcastOnAirService(restInterface.get());
  }

}
