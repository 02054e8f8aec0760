// Stand-in for SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android): not served here (JitPack only).
// Written in Java so that Kotlin callers can use both setLoops()/setCallback() and the property syntax.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
