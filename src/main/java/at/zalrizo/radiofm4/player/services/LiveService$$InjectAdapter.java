/*
 * Creates LiveService instances for Dagger 1. attach asks the linker for the RestInterface
 * binding, getDependencies declares it so the graph can check it, and get passes its value to the
 * LiveService constructor.
 */
package at.zalrizo.radiofm4.player.services;

import at.zalrizo.radiofm4.restinterface.RestInterface;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LiveService$$InjectAdapter extends Binding<LiveService> implements Provider<LiveService> {
  private Binding<RestInterface> restInterface;

  public LiveService$$InjectAdapter() {
    super("at.zalrizo.radiofm4.player.services.LiveService", "members/at.zalrizo.radiofm4.player.services.LiveService", true, LiveService.class);
  }

  @Override
  public void attach(Linker linker) {
    restInterface = (Binding<RestInterface>) linker.requestBinding("at.zalrizo.radiofm4.restinterface.RestInterface", LiveService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(restInterface);
  }

  @Override
  public LiveService get() {
    // Needs attach to have set restInterface first.
    return new LiveService(restInterface.get());
  }

}
