// Stand-in for GSYVideoPlayer (io.github.carguo:gsyvideoplayer): not served here and its players need
// native code (ijkplayer) or ExoPlayer. Nothing is decoded or drawn.
// The kind of player core that PlayerFactory hands to new players.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
}
