/* Stand-in for the YouTube Android Player API (not served here): only field types use it. */
package com.google.android.youtube.player;

public class YouTubePlayerView {
}
