/*
 * Dagger binding that builds a MainActivity and fills its injected fields. attach has to run
 * first: it asks the Linker for the bindings of ConfigService, OewaTracker and AdService and for
 * the members binding of BaseActivity. getDependencies then reports all four as members-injection
 * dependencies. get creates the activity with its no-argument constructor and hands it to
 * injectMembers, which sets the three fields and then lets the BaseActivity binding fill the
 * inherited members.
 */
package at.zalrizo.radiofm4.main.activities;

import at.zalrizo.radiofm4.ad.AdService;
import at.zalrizo.radiofm4.base.BaseActivity;
import at.zalrizo.radiofm4.general.services.ConfigService;
import at.zalrizo.radiofm4.util.OewaTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@link MainActivity} and injects its members.
 */
public final class MainActivity$$InjectAdapter extends Binding<MainActivity> implements Provider<MainActivity>, MembersInjector<MainActivity> {
  private Binding<ConfigService> configService;
  private Binding<OewaTracker> oewaTracker;
  private Binding<AdService> adService;
  private Binding<BaseActivity> supertype;

  public MainActivity$$InjectAdapter() {
    // The first key is the provider key and the second the members-injection key; false marks the
    // binding as not a singleton.
    super("at.zalrizo.radiofm4.main.activities.MainActivity", "members/at.zalrizo.radiofm4.main.activities.MainActivity", false, MainActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    configService = (Binding<ConfigService>) linker.requestBinding("at.zalrizo.radiofm4.general.services.ConfigService", MainActivity.class, getClass().getClassLoader());
    oewaTracker = (Binding<OewaTracker>) linker.requestBinding("at.zalrizo.radiofm4.util.OewaTracker", MainActivity.class, getClass().getClassLoader());
    adService = (Binding<AdService>) linker.requestBinding("at.zalrizo.radiofm4.ad.AdService", MainActivity.class, getClass().getClassLoader());
    // false means the link does not fail when BaseActivity has no injectable members of its own,
    // and true requests it as a library binding.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/at.zalrizo.radiofm4.base.BaseActivity", MainActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(configService);
    injectMembersBindings.add(oewaTracker);
    injectMembersBindings.add(adService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MainActivity get() {
    MainActivity result = new MainActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MainActivity object) {
    object.configService = configService.get();
    object.oewaTracker = oewaTracker.get();
    object.adService = adService.get();
    // The supertype runs after the activity's own fields, so inherited members are filled too; all
    // four bindings are null until attach has run.
    supertype.injectMembers(object);
  }

}
