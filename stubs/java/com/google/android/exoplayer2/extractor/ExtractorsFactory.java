/* Stand-in for ExoPlayer 2.7 (not served here): a player is a renderer; it keeps what it is told and plays nothing. */
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
