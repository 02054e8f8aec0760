// Stand-in for ZEGO Express (im.zego:express-video): not served here and it needs native code
// (libZegoExpressEngine.so). Where a stream is shown: the view and how the picture fills it.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoViewMode;

public class ZegoCanvas {
    public Object view;
    public ZegoViewMode viewMode = ZegoViewMode.ASPECT_FIT;
    public int backgroundColor;

    public ZegoCanvas(Object view) {
        this.view = view;
    }
}
