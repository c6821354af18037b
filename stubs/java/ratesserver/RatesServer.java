/*
 * Stand-in for the exchange-rate server the app calls, which is not available here. Written from
 * its callers: RetrofitNetworkProvider.RatesService (GET latest/{base}, reads conversion_rates) and
 * RemoteCurrencyRepository.CurrencyApi (GET latest?base=..., reads rates). Every rate is computed
 * against the requested base from one table (value of 1 EUR per currency) in stubs/rates.properties.
 * Listens on loopback only. Run: java -cp <classes> ratesserver.RatesServer <port> [table-file]
 */
package ratesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Small HTTP server answering GET /latest/{BASE} and GET /latest?base=BASE.
 */
public final class RatesServer {

  private RatesServer() {
  }

  public static void main(String[] args) throws IOException {
    int port = Integer.parseInt(args[0]);
    Path table = Paths.get(args.length > 1 ? args[1] : "stubs/rates.properties");
    HttpServer server = start(port, table);
    System.out.println("Rates server listening on http://127.0.0.1:" + server.getAddress().getPort()
        + "/ (table " + table + ")");
  }

  /**
   * Reads the table and starts serving it on the loopback port; stop() the result to end it.
   */
  public static HttpServer start(int port, Path table) throws IOException {
    final Map<String, Double> values = new TreeMap<String, Double>();
    Properties properties = new Properties();
    try (Reader reader = Files.newBufferedReader(table, StandardCharsets.UTF_8)) {
      properties.load(reader);
    }
    for (String code : properties.stringPropertyNames()) {
      values.put(code.trim(), Double.valueOf(properties.getProperty(code).trim()));
    }
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", exchange -> answer(exchange, values));
    server.start();
    return server;
  }

  private static void answer(HttpExchange exchange, Map<String, Double> values) throws IOException {
    String path = exchange.getRequestURI().getPath();
    String query = exchange.getRequestURI().getRawQuery();
    String base = null;
    boolean nested = false;
    if (path.startsWith("/latest/") && path.indexOf('/', 8) < 0) {
      base = path.substring(8);
      nested = true;
    } else if (path.equals("/latest") && query != null) {
      for (String pair : query.split("&")) {
        if (pair.startsWith("base=")) {
          base = pair.substring(5);
        }
      }
    }
    String body;
    int status = 200;
    if (base == null || !values.containsKey(base)) {
      status = 404;
      body = "{\"result\":\"error\",\"error-type\":\"unsupported-code\"}";
    } else {
      StringBuilder rates = new StringBuilder("{");
      for (Map.Entry<String, Double> entry : values.entrySet()) {
        if (rates.length() > 1) {
          rates.append(',');
        }
        rates.append('"').append(entry.getKey()).append("\":")
            .append(Double.toString(entry.getValue() / values.get(base)));
      }
      rates.append('}');
      body = nested
          ? "{\"result\":\"success\",\"base_code\":\"" + base + "\",\"conversion_rates\":" + rates + "}"
          : "{\"base\":\"" + base + "\",\"rates\":" + rates + "}";
    }
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
