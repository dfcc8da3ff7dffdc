/*
 * Stand-in for the Smart City grid's servers (login, meter readings, solar readings, bills), which
 * can't be had here. It serves the paths the app's ConsumerAPIInterface calls under the base URLs'
 * paths, computing each answer from grid-data.properties and the request.
 *
 * Start: java stubs/gridserver/GridServer.java 8099 [data file]
 */
package gridserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class GridServer {

    static final String LOGIN = "/smartcity_rest_api/api/login";
    static final String READINGS = "/mdmapi/api/mdm/consumer/get/lsdata/";
    static final String SOLAR = "/mdmapi/api/mdm/consumer/get/gridtiedata/";
    static final String BILLS = "/SGBillingApi/bill/";
    static final String[] PROFILE_KEYS = {"consumer id", "firstname name", "last name", "user name",
            "phone number", "address", "city", "state", "pincode"};
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final int SOLAR_READINGS = 288;

    private final Properties data = new Properties();

    GridServer(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile)) {
            data.load(reader);
        }
    }

    public static HttpServer start(int port, Path dataFile) throws IOException {
        GridServer grid = new GridServer(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", grid::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Path dataFile = Path.of(args.length > 1 ? args[1] : "stubs/gridserver/grid-data.properties");
        start(Integer.parseInt(args[0]), dataFile);
        System.out.println("Grid stand-in on http://127.0.0.1:" + args[0]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String body;
        try {
            if (path.equals(LOGIN) && exchange.getRequestMethod().equals("POST")) {
                body = login(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } else if (path.startsWith(READINGS)) {
                body = readings(range(path.substring(READINGS.length())));
            } else if (path.startsWith(SOLAR)) {
                body = solar(range(path.substring(SOLAR.length())));
            } else if (path.startsWith(BILLS)) {
                body = bill(range(path.substring(BILLS.length())));
            } else {
                status = 404;
                body = "{\"message\":\"Not found\"}";
            }
        } catch (IllegalArgumentException | DateTimeParseException e) {
            status = 400;
            body = "{\"message\":" + quote(e.getMessage()) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    String login(Map<String, String> form) {
        String user = data.getProperty("user." + form.get("email"));
        String[] fields = user == null ? null : user.split("\\s*\\|\\s*");
        if (fields == null || !fields[0].equals(form.get("password"))) {
            return "{\"message\":\"Invalid email or password\"}";
        }
        StringBuilder json = new StringBuilder("{\"message\":\"Successful login\",\"email\":").append(quote(form.get("email")));
        for (int i = 0; i < PROFILE_KEYS.length; i++) {
            json.append(',').append(quote(PROFILE_KEYS[i])).append(':').append(quote(fields[i + 1]));
        }
        return json.append('}').toString();
    }

    /** The consumer's 48 half-hourly meter readings a day: {kWh imported, kWh exported} in each half hour. */
    List<double[]> meter(Range range) {
        List<double[]> readings = new ArrayList<>();
        double[] imports = curve(range.consumer + ".import");
        double[] exports = curve(range.consumer + ".export");
        for (LocalDate day = range.from; imports.length > 0 && !day.isAfter(range.to); day = day.plusDays(1)) {
            double factor = dayFactor(range.consumer, day);
            for (int h = 0; h < 48; h++) {
                readings.add(new double[]{imports[h] * factor, exports[h] * factor});
            }
        }
        return readings;
    }

    String readings(Range range) {
        List<String> items = new ArrayList<>();
        for (double[] reading : meter(range)) {
            items.add("{\"ACT_IMP_TOT\":" + number(reading[0]) + ",\"ACT_EXP_TOT\":" + number(reading[1]) + "}");
        }
        return "{\"Result\":{\"LSData\":[" + String.join(",", items) + "]}}";
    }

    /**
     * 288 five-minute inverter readings a day: the energy made so far that day, and the lifetime
     * counter. The plant makes power on a sine from 6:00 to 18:00, so that a day adds up to the
     * consumer's solar kWh times that day's factor.
     */
    String solar(Range range) {
        List<String> items = new ArrayList<>();
        String daily = data.getProperty(range.consumer + ".solar");
        if (daily != null) {
            double ordinaryDay = Double.parseDouble(daily);
            LocalDate installed = LocalDate.parse(data.getProperty(range.consumer + ".installed"));
            for (LocalDate day = range.from; !day.isAfter(range.to); day = day.plusDays(1)) {
                double dayTotal = ordinaryDay * dayFactor(range.consumer, day);
                double lifetime = lifetimeAt(range.consumer, installed, ordinaryDay, day);
                for (int k = 1; k <= SOLAR_READINGS; k++) {
                    double today = dayTotal * sunShare(k / (double) SOLAR_READINGS);
                    items.add("{\"Energy_Today\":" + number(today) + ",\"Energy_Total_L\":" + number(lifetime + today) + "}");
                }
            }
        }
        return "{\"Result\":{\"GIData\":[" + String.join(",", items) + "]}}";
    }

    /** The consumer's import and export over the range, priced at the tariff. */
    String bill(Range range) {
        double imported = 0;
        double exported = 0;
        for (double[] reading : meter(range)) {
            imported += reading[0];
            exported += reading[1];
        }
        double consumptionAmount = imported * Double.parseDouble(data.getProperty("tariff.import"));
        double exportAmount = exported * Double.parseDouble(data.getProperty("tariff.export"));
        return "{\"Result\":{\"BillingAmount\":{\"ConsumptionUnits_kWh\":" + money(imported)
                + ",\"ConsumptionAmount_INR\":" + money(consumptionAmount)
                + ",\"ExportUnits_kWh\":" + money(exported)
                + ",\"ExportAmount_INR\":" + money(exportAmount)
                + ",\"NetBillingAmount_INR\":" + money(consumptionAmount - exportAmount) + "}}}";
    }

    /** Share of a day's solar energy made by the given fraction of the day. */
    static double sunShare(double dayFraction) {
        double x = Math.min(Math.max((dayFraction - 0.25) / 0.5, 0), 1);
        return (1 - Math.cos(Math.PI * x)) / 2;
    }

    /** The lifetime counter on the morning of a day: what it stood at, plus each day made since. */
    double lifetimeAt(String consumer, LocalDate installed, double ordinaryDay, LocalDate day) {
        double lifetime = Double.parseDouble(data.getProperty(consumer + ".lifetime", "0"))
                + ordinaryDay * ChronoUnit.DAYS.between(installed, day);
        double[] factors = curve(consumer + ".days");
        for (int offset = 0; offset < factors.length; offset++) {
            LocalDate listed = LocalDate.now().minusDays(offset);
            if (!listed.isBefore(installed) && listed.isBefore(day)) {
                lifetime += ordinaryDay * (factors[offset] - 1);
            }
        }
        return lifetime;
    }

    /** How a day compares with an ordinary one: the consumer's listed factor, else 1. */
    double dayFactor(String consumer, LocalDate day) {
        double[] factors = curve(consumer + ".days");
        long offset = ChronoUnit.DAYS.between(day, LocalDate.now());
        return offset >= 0 && offset < factors.length ? factors[(int) offset] : 1;
    }

    double[] curve(String key) {
        String values = data.getProperty(key, "").trim();
        if (values.isEmpty()) {
            return new double[0];
        }
        String[] parts = values.split("\\s+");
        double[] curve = new double[parts.length];
        for (int i = 0; i < parts.length; i++) {
            curve[i] = Double.parseDouble(parts[i]);
        }
        return curve;
    }

    /** The consumer and dates of a path's tail, consumer/dd-MM-yyyy/dd-MM-yyyy. */
    static Range range(String tail) {
        String[] parts = tail.split("/");
        if (parts.length != 3) {
            throw new IllegalArgumentException("Expected consumer/from/to, got " + tail);
        }
        return new Range(parts[0], LocalDate.parse(parts[1], DATE), LocalDate.parse(parts[2], DATE));
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static String number(double value) {
        return quote(String.format(Locale.ROOT, "%.4f", value));
    }

    static String money(double value) {
        return quote(String.format(Locale.ROOT, "%.2f", value));
    }

    static String quote(String text) {
        return "\"" + String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    record Range(String consumer, LocalDate from, LocalDate to) {
    }
}
