/*
 * Empty interface that declares no methods for implementers to supply.
 */
package com.britetro.snaptv.database.series;

public interface SeriesRepository {

}
