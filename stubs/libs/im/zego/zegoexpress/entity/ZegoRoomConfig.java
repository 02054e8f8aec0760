// Stand-in for ZEGO Express (im.zego:express-video): not served here and it needs native code
// (libZegoExpressEngine.so).
package im.zego.zegoexpress.entity;

public class ZegoRoomConfig {
    public int maxMemberCount;
    public boolean isUserStatusNotify;
    public String token = "";
}
