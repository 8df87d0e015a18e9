/*
 * Base for beans filled positionally by reflection. createInstance makes a new instance, puts the
 * first argument in obj and puts the rest into the subclass's other public fields, sorted by name.
 * Missing arguments leave those fields null, and any failure makes createInstance return null.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

public abstract class ReflectiveBean {

    public Object obj = null;

    /**
     * Returns args[index] with an unchecked cast, or the default when args is null, empty or too
     * short; for example, two args and index 2 give the default.
     */
    protected static <T> T optArg(Object[] args, int index, T defaultValue) {
        return (ArrayUtils.isEmpty(args) || (ArrayUtils.getLength(args) - 1 < index)) ? defaultValue : (T) args[index];
    }

    @SuppressWarnings("unchecked")
    public static <T extends ReflectiveBean> T createInstance(Class<T> beanClazz, Object... args) {
        ReflectiveBean bean = null;
        try {
            bean = beanClazz.newInstance();
            bean = bean.populateFields(args);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return (T) bean;
    }

    protected ReflectiveBean populateFields(Object[] args) throws IllegalAccessException, NoSuchFieldException {
        ReflectiveBean bean = this;
        bean.obj = optArg(args, 0, null);
        Field objField = bean.getClass().getField("obj");
        // Excluding obj keeps it from being overwritten by a later argument in the loop.
        Field[] fields = ArrayUtils.removeElement(getClass().getFields(), objField);
        // remaining public fields are filled from args in name order
        Arrays.sort(fields, new FieldNameComparator());
        for (int i = 0; i < fields.length; i++) {
            // A type mismatch throws IllegalArgumentException, which createInstance catches before
            // returning null.
            fields[i].set(bean, optArg(args, i + 1, null));
        }
        return bean;
    }
}
