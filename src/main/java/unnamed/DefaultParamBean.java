/*
 * Empty ReflectiveBean subclass, so only the inherited public obj field gets filled.
 */
package unnamed;

public class DefaultParamBean extends ReflectiveBean {

}
