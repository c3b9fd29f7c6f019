/*
 * One HttpConnection at a time: request() writes any body, keeps the text of a 200 reply for
 * get_data(), and returns the status, or -1 on failure.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

// Stand-in for the MIDlet Pascal library Lib_proweb: one HTTP request at a time,
// over javax.microedition.io.Connector and HttpConnection.
public class Lib_proweb {

	private static HttpConnection connection;
	private static String body = "";
	private static String data = "";

	public static void open(String url) throws Exception {
		connection = (HttpConnection) Connector.open(url);
		body = "";
		data = "";
	}

	public static void set_method(String method) throws Exception {
		connection.setRequestMethod(method);
	}

	public static void set_property(String key, String value) throws Exception {
		connection.setRequestProperty(key, value);
	}

	public static void set_body(String text) {
		body = text;
	}

	// sends the request and returns the HTTP status; -1 where the connection fails
	public static int request() {
		try {
			if (body.length() > 0) {
				OutputStream out = connection.openOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int status = connection.getResponseCode();
			if (status == HttpConnection.HTTP_OK) {
				InputStream in = connection.openInputStream();
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				int b;
				while ((b = in.read()) != -1) {
					reply.write(b);
				}
				in.close();
				data = new String(reply.toByteArray(), "UTF-8");
			}
			return status;
		} catch (Exception e) {
			return -1;
		}
	}

	public static String get_data() {
		return data;
	}

	public static void close() throws Exception {
		connection.close();
	}
}
