package app.leaf.connect;

import android.content.Context;

import we.a_2;

public final class LeafNameFactory implements a_2 {
    private final a_2<Context> contextProvider;

    public LeafNameFactory(a_2<Context> provider) {
        this.contextProvider = provider;
    }

    public static LeafNameFactory create(a_2<Context> provider) {
        return new LeafNameFactory(provider);
    }

    public static LeafNameFunction provide(Context context) {
        return new LeafNameFunction(context);
    }

    @Override
    public LeafNameFunction get() {
        return provide(this.contextProvider.get());
    }
}
