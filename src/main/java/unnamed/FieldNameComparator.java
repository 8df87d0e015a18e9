/*
 * Orders reflected fields by name in String natural order; ReflectiveBean relies on this order for
 * argument positions.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.Comparator;

import org.apache.commons.lang3.StringUtils;

class FieldNameComparator implements Comparator<Field> {

    @Override
    public int compare(Field lhs, Field rhs) {
        return StringUtils.compare(lhs.getName(), rhs.getName());
    }
}
