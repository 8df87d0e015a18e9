/*
 * Each code doubles as the ViewAnimator child index that StatusViewSwitcher shows for that status.
 */
package unnamed;

public enum ViewStatus {/**0 成功 1 请求中 2 空页面 */
    START(1), SUCCESS(0), EMPTY(2);

    private ViewStatus(int code) {
        this.code = code;
    }

    private int code;

    public int getCode() {
        return code;
    }
}
