/*
 * Dagger binding that supplies AdService: attach asks the linker for the AdManager binding,
 * getDependencies reports that binding to the graph, and get builds a new AdService around the
 * resolved AdManager. attach must run before get, because adManager is null until it does.
 */
package at.zalrizo.radiofm4.ad;

import at.orf.orfads.AdManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@code AdService} instances from a bound {@code AdManager}.
 */
public final class AdService$$InjectAdapter extends Binding<AdService> implements Provider<AdService> {
  private Binding<AdManager> adManager;

  public AdService$$InjectAdapter() {
    // The arguments give the provide key, the members key, the singleton flag and the class this
    // binding is for.
    super("at.zalrizo.radiofm4.ad.AdService", "members/at.zalrizo.radiofm4.ad.AdService", true, AdService.class);
  }

  @Override public void attach(Linker linker) {
    adManager = (Binding<AdManager>) linker.requestBinding("at.orf.orfads.AdManager", AdService.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(adManager);
  }

  @Override public AdService get() {
    return new AdService(adManager.get());
  }
}
