/*
 * Dagger binding for MiniPlayerFragment that both creates instances and fills their injected
 * fields. attach must run first: it looks up the bindings for OewaTracker and for the BaseFragment
 * members, and get and injectMembers later dereference those bindings. injectMembers sets
 * oewaTracker and then delegates to the BaseFragment members binding, so inherited injected fields
 * are filled as well. get builds a fragment through the no-argument constructor and then runs that
 * same injection.
 */
package at.zalrizo.radiofm4.player.fragments;

import at.zalrizo.radiofm4.base.BaseFragment;
import at.zalrizo.radiofm4.util.OewaTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MiniPlayerFragment$$InjectAdapter extends Binding<MiniPlayerFragment> implements Provider<MiniPlayerFragment>, MembersInjector<MiniPlayerFragment> {
  private Binding<OewaTracker> oewaTracker;
  private Binding<BaseFragment> supertype;

  public MiniPlayerFragment$$InjectAdapter() {
    // The first key identifies the provided type and the second its members-injection form; false
    // marks the binding as not a singleton, so each get returns a new fragment.
    super("at.zalrizo.radiofm4.player.fragments.MiniPlayerFragment", "members/at.zalrizo.radiofm4.player.fragments.MiniPlayerFragment", false, MiniPlayerFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    oewaTracker = (Binding<OewaTracker>) linker.requestBinding("at.zalrizo.radiofm4.util.OewaTracker", MiniPlayerFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/at.zalrizo.radiofm4.base.BaseFragment", MiniPlayerFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go only into the members-injection set, because get needs no constructor
    // arguments, only field injection.
    injectMembersBindings.add(oewaTracker);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MiniPlayerFragment get() {
    MiniPlayerFragment miniPlayerFragment = new MiniPlayerFragment();
    injectMembers(miniPlayerFragment);
    return miniPlayerFragment;
  }

  @Override
  public void injectMembers(MiniPlayerFragment object) {
    // The fragment's own field is set before the supertype injection runs; both must finish before
    // the fragment uses oewaTracker.
    object.oewaTracker = oewaTracker.get();
    supertype.injectMembers(object);
  }
}
