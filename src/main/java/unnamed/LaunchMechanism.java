/*
 * Ways the app can have been opened; BaseApplication logs the current one on entering the
 * foreground and resets it to DIRECT.
 */
package unnamed;

public enum LaunchMechanism {
    DIRECT,
    NOTIFICATION,
    URL;
}
