/* Stand-in for ExoPlayer 2.7 (not served here): a media source keeps its address and kind. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    Uri getUri();
}
