package com.britetro.snaptv.database.livestream;

/**
 * Basic operation for accessing a {@link com.britetro.snaptv.model.LiveStream}'s data source.
 */
public interface LiveStreamSource {
}
