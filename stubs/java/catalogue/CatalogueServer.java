// Stand-in for the maker's picture catalogue server (not to be had): a loopback HTTP server that answers
// app.picture.NetClient's POSTs for the category groups, a page of one group and a page of random pictures,
// computed from the request and the catalogue data file stubs/catalogue/catalogue.json.
// URL and answer key come from the framework settings src/main/assets/framework.properties
// (url.catalogue, online.catalogueKey), the same file the app reads.
package catalogue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CatalogueServer {

    private static final String SETTINGS = "src/main/assets/framework.properties";
    private static final String DATA = "stubs/catalogue/catalogue.json";

    private static HttpServer server;

    /**
     * Starts the server once per process (later calls do nothing). Paths are relative to the project
     * directory, the working directory of the build and of a run. When the port is taken by another run
     * on this machine, that one answers.
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            Properties settings = new Properties();
            try (InputStream in = new FileInputStream(SETTINGS)) {
                settings.load(in);
            }
            URI uri = URI.create(settings.getProperty("url.catalogue"));
            String key = settings.getProperty("online.catalogueKey");
            JsonObject data;
            try (Reader reader = new InputStreamReader(new FileInputStream(DATA), StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(reader).getAsJsonObject();
            }
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName(uri.getHost()), uri.getPort()), 0);
            s.createContext(uri.getPath() + "/group", exchange -> answer(exchange, key, request -> groups(data, request)));
            s.createContext(uri.getPath() + "/material", exchange -> answer(exchange, key, request -> groupPage(data, request)));
            s.createContext(uri.getPath() + "/random", exchange -> answer(exchange, key, request -> randomPage(data, request)));
            s.start();
            server = s;
        } catch (BindException e) {
            // another run on this machine (a parallel build) serves the same settings and data
            System.err.println("catalogue server: port in use, left to the running one: " + e.getMessage());
        } catch (Exception e) {
            throw new IllegalStateException("catalogue server did not start", e);
        }
    }

    /** Stops it (a run without network); start() starts it again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** {"colorBookMainGroupDTOList": [...]}: the groups of the requested type, each with its picture count. */
    private static JsonObject groups(JsonObject data, JsonObject request) {
        int type = request.get("type").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("groups")) {
            JsonObject group = element.getAsJsonObject().deepCopy();
            if (group.remove("type").getAsInt() != type) {
                continue;
            }
            group.addProperty("materialNumber", pictures(data, type, group.get("id").getAsInt()).size());
            list.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.add("colorBookMainGroupDTOList", list);
        return answer;
    }

    /** {"materialInfoDTOList": [...]}: one page of the requested group, in catalogue order. */
    private static JsonObject groupPage(JsonObject data, JsonObject request) {
        List<JsonObject> pictures = pictures(data, request.get("type").getAsInt(), request.get("groupId").getAsInt());
        return page(pictures, request);
    }

    /** One page of all pictures of the type, shuffled in the same order for the whole day. */
    private static JsonObject randomPage(JsonObject data, JsonObject request) {
        List<JsonObject> pictures = pictures(data, request.get("type").getAsInt(), null);
        Collections.shuffle(pictures, new Random(LocalDate.now().toEpochDay()));
        return page(pictures, request);
    }

    private static List<JsonObject> pictures(JsonObject data, int type, Integer groupId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("pictures")) {
            JsonObject picture = element.getAsJsonObject();
            int pictureGroup = picture.get("groupId").getAsInt();
            if (groupType(data, pictureGroup) == type && (groupId == null || groupId == pictureGroup)) {
                list.add(picture);
            }
        }
        return list;
    }

    private static int groupType(JsonObject data, int groupId) {
        for (JsonElement element : data.getAsJsonArray("groups")) {
            if (element.getAsJsonObject().get("id").getAsInt() == groupId) {
                return element.getAsJsonObject().get("type").getAsInt();
            }
        }
        return -1;
    }

    /** Pages count from 1; a page past the end is empty. */
    private static JsonObject page(List<JsonObject> pictures, JsonObject request) {
        int page = request.get("page").getAsInt();
        int pageSize = request.get("pageSize").getAsInt();
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * pageSize); page > 0 && i < Math.min(pictures.size(), page * pageSize); i++) {
            JsonObject picture = pictures.get(i).deepCopy();
            picture.remove("groupId");
            list.add(picture);
        }
        JsonObject answer = new JsonObject();
        answer.add("materialInfoDTOList", list);
        return answer;
    }

    /**
     * Reads the form field ENCODE_DATA (Base64 of the UTF-8 request JSON, URL-safe or not, as EncodeUtils.encode makes it) of a
     * POST with an appid header (NetClient also sends newencrypt=1, the encrypted answer that it always gets) and
     * answers {code, data, msg, time} with data = Base64 URL-safe of AES/CBC/PKCS5Padding(JSON), as
     * NetClient.decrypt reads it. A request it cannot read gets code "1" and no data.
     */
    private static void answer(HttpExchange exchange, String key, Function<JsonObject, JsonObject> handler) {
        JsonObject envelope = new JsonObject();
        try {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String encoded = null;
            for (String field : form.split("&")) {
                if (field.startsWith("ENCODE_DATA=")) {
                    encoded = URLDecoder.decode(field.substring("ENCODE_DATA=".length()), "UTF-8");
                }
            }
            if (!"POST".equals(exchange.getRequestMethod()) || encoded == null
                    || exchange.getRequestHeaders().getFirst("appid") == null) {
                throw new IllegalArgumentException("not a catalogue request");
            }
            String json = new String(Base64.getUrlDecoder().decode(encoded.replaceAll("\\s", "")
                    .replace('+', '-').replace('/', '_')), StandardCharsets.UTF_8);
            String plain = new Gson().toJson(handler.apply(JsonParser.parseString(json).getAsJsonObject()));
            envelope.addProperty("code", "0");
            envelope.addProperty("data", encrypt(plain, key));
            envelope.addProperty("msg", "success");
        } catch (Exception e) {
            envelope.addProperty("code", "1");
            envelope.addProperty("msg", String.valueOf(e));
        }
        envelope.addProperty("time", String.valueOf(System.currentTimeMillis()));
        try {
            byte[] body = envelope.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static String encrypt(String plain, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("1234567890123456".getBytes(StandardCharsets.UTF_8)));
        return Base64.getUrlEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }
}
