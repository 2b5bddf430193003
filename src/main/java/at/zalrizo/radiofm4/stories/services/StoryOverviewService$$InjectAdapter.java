/*
 * Supplies StoryOverviewService instances to the Dagger object graph. The linker first calls
 * attach, which resolves the binding for StoriesRestInterface. getDependencies reports that
 * binding so the graph can link it. get then builds the service from the interface the binding
 * yields, so attach must have run first or the field is still null.
 */
package at.zalrizo.radiofm4.stories.services;

import at.zalrizo.radiofm4.restinterface.StoriesRestInterface;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A <code>{@link dagger.internal.Binding}</code> implementation which injects the members for instances of {@link at.zalrizo.radiofm4.stories.services.StoryOverviewService} and provides injected instances to the application.
 */
public final class StoryOverviewService$$InjectAdapter extends Binding<StoryOverviewService>
        implements Provider<StoryOverviewService> {
    private Binding<StoriesRestInterface> restInterface;

    public StoryOverviewService$$InjectAdapter() {
        // The third argument marks the binding as a singleton, matching the @Singleton annotation
        // on the service.
        super("at.zalrizo.radiofm4.stories.services.StoryOverviewService", "members/at.zalrizo.radiofm4.stories.services.StoryOverviewService", true, StoryOverviewService.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attach(Linker linker) {
        restInterface = (Binding<StoriesRestInterface>) linker.requestBinding("at.zalrizo.radiofm4.restinterface.StoriesRestInterface", StoryOverviewService.class, getClass().getClassLoader());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> nonInjectedBindings) {
        injectedBindings.add(restInterface);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public StoryOverviewService get() {
        StoryOverviewService result = new StoryOverviewService(restInterface.get());
        return result;
    }
}
