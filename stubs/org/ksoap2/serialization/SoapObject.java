/*
 * Stand-in for ksoap2's SoapObject (ksoap2 is not served by the registries reached here): a named
 * element in a namespace with ordered, named properties.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each property as a name and a raw value, in insertion order.
 */
public class SoapObject {

    final String namespace;

    final String name;

    final List<String> propertyNames = new ArrayList<String>();

    final List<Object> propertyValues = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    public Object getProperty(int index) {
        return propertyValues.get(index);
    }
}
