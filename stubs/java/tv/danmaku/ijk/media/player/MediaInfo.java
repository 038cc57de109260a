/* Stand-in for ijkplayer MediaInfo: the decoder description the app reads. */
package tv.danmaku.ijk.media.player;

public class MediaInfo {

	public String mVideoDecoder;
}
