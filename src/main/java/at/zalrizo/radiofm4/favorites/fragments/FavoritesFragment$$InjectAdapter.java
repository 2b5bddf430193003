/*
 * Dagger binding that creates and fills FavoritesFragment instances. attach must run first: it
 * looks up the bindings for OewaTracker, FavoritesStore and the NetworkFragment members by their
 * string keys. get and injectMembers then read from those bindings, so calling them earlier would
 * fail on null fields. getDependencies reports all three lookups as member-injection dependencies,
 * so the graph can check them together.
 */
package at.zalrizo.radiofm4.favorites.fragments;

import at.zalrizo.radiofm4.base.NetworkFragment;
import at.zalrizo.radiofm4.favorites.persistance.FavoritesStore;
import at.zalrizo.radiofm4.util.OewaTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FavoritesFragment$$InjectAdapter extends Binding<FavoritesFragment> implements Provider<FavoritesFragment>, MembersInjector<FavoritesFragment> {
    private Binding<OewaTracker> oewaTracker;
    private Binding<FavoritesStore> favoritesStore;
    private Binding<NetworkFragment> supertype;

    public FavoritesFragment$$InjectAdapter() {
        // Passes the provide key, the members key prefixed with "members/", false for
        // non-singleton, and the class that requires it.
        super("at.zalrizo.radiofm4.favorites.fragments.FavoritesFragment", "members/at.zalrizo.radiofm4.favorites.fragments.FavoritesFragment", false, FavoritesFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        oewaTracker = (Binding<OewaTracker>) linker.requestBinding("at.zalrizo.radiofm4.util.OewaTracker", FavoritesFragment.class, getClass().getClassLoader());
        favoritesStore = (Binding<FavoritesStore>) linker.requestBinding("at.zalrizo.radiofm4.favorites.persistance.FavoritesStore", FavoritesFragment.class, getClass().getClassLoader());
        supertype = (Binding<NetworkFragment>) linker.requestBinding("members/at.zalrizo.radiofm4.base.NetworkFragment", FavoritesFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(oewaTracker);
        injectMembersBindings.add(favoritesStore);
        injectMembersBindings.add(supertype);
    }

    @Override
    public FavoritesFragment get() {
        // Uses the no-argument constructor, so the favorites list and bus are set before any
        // injection happens.
        FavoritesFragment result = new FavoritesFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FavoritesFragment object) {
        object.oewaTracker = oewaTracker.get();
        object.favoritesStore = favoritesStore.get();
        // Fills this class's two fields first, then delegates so the NetworkFragment members are
        // filled too.
        supertype.injectMembers(object);
    }
}
