/*
 * An immutable key and value pair, one request parameter in the order it was added.
 */
package unnamed;

public class RequestParam {
    private final String key;
    private final Object value;

    public RequestParam(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
