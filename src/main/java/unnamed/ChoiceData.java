/*
 * Serializable holder pairing a title with an array of item strings, both public and set as given.
 */
package unnamed;

import java.io.Serializable;

public class ChoiceData implements Serializable {

	public String title;

	public String[] items;

	public ChoiceData(String title, String[] items) {
		this.title = title;
		this.items = items;
	}
}
