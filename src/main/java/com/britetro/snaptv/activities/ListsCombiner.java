/*
 * Stateless RxJava six-way combiner that packs six emitted lists, in argument order, into one
 * HomeData; any argument that is not a List fails its cast.
 */
package com.britetro.snaptv.activities;

import com.britetro.snaptv.api.HomeData;

import io.reactivex.functions.Function6;

import java.util.List;

public final class ListsCombiner implements Function6 {
    /**
     * Single shared instance; the private constructor keeps it the only one.
     */
    public static final ListsCombiner INSTANCE = new ListsCombiner();

    private ListsCombiner() {}

    @Override
    public final Object apply(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
        return new HomeData((List) first, (List) second, (List) third, (List) fourth, (List) fifth, (List) sixth);
    }
}
