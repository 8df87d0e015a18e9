/*
 * Stand-in for ksoap2's HttpTransportSE: posts the envelope as SOAP 1.1 and reads the answer's
 * body element into the envelope's bodyIn.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Posts the text from toXml and turns each child of the answer element into a string property,
 * with nested elements reduced to their text.
 */
public class HttpTransportSE {

    private static final String ENVELOPE_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * Ignored here, unlike ksoap2, which keeps request and response dumps when it is set.
     */
    public boolean debug;

    private final String url;

    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        conn.setRequestProperty("SOAPAction", soapAction);
        OutputStream out = conn.getOutputStream();
        out.write(envelope.toXml().getBytes("UTF-8"));
        out.close();
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = (Element) factory.newDocumentBuilder().parse(in)
                    .getElementsByTagNameNS(ENVELOPE_NS, "Body").item(0);
            Element answer = firstElement(body.getFirstChild());
            if ("Fault".equals(answer.getLocalName())) {
                // ksoap2 instead stores a SoapFault in bodyIn, which getResponse then throws.
                throw new IOException("SOAP fault: " + answer.getTextContent());
            }
            SoapObject result = new SoapObject(answer.getNamespaceURI(), answer.getLocalName());
            for (Element e = firstElement(answer.getFirstChild()); e != null; e = firstElement(e.getNextSibling())) {
                result.addProperty(e.getLocalName(), e.getTextContent());
            }
            envelope.bodyIn = result;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new XmlPullParserException(e.getMessage());
        } finally {
            in.close();
        }
    }

    private static Element firstElement(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }
}
