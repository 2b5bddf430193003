/*
 * Exposes ConfigInterfaceModule's two providers to Dagger 1: the config endpoint string and the
 * REST interface built from it. The REST binding's attach asks the Linker for the endpoint, an
 * OkHttpClient and a Gson. This module supplies only the endpoint, so the other two must come from
 * another module in the same graph. get then passes the three resolved values to
 * provideRestInterface in parameter order.
 */
package at.zalrizo.radiofm4.di;

import at.zalrizo.radiofm4.restinterface.ConfigRestInterface;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * A manifest of {@code @Provides} methods for ConfigInterfaceModule.
 */
public final class ConfigInterfaceModule$$ModuleAdapter extends ModuleAdapter<ConfigInterfaceModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = {
  };
  private static final Class<?>[] INCLUDES = {
  };

  public ConfigInterfaceModule$$ModuleAdapter() {
    // The flags after the arrays are: not an override, incomplete (dependencies may live in other
    // modules), and a library (its unused bindings are not reported).
    super(ConfigInterfaceModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * The module has a no-arg constructor, so the graph can create it itself when it is only named
   * in another module's includes.
   */
  @Override public ConfigInterfaceModule newModule() {
    return new ConfigInterfaceModule();
  }

  @Override public void getBindings(BindingsGroup map, ConfigInterfaceModule module) {
    map.contributeProvidesBinding("at.zalrizo.radiofm4.restinterface.ConfigRestInterface", new ProvideRestInterfaceProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=configEndpoint)/java.lang.String", new ProvideEndpointProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ConfigRestInterface>} which was declared on {@link ConfigInterfaceModule}.
   */
  public static final class ProvideRestInterfaceProvidesAdapter extends ProvidesBinding<ConfigRestInterface>
      implements Provider<ConfigRestInterface> {
    private final ConfigInterfaceModule module;
    private Binding<String> endpoint;
    private Binding<OkHttpClient> okHttpClient;
    private Binding<Gson> gson;

    public ProvideRestInterfaceProvidesAdapter(ConfigInterfaceModule module) {
      super("at.zalrizo.radiofm4.restinterface.ConfigRestInterface", false, "at.zalrizo.radiofm4.di.ConfigInterfaceModule", "provideRestInterface");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // This key, including the Named qualifier, must match the one registered for provideEndpoint
      // in getBindings exactly, or linking will not find it.
      endpoint = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=configEndpoint)/java.lang.String", ConfigInterfaceModule.class, getClass().getClassLoader());
      okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", ConfigInterfaceModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ConfigInterfaceModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(endpoint);
      getBindings.add(okHttpClient);
      getBindings.add(gson);
    }

    @Override public ConfigRestInterface get() {
      // The arguments must follow provideRestInterface's parameter order, which is endpoint, then
      // client, then Gson.
      return module.provideRestInterface(endpoint.get(), okHttpClient.get(), gson.get());
    }
  }

  /**
   * A {@code Binding<String>} which was declared on {@link ConfigInterfaceModule}.
   */
  public static final class ProvideEndpointProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final ConfigInterfaceModule module;

    public ProvideEndpointProvidesAdapter(ConfigInterfaceModule module) {
      // The binding is not a singleton, but provideEndpoint returns a constant, so repeated calls
      // give equal strings.
      super("@javax.inject.Named(value=configEndpoint)/java.lang.String", false, "at.zalrizo.radiofm4.di.ConfigInterfaceModule", "provideEndpoint");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.provideEndpoint();
    }
  }
}
