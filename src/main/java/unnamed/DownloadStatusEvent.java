/*
 * ReflectiveBean posted on EventBus; its obj field carries the finished task's id.
 */
package unnamed;

public class DownloadStatusEvent extends ReflectiveBean {
}
