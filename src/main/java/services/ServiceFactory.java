/*
 * Builds a new SessionComponent on each get() call from two providers. A Context and a
 * StorageComponent are fetched fresh each time and passed to newInstance, which constructs the
 * component.
 */
package services;

import android.content.Context;

import provider.Provider;
import factory.Factory;

public final class ServiceFactory implements Factory<SessionComponent> {
    private final Provider<Context> contextProvider;
    private final Provider<StorageComponent> componentProvider;

    public ServiceFactory(Provider<Context> contextProvider, Provider<StorageComponent> componentProvider) {
        this.contextProvider = contextProvider;
        this.componentProvider = componentProvider;
    }

    public static ServiceFactory create(Provider<Context> contextProvider, Provider<StorageComponent> componentProvider) {
        return new ServiceFactory(contextProvider, componentProvider);
    }

    public static SessionComponent newInstance(Context context, Object component) {
        // The component argument is typed Object and cast here, so passing anything other than a
        // StorageComponent throws ClassCastException.
        return new SessionComponent(context, (StorageComponent) component);
    }

    @Override
    public SessionComponent get() {
        return newInstance(contextProvider.get(), componentProvider.get());
    }

}
