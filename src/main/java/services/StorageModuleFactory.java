/*
 * Builds StorageComponent objects on demand from three providers: a Context and two Store
 * instances, one passed as the primary and one as the secondary. get() asks each provider for a
 * value and hands the three values to newInstance. Nothing is cached here, so each get() call
 * constructs a new component.
 */
package services;

import android.content.Context;

import provider.Provider;
import factory.Factory;
import store.Store;

public final class StorageModuleFactory implements Factory<StorageComponent> {
    private final Provider<Context> contextProvider;
    private final Provider<Store> primaryProvider;
    private final Provider<Store> secondaryProvider;

    public StorageModuleFactory(Provider<Context> contextProvider, Provider<Store> primaryProvider, Provider<Store> secondaryProvider) {
        this.contextProvider = contextProvider;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    public static StorageModuleFactory create(Provider<Context> provider, Provider<Store> primaryProvider, Provider<Store> secondaryProvider) {
        return new StorageModuleFactory(provider, primaryProvider, secondaryProvider);
    }

    public static StorageComponent newInstance(Context context, Store primary, Store secondary) {
        return new StorageComponent(context, primary, secondary);
    }

    @Override
    public StorageComponent get() {
        // The providers are queried in argument order: context, then primary, then secondary.
        return newInstance(contextProvider.get(), primaryProvider.get(), secondaryProvider.get());
    }
}
