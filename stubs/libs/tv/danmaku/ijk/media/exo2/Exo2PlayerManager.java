// Stand-in for GSYVideoPlayer (io.github.carguo:gsyvideoplayer): not served here and its players need
// native code (ijkplayer) or ExoPlayer. Nothing is decoded or drawn.
// The ExoPlayer core choice (gsyvideoplayer-exo2 module).
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {
}
