/* Stand-in for ExoPlayer 2.7 (not served here): a player is a renderer; it keeps what it is told and plays nothing. */
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSource implements DataSource {
    public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 8 * 1000;
    public static final int DEFAULT_READ_TIMEOUT_MILLIS = 8 * 1000;
}
