/*
 * Declares no methods; VodRepositoryImpl adds its query and insert methods on its own.
 */
package com.britetro.snaptv.database.category;

public interface VodRepository {
}
