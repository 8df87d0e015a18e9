/*
 * Holds the manifest meta-data key name as a shared constant.
 */
package unnamed;

public class MetaKeys {
    /**
     * The meta-data key that ChannelInfo reads.
     */
    public static final String CHANNEL = "MJ_CHANNEL";
}
