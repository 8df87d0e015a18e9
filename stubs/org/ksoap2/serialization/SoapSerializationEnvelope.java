/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: holds the request body going out and the
 * response body read back by HttpTransportSE.
 */
package org.ksoap2.serialization;

/**
 * Writes bodyOut as SOAP text and reads the first property of bodyIn.
 */
public class SoapSerializationEnvelope {

    public Object bodyOut;

    public Object bodyIn;

    /**
     * Writes the parameters in the method's namespace, as .NET services expect.
     */
    public boolean dotNet;

    /**
     * Writes SOAP 1.1 whatever the version asked for.
     */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * @return the first property of the response, or null when there is none
     */
    public Object getResponse() {
        // Unlike ksoap2, which returns a Vector of all properties when there are several, this
        // always gives the first.
        if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).propertyValues.isEmpty()) {
            return null;
        }
        return ((SoapObject) bodyIn).getProperty(0);
    }

    /**
     * The SOAP 1.1 envelope around bodyOut.
     */
    public String toXml() {
        SoapObject body = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>")
                .append("<").append(body.name).append(" xmlns=\"").append(escape(body.namespace)).append("\">");
        for (int i = 0; i < body.propertyNames.size(); i++) {
            String name = body.propertyNames.get(i);
            xml.append("<").append(name).append(dotNet ? "" : " xmlns=\"\"").append(">")
                    .append(escape(String.valueOf(body.propertyValues.get(i))))
                    .append("</").append(name).append(">");
        }
        return xml.append("</").append(body.name).append("></soap:Body></soap:Envelope>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
