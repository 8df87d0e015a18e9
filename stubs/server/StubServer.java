/*
 * Stand-in for the library's servers, for loopback runs: the update check, file downloads, an HTTP
 * JSON endpoint and a SOAP endpoint. Every answer is computed from the request.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Serves loopback HTTP on a free port and answers each path from the merged query and form
 * parameters; the /soap body is not parsed as a form. A delay parameter first sleeps that many
 * milliseconds. /update answers JSON with success true and a file URL only when latestVersionCode
 * exceeds VersionCode, and /files/ sends size bytes cycling a to z, or none when status is not
 * 200. /json echoes the parameters plus the method, /soap wraps the call as name(a=1,b=2) in a
 * nameResult element, unknown paths get 404 and any exception 500.
 */
public class StubServer implements HttpHandler {

    /**
     * The version code the update check offers; a request with a lower VersionCode gets its URL.
     */
    public int latestVersionCode;

    private final HttpServer server;

    public StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        params.putAll(parseForm(path.equals("/soap") ? null : body));
        try {
            if (params.containsKey("delay")) {
                Thread.sleep(Long.parseLong(params.remove("delay")));
            }
            if (path.equals("/update")) {
                Map<String, Object> result = new LinkedHashMap<String, Object>();
                boolean newer = latestVersionCode > Integer.parseInt(params.get("VersionCode"));
                result.put("success", newer);
                result.put("data", newer ? url("/files/update-" + latestVersionCode + ".apk?size=4096") : null);
                send(exchange, 200, "application/json", new Gson().toJson(result));
            } else if (path.startsWith("/files/")) {
                int status = params.containsKey("status") ? Integer.parseInt(params.get("status")) : 200;
                int size = params.containsKey("size") ? Integer.parseInt(params.get("size")) : 2048;
                byte[] data = new byte[status == 200 ? size : 0];
                for (int i = 0; i < data.length; i++) {
                    data[i] = (byte) ('a' + i % 26);
                }
                send(exchange, status, "application/octet-stream", data);
            } else if (path.equals("/json")) {
                Map<String, String> echo = new LinkedHashMap<String, String>(params);
                echo.put("method", exchange.getRequestMethod());
                send(exchange, 200, "application/json", new Gson().toJson(echo));
            } else if (path.equals("/soap")) {
                send(exchange, 200, "text/xml; charset=utf-8", soapAnswer(body));
            } else {
                send(exchange, 404, "text/plain", "no such path: " + path);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /**
     * Answers method(a=1,b=2) as the method's result, in the method's namespace.
     */
    private static String soapAnswer(String envelope) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element body = (Element) factory.newDocumentBuilder().parse(new ByteArrayInputStream(envelope.getBytes("UTF-8")))
                .getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
        Element call = nextElement(body.getFirstChild());
        StringBuilder result = new StringBuilder(call.getLocalName()).append("(");
        for (Element e = nextElement(call.getFirstChild()); e != null; e = nextElement(e.getNextSibling())) {
            result.append(result.charAt(result.length() - 1) == '(' ? "" : ",")
                    .append(e.getLocalName()).append("=").append(e.getTextContent());
        }
        String name = call.getLocalName();
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><" + name + "Response xmlns=\"" + call.getNamespaceURI() + "\"><" + name + "Result>"
                + result.append(")") + "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>";
    }

    private static Element nextElement(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }
}
