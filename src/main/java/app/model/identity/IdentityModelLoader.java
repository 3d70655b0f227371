/*
 * Glide model loader that passes any model through unchanged. It accepts every model, keys the
 * load by the model itself through ObjectKey, and its fetcher hands that same object straight to
 * the callback as local data. One shared loader and one shared factory are reached through the
 * static get methods, and the factory always builds the shared loader.
 */
package app.model.identity;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {
    /**
     * One untyped instance serves every model type. get() casts it, which works because generic
     * types are erased and the loader keeps no per-type state.
     */
    private static final IdentityModelLoader<?> instance = new IdentityModelLoader();

    @Deprecated
    public IdentityModelLoader() {
    }

    public static <T> IdentityModelLoader<T> get() {
        return (IdentityModelLoader<T>) instance;
    }

    @Override
    public boolean handles(Model model) {
        return true;
    }

    @Override
    public LoadData<Model> buildLoadData(Model model, int width, int height, Options options) {
        // ObjectKey compares models with equals and hashCode, so equal models share cache entries.
        return new LoadData<>(new ObjectKey(model), new ModelFetcher<>(model));
    }

    private static class ModelFetcher<Model> implements DataFetcher<Model> {
        private final Model model;

        ModelFetcher(Model model) {
            this.model = model;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super Model> callback) {
            // Completes synchronously on the calling thread. There is nothing to load, so cancel
            // and cleanup have no work.
            callback.onDataReady(this.model);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void cleanup() {
        }

        @Override
        public Class<Model> getDataClass() {
            // Uses the runtime class of the model, so the model must not be null.
            return (Class<Model>) this.model.getClass();
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    public static class Factory<Model> implements ModelLoaderFactory<Model, Model> {
        private static final IdentityModelLoader.Factory<?> instance = new IdentityModelLoader.Factory();

        @Deprecated
        public Factory() {
        }

        public static <T> IdentityModelLoader.Factory<T> get() {
            return (IdentityModelLoader.Factory<T>) instance;
        }

        @Override
        public ModelLoader<Model, Model> build(MultiModelLoaderFactory multiFactory) {
            // Ignores multiFactory because this loader needs no other loaders.
            return IdentityModelLoader.get();
        }

        @Override
        public void teardown() {
        }
    }
}
