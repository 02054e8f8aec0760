// Stand-in for SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android): not served here (JitPack only).
// Written in Java so that Kotlin callers can use both setLoops()/setCallback() and the property syntax.
// A parsed animation: its frame rate, frame count and view box. The sprites are not read, since this
// stand-in draws nothing.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final int fps;
    private final int frames;
    private final double width;
    private final double height;

    SVGAVideoEntity(int fps, int frames, double width, double height) {
        this.fps = fps;
        this.frames = frames;
        this.width = width;
        this.height = height;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
