/*
 * Stand-in for the web services the app calls, which can't be reached here: OpenWeatherMap's
 * "weather?" and "forecast?" calls and GeoNames' "timezoneJSON?" call. A small HTTP server on this
 * machine that computes every answer from the coordinates and the time, in the fields the app
 * reads: temperatures in Kelvin that fall with latitude and follow the hour of the day, an icon of
 * the eighteen codes from the cloud cover, temperature and daylight, sunrise and sunset from the
 * sun's declination, a forecast of 40 entries 3 hours apart, and the local time in a zone of
 * longitude / 15 hours.
 * The app reaches it through the system properties that UtilUrl reads:
 *   weatherapp.weather.url=http://127.0.0.1:PORT/data/2.5/  weatherapp.time.url=http://127.0.0.1:PORT/
 */
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class WeatherServer {
    private static final long HOUR = 3600;
    private static final long DAY = 24 * HOUR;
    private final HttpServer server;

    private WeatherServer(HttpServer server) {
        this.server = server;
    }

    /** Listens on 127.0.0.1; port 0 takes a free one. */
    public static WeatherServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        return new WeatherServer(server);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        // Every parameter other than the coordinates is ignored, so there is no key or username
        // check and units never changes the Kelvin values. OpenWeatherMap and GeoNames refuse
        // requests without their key or username, and OpenWeatherMap converts to the requested
        // units.
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), pair.substring(equals + 1));
            }
        }
        String path = exchange.getRequestURI().getPath();
        long now = System.currentTimeMillis() / 1000;
        int status = 200;
        String body;
        try {
            double lat = Double.parseDouble(query.get("lat"));
            double lon = Double.parseDouble(query.get(path.endsWith("/timezoneJSON") ? "lng" : "lon"));
            if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
                throw new NumberFormatException("coordinates out of range");
            }
            if (path.endsWith("/weather")) {
                body = weather(lat, lon, now).toString();
            } else if (path.endsWith("/forecast")) {
                body = forecast(lat, lon, now).toString();
            } else if (path.endsWith("/timezoneJSON")) {
                body = timezone(lat, lon, now).toString();
            } else {
                status = 404;
                body = "{\"cod\":\"404\",\"message\":\"Internal error\"}";
            }
        } catch (NumberFormatException | NullPointerException | JSONException e) {
            status = 400;
            body = "{\"cod\":\"400\",\"message\":\"wrong latitude or longitude\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The current weather, as measured at the last full 10 minutes before time (epoch seconds). */
    public static JSONObject weather(double lat, double lon, long time) throws JSONException {
        long dt = time - time % 600;
        JSONObject json = conditions(lat, lon, dt);
        long[] sun = sun(lat, lon, dt);
        json.put("coord", new JSONObject().put("lon", lon).put("lat", lat));
        json.put("base", "stations");
        json.put("visibility", 10000);
        json.put("sys", new JSONObject().put("type", 1).put("id", 5000 + (int) Math.abs(lat * 10 + lon))
                .put("message", 0.01).put("country", "").put("sunrise", sun[0]).put("sunset", sun[1]));
        // The id and the name come only from the rounded coordinates, and the country is empty.
        // OpenWeatherMap instead gives the id, name and country code of a nearby known place.
        json.put("id", (int) (Math.round((lat + 90) * 100) * 36001 + Math.round((lon + 180) * 100)));
        json.put("name", String.format(Locale.US, "%.2f, %.2f", lat, lon));
        json.put("cod", 200);
        return json;
    }

    /** 40 entries, every 3 hours from the next full 3 hours after time. */
    public static JSONObject forecast(double lat, double lon, long time) throws JSONException {
        JSONArray list = new JSONArray();
        long first = time - time % (3 * HOUR) + 3 * HOUR;
        SimpleDateFormat utc = format("yyyy-MM-dd HH:mm:ss", 0);
        for (int i = 0; i < 40; i++) {
            long dt = first + i * 3 * HOUR;
            list.put(conditions(lat, lon, dt).put("dt_txt", utc.format(new Date(dt * 1000))));
        }
        return new JSONObject().put("cod", "200").put("message", 0).put("cnt", 40).put("list", list);
    }

    /** The local time of the place, "yyyy-MM-dd HH:mm". */
    public static JSONObject timezone(double lat, double lon, long time) throws JSONException {
        // The zone is just longitude / 15 hours with no daylight saving, so gmtOffset, rawOffset
        // and dstOffset always match. GeoNames uses real zone borders and reports the summer
        // offset as dstOffset.
        int offset = zoneOffset(lon);
        SimpleDateFormat local = format("yyyy-MM-dd HH:mm", offset);
        long[] sun = sun(lat, lon, time);
        return new JSONObject().put("time", local.format(new Date(time * 1000)))
                .put("sunrise", local.format(new Date(sun[0] * 1000))).put("sunset", local.format(new Date(sun[1] * 1000)))
                .put("gmtOffset", offset).put("rawOffset", offset).put("dstOffset", offset)
                .put("timezoneId", "Etc/GMT" + (offset > 0 ? "-" : "+") + Math.abs(offset)).put("lat", lat).put("lng", lon);
    }

    /** The fields that the current weather and each forecast entry share, at time dt. */
    private static JSONObject conditions(double lat, double lon, long dt) throws JSONException {
        double localHour = ((dt + zoneOffset(lon) * HOUR) % DAY) / (double) HOUR;
        double celsius = 28 - 0.45 * Math.abs(lat) + 6 * Math.sin(2 * Math.PI * (localHour - 9) / 24);
        double kelvin = round(273.15 + celsius, 2);
        int clouds = (int) Math.round(50 + 50 * Math.sin(lat * 0.3 + lon * 0.2 + dt / (12.0 * HOUR)));
        long[] sun = sun(lat, lon, dt);
        String[] sky = sky(clouds, celsius);
        String icon = sky[0] + (dt >= sun[0] && dt < sun[1] ? "d" : "n");
        JSONObject json = new JSONObject().put("dt", dt);
        json.put("main", new JSONObject().put("temp", kelvin).put("temp_min", round(kelvin - 1.5, 2))
                .put("temp_max", round(kelvin + 1.5, 2))
                .put("pressure", 1013 + Math.round(8 * Math.sin(lat / 10 + dt / (double) DAY)))
                .put("humidity", Math.round(60 + 25 * Math.cos(2 * Math.PI * (localHour - 4) / 24))));
        json.put("weather", new JSONArray().put(new JSONObject().put("id", Integer.parseInt(sky[1]))
                .put("main", sky[2]).put("description", sky[3]).put("icon", icon)));
        json.put("clouds", new JSONObject().put("all", clouds));
        json.put("wind", new JSONObject().put("speed", round(2 + 6 * Math.abs(Math.sin(lat + lon + dt / (6.0 * HOUR))), 2))
                .put("deg", Math.floorMod(Math.round(lat * 7 + lon * 3 + dt / (double) HOUR), 360)));
        if (Integer.parseInt(sky[1]) < 700) {
            json.put("rain", new JSONObject().put("3h", round(clouds / 30.0, 2)));
        }
        return json;
    }

    /** Icon code without d/n, condition id, main, description. */
    private static String[] sky(int clouds, double celsius) {
        if (clouds < 12) return new String[]{"01", "800", "Clear", "clear sky"};
        if (clouds < 30) return new String[]{"02", "801", "Clouds", "few clouds"};
        if (clouds < 50) return new String[]{"03", "802", "Clouds", "scattered clouds"};
        if (clouds < 70) return new String[]{"04", "803", "Clouds", "broken clouds"};
        if (celsius < 0 && clouds < 96) return new String[]{"13", "601", "Snow", "snow"};
        if (clouds < 80) return new String[]{"09", "521", "Rain", "shower rain"};
        if (clouds < 90) return new String[]{"10", "500", "Rain", "light rain"};
        if (clouds < 96) return new String[]{"11", "211", "Thunderstorm", "thunderstorm"};
        return new String[]{"50", "701", "Mist", "mist"};
    }

    /** Sunrise and sunset (epoch seconds) of the local day that holds time. */
    private static long[] sun(double lat, double lon, long time) {
        int offset = zoneOffset(lon);
        long localMidnight = (time + offset * HOUR) / DAY * DAY - offset * HOUR;
        int dayOfYear = (int) ((time / DAY) % 365);
        double declination = Math.toRadians(23.44 * Math.sin(2 * Math.PI * (284 + dayOfYear) / 365));
        double cosHourAngle = -Math.tan(Math.toRadians(lat)) * Math.tan(declination);
        double halfDay = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHourAngle)))) / 15 * HOUR;
        double noon = localMidnight + (12 + offset - lon / 15) * HOUR;
        return new long[]{Math.round(noon - halfDay), Math.round(noon + halfDay)};
    }

    private static int zoneOffset(double lon) {
        return (int) Math.round(lon / 15);
    }

    private static SimpleDateFormat format(String pattern, int offsetHours) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", offsetHours)));
        return format;
    }

    private static double round(double value, int decimals) {
        double scale = Math.pow(10, decimals);
        return Math.round(value * scale) / scale;
    }
}
