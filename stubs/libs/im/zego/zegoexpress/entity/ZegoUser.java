// Stand-in for ZEGO Express (im.zego:express-video): not served here and it needs native code
// (libZegoExpressEngine.so).
package im.zego.zegoexpress.entity;

public class ZegoUser {
    public String userID;
    public String userName;

    public ZegoUser(String userID) {
        this(userID, userID);
    }

    public ZegoUser(String userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "ZegoUser{userID=" + userID + ", userName=" + userName + "}";
    }
}
