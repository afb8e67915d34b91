/*
 * Empty interface that CategoryRepository implements; it declares no methods.
 */
package com.britetro.snaptv.database.category2;

public interface CategoryContract {
}
