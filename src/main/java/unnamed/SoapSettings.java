/*
 * Holds one constant, the SOAP call timeout, for shared use.
 */
package unnamed;

public class SoapSettings {
    /**
     * The SOAP call's timeout in ms.
     */
    public static final int TIMEOUT = 30000;
}
