/*
 * Declares no methods, so implementing it requires nothing of LiveCategoryRepository.
 */
package com.britetro.snaptv.database.livecategory;

public interface LiveCategoryRepositoryApi {
}
