package com.britetro.snaptv.database.livecategory;

import f.a.a_2;

public final class LiveCategoryViewModel_Factory implements d.d.c_2<LiveCategoryViewModel> {

    private final a_2<LiveCategoryDao> provider;

    public LiveCategoryViewModel_Factory(a_2<LiveCategoryDao> provider) {
        this.provider = provider;
    }

    public static LiveCategoryViewModel_Factory create(a_2<LiveCategoryDao> provider) {
        return new LiveCategoryViewModel_Factory(provider);
    }

    /**
     * provider.get() runs on every call, so each get() builds a new view model around whatever dao
     * the provider returns.
     */
    public static LiveCategoryViewModel newInstance(a_2<LiveCategoryDao> provider) {
        return new LiveCategoryViewModel(provider.get());
    }

    @Override
    public LiveCategoryViewModel get() {
        return newInstance(provider);
    }
}
