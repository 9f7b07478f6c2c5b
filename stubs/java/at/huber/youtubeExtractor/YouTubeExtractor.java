/* Stand-in for youtubeExtractor (not served here): YouTube can't be reached, so every extraction completes with no files, as on failure. */
package at.huber.youtubeExtractor;

import android.content.Context;
import android.util.SparseArray;

public abstract class YouTubeExtractor {
    public YouTubeExtractor(Context context) {
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    public void extract(String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        onExtractionComplete(null, null);
    }
}
