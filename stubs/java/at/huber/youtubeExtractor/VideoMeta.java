/* Stand-in for youtubeExtractor (not served here): a video's details. */
package at.huber.youtubeExtractor;

public class VideoMeta {
}
