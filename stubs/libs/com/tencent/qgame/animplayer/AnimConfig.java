// Stand-in for VAP (io.github.tencent:vap): not served here.
// The animation's settings, read from the "vapc" box of a VAP mp4 file.
package com.tencent.qgame.animplayer;

public class AnimConfig {
    public int version;
    public int totalFrames;
    public int fps;
    public int width;
    public int height;
    public int videoWidth;
    public int videoHeight;
}
