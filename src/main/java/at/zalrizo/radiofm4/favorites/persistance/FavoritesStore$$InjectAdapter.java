/*
 * Dagger 1 binding that builds FavoritesStore through its constructor. The linker first resolves
 * the Gson and SharedPreferences bindings in attach, getDependencies reports them to the graph,
 * and get then creates the store from their current values.
 */
package at.zalrizo.radiofm4.favorites.persistance;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FavoritesStore$$InjectAdapter extends Binding<FavoritesStore> implements Provider<FavoritesStore> {
  private Binding<Gson> gson;
  private Binding<SharedPreferences> sharedPreferences;

  public FavoritesStore$$InjectAdapter() {
    // Arguments are the provide key, the members-injection key, the singleton flag (matching
    // @Singleton on the store) and the class that requires the binding.
    super("at.zalrizo.radiofm4.favorites.persistance.FavoritesStore", "members/at.zalrizo.radiofm4.favorites.persistance.FavoritesStore", true, FavoritesStore.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Bindings are looked up by the fully qualified type name, and get can only work after this
    // has run.
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", FavoritesStore.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", FavoritesStore.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into getBindings because they are constructor arguments, and FavoritesStore has no
    // injected fields.
    getBindings.add(gson);
    getBindings.add(sharedPreferences);
  }

  @Override
  public FavoritesStore get() {
    // Builds a new store on each call, and any reuse comes from the singleton flag given to super.
    return new FavoritesStore(gson.get(), sharedPreferences.get());
  }
}
