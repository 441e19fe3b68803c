// Stand-in for the restaurant's back-office SOAP service, which cannot be had: HTTP, SOAP and admin input.
package backoffice;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * GET answers a WSDL text (GET /download.ashx?code=DEVICE the offered APK), POST /admin takes an
 * admin change as JSON, any other POST runs the SOAP operation named by the Body's first element.
 */
public class BackOfficeServer {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String WSDL = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<wsdl:definitions xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\" targetNamespace=\"http://tempuri.org/\" name=\"BackOfficeService\"/>\n";

	private final BackOffice office;
	private final HttpServer http;
	private final ExecutorService pool;

	private BackOfficeServer(int port, File dataFile) throws Exception {
		office = new BackOffice(dataFile);
		http = HttpServer.create(new InetSocketAddress(port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backoffice-stub");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Port 0 takes any free port. */
	public static BackOfficeServer start(int port, File dataFile) throws Exception {
		return new BackOfficeServer(port, dataFile);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The admin input; answers the new revision id ("1" for an app version change). */
	public String admin(String json) throws Exception {
		return office.admin(json);
	}

	public static void main(String[] args) throws Exception {
		BackOfficeServer s = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Back-office stub listening on port " + s.getPort() + ", data " + new File(args[1]).getAbsolutePath());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
			if (method.equals("GET") && path.equalsIgnoreCase("/download.ashx")) {
				byte[] apk = office.apk(query(ex, "code"));
				if (apk == null)
					reply(ex, 404, "text/plain; charset=utf-8", "Bulunamadi");
				else
					reply(ex, 200, "application/vnd.android.package-archive", apk);
			} else if (method.equals("GET"))
				reply(ex, 200, "text/xml; charset=utf-8", WSDL);
			else if (!method.equals("POST"))
				reply(ex, 405, "text/plain; charset=utf-8", "Desteklenmiyor");
			else if (path.equals("/admin")) {
				String out;
				int code = 200;
				try {
					out = office.admin(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				} catch (Exception e) {
					code = 400;
					out = String.valueOf(e.getMessage());
				}
				reply(ex, code, "text/plain; charset=utf-8", out);
			} else
				soap(ex);
		} catch (Exception e) {
			reply(ex, 500, "text/plain; charset=utf-8", "Sunucu hatasi: " + e.getMessage());
		} finally {
			ex.close();
		}
	}

	private void soap(HttpExchange ex) throws IOException {
		String op;
		Map<String, String> params = new LinkedHashMap<String, String>();
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(ex.getRequestBody().readAllBytes()))
					.getDocumentElement();
			Element req = child(child(env, "Body"), null);
			op = req.getLocalName();
			for (Node n = req.getFirstChild(); n != null; n = n.getNextSibling())
				if (n.getNodeType() == Node.ELEMENT_NODE)
					params.put(n.getLocalName(), n.getTextContent());
		} catch (Exception e) {
			fault(ex, "soap:Client", "Gecersiz SOAP istegi");
			return;
		}
		try {
			String result = office.call(op, params);
			reply(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
					+ "\"><soap:Body><" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + escape(result)
					+ "</" + op + "Result></" + op + "Response></soap:Body></soap:Envelope>");
		} catch (BackOffice.Fault e) {
			fault(ex, e.code, e.getMessage());
		} catch (IOException e) {
			fault(ex, "soap:Server", "Sunucu hatasi: " + e.getMessage());
		} catch (Exception e) {
			fault(ex, "soap:Client", "Gecersiz veri: " + e.getMessage());
		}
	}

	private static void fault(HttpExchange ex, String code, String message) throws IOException {
		reply(ex, 500, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
				+ "\"><soap:Body><soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + escape(message)
				+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>");
	}

	private static Element child(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(n.getLocalName())))
				return (Element) n;
		throw new IllegalArgumentException("Eksik eleman: " + localName);
	}

	private static String query(HttpExchange ex, String key) throws IOException {
		String q = ex.getRequestURI().getRawQuery();
		if (q != null)
			for (String kv : q.split("&"))
				if (kv.startsWith(key + "="))
					return URLDecoder.decode(kv.substring(key.length() + 1), "UTF-8");
		return null;
	}

	private static void reply(HttpExchange ex, int code, String type, String text) throws IOException {
		reply(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
	}

	private static String escape(String s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
