package app.model.identity;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * Serves each model as its own data, so a model that already is the needed data type can pass
 * through the loading pipeline unchanged.
 */
public class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {
    private static final IdentityModelLoader<?> instance = new IdentityModelLoader();

    @Deprecated
    public IdentityModelLoader() {
    }

    /**
     * One shared instance serves every model type; the unchecked cast holds because the loader
     * keeps no per-type state.
     */
    public static <T> IdentityModelLoader<T> get() {
        return (IdentityModelLoader<T>) instance;
    }

    @Override
    public boolean handles(Model model) {
        return true;
    }

    @Override
    public LoadData<Model> buildLoadData(Model model, int width, int height, f1.h_2 options) {
        return new LoadData<>(new a2.b_2(model), new ModelFetcher<>(model));
    }

    private static class ModelFetcher<Model> implements DataFetcher<Model> {
        private final Model model;

        ModelFetcher(Model model) {
            this.model = model;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super Model> callback) {
            // Delivers the stored model at once on the calling thread; nothing is opened or held,
            // so cancel and cleanup have nothing to undo.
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
            // Uses the runtime class, so the reported data class is the model's concrete subclass.
            return (Class<Model>) this.model.getClass();
        }

        @Override
        public f1.a_2 getDataSource() {
            return f1.a_2.LOCAL;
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
            return IdentityModelLoader.get();
        }
    }
}
