/*
 * Serializable base row data holding a display title and an item id.
 */
package unnamed;

import java.io.Serializable;

public class BaseItem implements Serializable {
    public String title;
    public int itemId;
}
