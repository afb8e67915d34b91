/*
 * Declares no methods; SeriesCatRepoImpl implements it and adds its own public methods.
 */
package com.britetro.snaptv.database.seriescat;

public interface SeriesCatRepo {
}
