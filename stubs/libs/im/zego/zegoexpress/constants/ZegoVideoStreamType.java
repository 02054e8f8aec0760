// Stand-in for ZEGO Express (im.zego:express-video): not served here and it needs native code
// (libZegoExpressEngine.so).
package im.zego.zegoexpress.constants;

public enum ZegoVideoStreamType {
    DEFAULT,
    SMALL,
    BIG
}
