/*
 * Serializable download order of task id, URL and file name; a null or empty task id is replaced
 * by a random UUID string.
 */
package unnamed;

import java.io.Serializable;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class DownloadRequest implements Serializable{

	public String taskId;
	
	public String fileName;

	public String url;

	public DownloadRequest(String taskId, String url, String fileName) {
		this.taskId = StringUtils.defaultIfEmpty(taskId, UUID.randomUUID().toString());
		this.url = url;
		this.fileName = fileName;
	}
}
