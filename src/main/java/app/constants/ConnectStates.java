/*
 * Lists the connection states none, connecting and connectSuccess. The first two are public
 * constants as well as getters, while connectSuccess can only be read through getConnectSuccess on
 * instance.
 */
package app.constants;

/**
 * Connection state values.
 */
public final class ConnectStates {
    private ConnectStates() {}

    public static final ConnectStates instance = new ConnectStates();

    public static final String none = "none";
    public static final String connecting = "connecting";
    private static final String connectSuccess = "connectSuccess";

    public final String getConnectSuccess() { return connectSuccess; }

    public final String getConnecting() { return connecting; }

    public final String getNone() { return none; }

}
