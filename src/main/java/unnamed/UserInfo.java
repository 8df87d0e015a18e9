package unnamed;

/**
 * The signed-in user, kept by SessionStore as JSON under KEY_USER_INFO.
 */
public class UserInfo {
}
