package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Stands in for the SMS gateway, an outside HTTP server that can't be had here. It serves one
 * account on 127.0.0.1: /send delivers texts against the account's credit, and /balance answers the
 * credit left. Forms and answers are GBK, as MsmHttpClient sends and reads them.
 * Run: java gateway.SmsGateway PORT UID PASSWORD CREDIT
 */
public class SmsGateway {

	/** One delivered message. */
	public record Delivered(String srcphone, String phone, String text) {
	}

	private static final String CHARSET = "GBK";

	private final HttpServer server;
	private final String uid;
	private final String pwdmd5;
	private long credit;
	private long lastMsgid;
	private final List<Delivered> delivered = Collections.synchronizedList(new ArrayList<Delivered>());

	public SmsGateway(int port, String uid, String password, long credit) throws Exception {
		this.uid = uid;
		this.pwdmd5 = HexFormat.of().formatHex(
				MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)));
		this.credit = credit;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/send", exchange -> answer(exchange, true));
		server.createContext("/balance", exchange -> answer(exchange, false));
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public List<Delivered> delivered() {
		return delivered;
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void answer(HttpExchange exchange, boolean send) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), CHARSET));
			}
		}
		String reply;
		if (!uid.equals(form.get("uid")) || !pwdmd5.equals(form.get("pwd"))) {
			reply = "-1";
		} else if (send) {
			reply = send(form);
		} else {
			reply = String.valueOf(credit);
		}
		byte[] bytes = reply.getBytes(CHARSET);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String send(Map<String, String> form) {
		String srcphone = form.getOrDefault("srcphone", "");
		String mobile = form.getOrDefault("mobile", "");
		String msg = form.getOrDefault("msg", "");
		if (srcphone.isBlank() || msg.isBlank()) {
			return "-2";
		}
		List<Delivered> messages = new ArrayList<Delivered>();
		if (!mobile.isBlank()) {
			String text = URLDecoder.decode(msg, StandardCharsets.UTF_8);
			for (String phone : mobile.split(",")) {
				messages.add(new Delivered(srcphone, phone, text));
			}
		} else {
			for (Object entry : JSONArray.fromObject(msg)) {
				JSONObject json = (JSONObject) entry;
				messages.add(new Delivered(srcphone, json.getString("phone"),
						URLDecoder.decode(json.getString("context"), StandardCharsets.UTF_8)));
			}
		}
		if (credit < messages.size()) {
			return "11";
		}
		credit -= messages.size();
		for (Delivered message : messages) {
			System.out.println("delivered " + message);
			delivered.add(message);
		}
		return "0," + (++lastMsgid);
	}

	public static void main(String[] args) throws Exception {
		SmsGateway gateway = new SmsGateway(Integer.parseInt(args[0]), args[1], args[2], Long.parseLong(args[3]));
		System.out.println("SMS gateway stand-in on http://127.0.0.1:" + gateway.port());
	}

}
