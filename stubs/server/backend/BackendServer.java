package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Stands in for the app's backend (UrlConstant.domain + "AppController/"), which can't be had. An HTTP server on
 * 127.0.0.1 that the tests start in-process: every call is a POST of a JSON object to AppController/name (the
 * doubled slash the app sends, AppController//name, is accepted too), and every reply is a JSON object with
 * error_code ("0" on success, "1" on error) and response_string. The state lives in memory, loaded from the class
 * path resource /seed.json by start() and again by reset(); the replies are computed from it and from the request.
 */
public class BackendServer {

    /** Reads the seed and the requests, and turns objects into JSON trees (null fields left out). */
    private static final Gson GSON = new Gson();
    /** Writes the replies; serializes nulls so that an explicit "data": null reaches the client. */
    private static final Gson OUT = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String SECRET = "backend-stand-in-secret";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] HOME_LISTS = {"trending", "laundry_list", "car_list", "tender_coconut_list",
            "flower_list"};

    private final HttpServer server;
    private final Map<String, Function<JsonObject, JsonObject>> endpoints = new HashMap<>();
    private final Random random = new Random();
    private Data data;
    private int nextId;

    /** The seed file's shape; the lists after "carts" start empty and hold what the endpoints record. */
    static class Data {
        List<Category> categories;
        Map<String, List<Item>> steam_items, car_types;
        Map<String, Map<String, Item>> fold_products;
        Map<String, List<AddOn>> addons;
        Map<String, Item> side_products;
        List<Slot> time_slots;
        /** offer is a percentage of the amount; on_max_order is the least amount; max_amount caps the discount. */
        List<JsonObject> promos;
        List<JsonObject> cities, sectors, societies, brands, models, slider;
        List<User> users;
        Map<String, Wallet> wallets;
        List<Note> notifications;

        List<Row> carts = new ArrayList<>();
        Map<String, String> otps = new HashMap<>();
        Map<String, JsonObject> forms = new HashMap<>();
        List<Order> orders = new ArrayList<>();
        Map<String, String> checksums = new HashMap<>();
        List<JsonObject> transactions = new ArrayList<>();
        Set<String> paid = new HashSet<>();
    }

    static class Category {
        String id, display_name, image, flow, service_id, list;
    }

    /** A steam-iron item, a fold product, a car type or a side (coconut, flower) product. */
    static class Item {
        String id, name, description, price, image, human_category;
    }

    static class AddOn {
        String type_id, service_category_id, service_name, price, image, description;
    }

    static class Slot {
        String id, slot, type, service_category_id;
    }

    static class User {
        String id, name, phone, email, gender, dob, family_member, refer_code;
    }

    static class Wallet {
        String wallet_amount;
        List<JsonObject> transactions;
    }

    static class Note {
        String user_id, message, created_at;
    }

    /**
     * A cart row. Laundry rows (flows 1, 2) keep the unit price and a qty; car and side rows (flows 3 to 5) keep
     * the row's price, for side rows the total of unit price x qty x deliveries.
     */
    static class Row {
        String id, user_id, service_category_id, item_id, name, image, price, qty;
        String order_type, pick_up, slot_pickup, slot_delivery;
        String start_date, end_date, slot, days, days_count;
        transient boolean laundry, addon;
    }

    static class Order {
        String id, user_id, service_category_id, which_cart, total_price, payable_amount, mode, offer, promo,
                payment_response, fcm, created_at;
        JsonObject form;
        List<Row> lines;
        /** Dated entries: the payment first, then each pause. */
        List<JsonObject> detail = new ArrayList<>();
    }

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        endpoints.put("getOtp", this::getOtp);
        endpoints.put("register", this::register);
        endpoints.put("appMainScreen", this::appMainScreen);
        endpoints.put("homeCartCount", this::homeCartCount);
        endpoints.put("getServices", this::getServices);
        endpoints.put("getTimeSlot", this::getTimeSlot);
        endpoints.put("addToCartLaundry", this::addToCartLaundry);
        endpoints.put("addCarCart", this::addCarCart);
        endpoints.put("carDescription", this::carDescription);
        endpoints.put("addSideCart", this::addSideCart);
        endpoints.put("cartServiceCategory", this::cartServiceCategory);
        endpoints.put("cartServiceItems", this::cartServiceItems);
        endpoints.put("addCartItemLaundry", req -> changeQty(req, 1));
        endpoints.put("subtractCartItemLaundry", req -> changeQty(req, -1));
        endpoints.put("anyServiceCart", this::anyServiceCart);
        endpoints.put("deleteCarCart", this::deleteCarCart);
        endpoints.put("promo", this::promo);
        endpoints.put("promoCheck", this::promoCheck);
        endpoints.put("getBrands", req -> list("Brands", data.brands));
        endpoints.put("getModel", req -> children(data.models, "brand_id", str(req, "id"), "No models for this brand"));
        endpoints.put("getCity", req -> list("Cities", data.cities));
        endpoints.put("getsector", req -> children(data.sectors, "parent_id", str(req, "id"),
                "Service not available in this area"));
        endpoints.put("getSociety", req -> children(data.societies, "parent_id", str(req, "id"),
                "Service not available in this area"));
        endpoints.put("form", this::form);
        endpoints.put("orderNow", this::orderNow);
        endpoints.put("paytm", this::paytm);
        endpoints.put("paytmInsertResponse", this::paytmInsertResponse);
        endpoints.put("homeOrder", this::homeOrder);
        endpoints.put("homeOrderDetails", this::homeOrderDetails);
        endpoints.put("doPauseCar", req -> pause(req, "3"));
        endpoints.put("doPauseSide", req -> pause(req, "5"));
        endpoints.put("homeNotification", this::homeNotification);
        endpoints.put("userWallet", this::userWallet);
        endpoints.put("homeCart", this::homeCart);
        reset();
    }

    /** Binds 127.0.0.1 on a free port, loads the seed and starts serving. */
    public static BackendServer start() {
        try {
            BackendServer backend = new BackendServer();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The value for UrlConstant.domain: "http://127.0.0.1:port/". */
    public String domain() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Drops everything recorded and reloads the seed. */
    public synchronized void reset() {
        try (Reader reader = new InputStreamReader(BackendServer.class.getResourceAsStream("/seed.json"),
                StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        nextId = 1000;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        String name = path.startsWith("/AppController/") ? path.substring("/AppController/".length()) : "";
        Function<JsonObject, JsonObject> endpoint = endpoints.get(name);
        int status = 200;
        JsonObject reply;
        if (endpoint == null) {
            status = 404;
            reply = error("No such endpoint: " + path);
        } else {
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject req = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                synchronized (this) {
                    reply = endpoint.apply(req);
                }
            } catch (RuntimeException e) {
                status = 400;
                reply = error("Bad request: " + e.getMessage());
            }
        }
        byte[] out = OUT.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    // ---- sign-in ----

    private JsonObject getOtp(JsonObject req) {
        String phone = str(req, "phone");
        if (phone.isEmpty()) {
            return error("Enter your mobile number");
        }
        String otp;
        do {
            otp = String.valueOf(1000 + random.nextInt(9000));
        } while (otp.equals(data.otps.get(phone)));
        data.otps.put(phone, otp);
        User user = userByPhone(phone);
        JsonObject reply = ok("OTP sent to " + phone);
        reply.addProperty("otp", otp);
        reply.addProperty("status_code", user != null ? "Exist" : "NAN");
        if (user != null) {
            reply.add("data", GSON.toJsonTree(user));
        }
        return reply;
    }

    private JsonObject register(JsonObject req) {
        for (String key : new String[] {"name", "phone", "email", "gender", "dob", "family_member"}) {
            if (str(req, key).isEmpty()) {
                return error("Please fill in " + key);
            }
        }
        if (userByPhone(str(req, "phone")) != null) {
            return error("This phone number is already registered");
        }
        User user = new User();
        user.id = String.valueOf(data.users.stream().mapToInt(u -> Integer.parseInt(u.id)).max().orElse(0) + 1);
        user.name = str(req, "name");
        user.phone = str(req, "phone");
        user.email = str(req, "email");
        user.gender = str(req, "gender");
        user.dob = str(req, "dob");
        user.family_member = str(req, "family_member");
        // The user's own code to share: up to four letters of the name and the id, e.g. "RAVI2".
        String letters = user.name.toUpperCase().replaceAll("[^A-Z]", "");
        user.refer_code = letters.substring(0, Math.min(4, letters.length())) + user.id;
        data.users.add(user);
        JsonObject reply = ok("Welcome, " + user.name);
        reply.add("data", GSON.toJsonTree(user));
        return reply;
    }

    // ---- home and the service screens ----

    private JsonObject appMainScreen(JsonObject req) {
        JsonObject reply = ok("Home");
        for (String list : HOME_LISTS) {
            JsonArray categories = new JsonArray();
            for (Category category : data.categories) {
                if (list.equals(category.list)) {
                    categories.add(GSON.toJsonTree(category));
                }
            }
            reply.add(list, categories);
        }
        reply.add("slider", GSON.toJsonTree(data.slider));
        return reply;
    }

    private JsonObject homeCartCount(JsonObject req) {
        JsonObject reply = ok("Cart");
        reply.addProperty("count", String.valueOf(cartCount(str(req, "user_id"), null)));
        return reply;
    }

    private JsonObject getServices(JsonObject req) {
        Category category = category(str(req, "id"));
        if (category == null) {
            return error("Service not found");
        }
        JsonObject reply = ok(category.display_name);
        switch (category.flow) {
            case "1":
                reply.add("data", GSON.toJsonTree(data.steam_items.get(category.id)));
                break;
            case "2":
                Item product = data.fold_products.get(category.id).get(str(req, "type"));
                if (product == null) {
                    return error("Choose simple or express");
                }
                reply.add("data", GSON.toJsonTree(product));
                break;
            case "3":
            case "4":
                reply.add("data", GSON.toJsonTree(data.car_types.get(category.id)));
                break;
            default:
                reply.add("data", GSON.toJsonTree(data.side_products.get(category.id)));
        }
        reply.addProperty("cart_count", String.valueOf(cartCount(str(req, "user_id"), null)));
        return reply;
    }

    private JsonObject getTimeSlot(JsonObject req) {
        JsonArray slots = new JsonArray();
        for (Slot slot : data.time_slots) {
            if (slot.type.equals(str(req, "type")) && slot.service_category_id.equals(str(req, "service_category_id"))) {
                slots.add(GSON.toJsonTree(slot));
            }
        }
        if (slots.isEmpty()) {
            return error("Time slots not available");
        }
        JsonObject reply = ok("");
        reply.add("response_string", slots);
        return reply;
    }

    private JsonObject addToCartLaundry(JsonObject req) {
        Category category = category(str(req, "service_category_id"));
        User user = userById(str(req, "user_id"));
        if (category == null || user == null || !(category.flow.equals("1") || category.flow.equals("2"))) {
            return error("Service not found");
        }
        String itemId = str(req, "id_name");
        Item item = null;
        String orderType = "";
        if (category.flow.equals("1")) {
            item = find(data.steam_items.get(category.id), itemId);
        } else {
            for (Map.Entry<String, Item> product : data.fold_products.get(category.id).entrySet()) {
                if (product.getValue().id.equals(itemId)) {
                    item = product.getValue();
                    orderType = product.getKey();
                }
            }
        }
        if (item == null) {
            return error("Item not found");
        }
        for (Row row : data.carts) {
            if (row.laundry && mine(row, user.id, category.id) && row.item_id.equals(item.id)) {
                row.qty = String.valueOf(Integer.parseInt(row.qty) + 1);
                return ok(item.name + " x " + row.qty + " in cart");
            }
        }
        Row row = newRow(user.id, category.id, item.name, item.image);
        row.laundry = true;
        row.item_id = item.id;
        row.price = item.price;
        row.qty = "1";
        row.order_type = orderType;
        row.pick_up = str(req, "pick_up_date");
        row.slot_pickup = str(req, "pick_up_slot");
        row.slot_delivery = str(req, "delivery_slot");
        return ok(item.name + " added to cart");
    }

    private JsonObject carDescription(JsonObject req) {
        Category category = category(str(req, "service_category_id"));
        Item car = category == null ? null : find(data.car_types.get(category.id), str(req, "car_type_id"));
        if (car == null) {
            return error("Car type not found");
        }
        JsonObject reply = ok(car.name);
        reply.addProperty("data", car.description);
        List<AddOn> addOns = data.addons.getOrDefault(category.id, List.of());
        for (int i = 0; i < Math.min(4, addOns.size()); i++) {
            reply.add("data" + (i + 1), GSON.toJsonTree(addOns.get(i)));
        }
        return reply;
    }

    /**
     * Adds a car type, or an add-on, to the car cart. Rule for add-ons: each add-on's service_category_id in the
     * seed is the car category whose carDescription offers it, and its type_id is its own (no car type has it), so
     * an add-on arrives as (that category, its type_id) and is stored as an add-on row of that category's cart;
     * anyServiceCart lists it under data1 and counts it in sum. An add-on's price must be one of its options.
     */
    private JsonObject addCarCart(JsonObject req) {
        Category category = category(str(req, "service_category_id"));
        User user = userById(str(req, "user_id"));
        if (category == null || user == null || !(category.flow.equals("3") || category.flow.equals("4"))) {
            return error("Service not found");
        }
        String typeId = str(req, "car_type_id");
        Item car = find(data.car_types.get(category.id), typeId);
        AddOn addOn = null;
        for (AddOn offered : data.addons.getOrDefault(category.id, List.of())) {
            if (offered.type_id.equals(typeId)) {
                addOn = offered;
            }
        }
        if (car == null && addOn == null) {
            return error("Car type not found");
        }
        if (car == null && !Arrays.asList(addOn.price.split(",")).contains(str(req, "price"))) {
            return error("Choose a price of " + addOn.service_name);
        }
        Row row = scheduledRow(req, user.id, category.id, car != null ? car.name : addOn.service_name,
                car != null ? car.image : addOn.image);
        row.item_id = typeId;
        row.price = car != null ? car.price : str(req, "price");
        row.qty = "1";
        row.addon = car == null;
        return ok(row.name + " added to cart");
    }

    /** Adds a side (coconut, flower) subscription; the row's price is unit price x qty x deliveries (days_count). */
    private JsonObject addSideCart(JsonObject req) {
        Category category = category(str(req, "service_category_id"));
        Item product = category == null ? null : data.side_products.get(category.id);
        User user = userById(str(req, "user_id"));
        Double qty = number(str(req, "qty"));
        Double deliveries = number(str(req, "days_count"));
        if (product == null || user == null) {
            return error("Service not found");
        }
        if (qty == null || qty < 1 || deliveries == null || deliveries < 1) {
            return error("Choose a quantity and a package");
        }
        Row row = scheduledRow(req, user.id, category.id, product.name, product.image);
        row.item_id = product.id;
        row.qty = str(req, "qty");
        row.price = whole(number(product.price) * qty * deliveries);
        return ok(product.name + " added to cart");
    }

    // ---- carts ----

    private JsonObject cartServiceCategory(JsonObject req) {
        JsonArray categories = new JsonArray();
        for (Category category : data.categories) {
            if (cartCount(str(req, "user_id"), category.id) > 0) {
                categories.add(cartEntry(category, str(req, "user_id")));
            }
        }
        JsonObject reply = ok(categories.isEmpty() ? "Cart is empty" : "Cart");
        reply.add("data", categories.isEmpty() ? JsonNull.INSTANCE : categories);
        return reply;
    }

    private JsonObject cartServiceItems(JsonObject req) {
        Category category = category(str(req, "service_category_id"));
        JsonArray rows = new JsonArray();
        double sum = 0;
        for (Row row : data.carts) {
            if (row.laundry && mine(row, str(req, "user_id"), str(req, "service_category_id"))) {
                rows.add(GSON.toJsonTree(row));
                sum += total(row);
            }
        }
        JsonObject reply = ok(rows.isEmpty() ? "Cart is empty" : "Cart");
        reply.add("data", rows.isEmpty() ? JsonNull.INSTANCE : rows);
        reply.addProperty("cart_sum", whole(sum));
        reply.addProperty("service_category_name", category == null ? "" : category.display_name);
        return reply;
    }

    /** addCartItemLaundry (+1) and subtractCartItemLaundry (-1) by cart_id; at qty 0 the row goes. */
    private JsonObject changeQty(JsonObject req, int change) {
        for (Row row : data.carts) {
            if (row.laundry && row.id.equals(str(req, "cart_id"))) {
                int qty = Integer.parseInt(row.qty) + change;
                if (qty <= 0) {
                    data.carts.remove(row);
                    return ok("Deleted From Cart");
                }
                row.qty = String.valueOf(qty);
                return ok(row.name + " x " + qty + " in cart");
            }
        }
        return error("Cart item not found");
    }

    private JsonObject anyServiceCart(JsonObject req) {
        JsonArray rows = new JsonArray();
        List<Row> addOns = new ArrayList<>();
        String carName = "";
        double sum = 0;
        for (Row row : data.carts) {
            if (!row.laundry && mine(row, str(req, "user_id"), str(req, "service_category_id"))) {
                sum += total(row);
                if (row.addon) {
                    addOns.add(row);
                } else {
                    rows.add(GSON.toJsonTree(row));
                    carName = row.name;
                }
            }
        }
        if (rows.isEmpty() && addOns.isEmpty()) {
            return error("Cart is empty");
        }
        // An add-on row shows its price, its service name, and the car (the latest car row of the category).
        JsonArray addOnRows = new JsonArray();
        for (Row row : addOns) {
            JsonObject addOn = new JsonObject();
            addOn.addProperty("price", row.price);
            addOn.addProperty("service_name", row.name);
            addOn.addProperty("name", carName);
            addOn.addProperty("image", row.image);
            addOnRows.add(addOn);
        }
        JsonObject reply = ok("Cart");
        reply.addProperty("sum", whole(sum));
        reply.add("data", rows);
        reply.add("data1", addOnRows);
        return reply;
    }

    private JsonObject deleteCarCart(JsonObject req) {
        boolean removed = data.carts.removeIf(row -> !row.laundry
                && mine(row, str(req, "user_id"), str(req, "service_category_id")));
        return removed ? ok("Deleted From Cart") : error("Cart is already empty");
    }

    private JsonObject promo(JsonObject req) {
        return list("Offers", data.promos);
    }

    /** The discount: offer percent of amt, capped at max_amount, once amt reaches on_max_order. */
    private JsonObject promoCheck(JsonObject req) {
        JsonObject promo = null;
        for (JsonObject offered : data.promos) {
            if (str(offered, "promo").equalsIgnoreCase(str(req, "promo"))) {
                promo = offered;
            }
        }
        Double amount = number(str(req, "amt"));
        if (promo == null) {
            return error("Invalid promo code");
        }
        Double least = number(str(promo, "on_max_order"));
        if (amount == null || amount < (least == null ? 0 : least)) {
            return error("Order " + str(promo, "on_max_order") + " or more to use " + str(promo, "promo"));
        }
        double discount = Math.min(amount * number(str(promo, "offer")) / 100, number(str(promo, "max_amount")));
        JsonObject reply = ok(str(promo, "promo") + " applied");
        reply.addProperty("data", String.valueOf(discount));
        return reply;
    }

    // ---- the order form and payment ----

    private JsonObject form(JsonObject req) {
        if (category(str(req, "service_category_id")) == null || userById(str(req, "user_id")) == null) {
            return error("Service not found");
        }
        for (String key : new String[] {"name", "phone", "address"}) {
            if (str(req, key).isEmpty()) {
                return error("Please fill in " + key);
            }
        }
        data.forms.put(str(req, "user_id") + "|" + str(req, "service_category_id"), req.deepCopy());
        return ok("Details saved");
    }

    /** Turns the category's cart and form into an order; a Paytm order needs a payment paytmInsertResponse accepted. */
    private JsonObject orderNow(JsonObject req) {
        String userId = str(req, "user_id");
        Category category = category(str(req, "service_category_id"));
        List<Row> lines = new ArrayList<>();
        for (Row row : data.carts) {
            if (category != null && mine(row, userId, category.id)) {
                lines.add(row);
            }
        }
        if (lines.isEmpty()) {
            return error("Cart is empty");
        }
        JsonObject form = data.forms.get(userId + "|" + category.id);
        if (form == null) {
            return error("Please fill in the order form");
        }
        if (str(req, "mode").equalsIgnoreCase("Paytm") && !data.paid.remove(str(req, "payment_response"))) {
            return error("Payment not received");
        }
        Order order = new Order();
        order.id = String.valueOf(nextId++);
        order.user_id = userId;
        order.service_category_id = category.id;
        order.which_cart = category.flow.equals("1") || category.flow.equals("2") ? "laundry"
                : category.flow.equals("5") ? "side" : "car";
        order.total_price = str(req, "total_price");
        order.payable_amount = str(req, "payable_amount");
        order.mode = str(req, "mode");
        order.offer = str(req, "offer");
        order.promo = str(req, "promo");
        order.payment_response = str(req, "payment_response");
        order.fcm = str(req, "fcm");
        order.created_at = LocalDateTime.now().format(STAMP);
        order.form = form;
        order.lines = lines;
        order.detail.add(detailEntry(order.payable_amount, order.created_at));
        data.orders.add(order);
        data.carts.removeAll(lines);
        Note note = new Note();
        note.user_id = userId;
        note.message = "Order " + order.id + " placed";
        note.created_at = order.created_at;
        data.notifications.add(note);
        JsonObject reply = ok("Order " + order.id + " placed");
        reply.addProperty("order_id", order.id);
        return reply;
    }

    /** Issues an ORDER_ID and its checksum: SHA-256 hex of ORDER_ID|TXN_AMOUNT|a server secret. */
    private JsonObject paytm(JsonObject req) {
        if (userById(str(req, "CUST_ID")) == null || number(str(req, "TXN_AMOUNT")) == null) {
            return error("Cannot start the payment");
        }
        String orderId = "ORDER" + nextId++;
        String checksum = sha256(orderId + "|" + str(req, "TXN_AMOUNT") + "|" + SECRET);
        data.checksums.put(orderId, checksum);
        JsonObject reply = ok("Checksum generated");
        reply.addProperty("checksum", checksum);
        reply.addProperty("ORDER_ID", orderId);
        reply.addProperty("CUST_ID", str(req, "CUST_ID"));
        reply.addProperty("TXN_AMOUNT", str(req, "TXN_AMOUNT"));
        reply.addProperty("MID", "STANDIN00000000000001");
        reply.addProperty("CHANNEL_ID", "WAP");
        reply.addProperty("STAGING", "WEBSTAGING");
        reply.addProperty("INDUSTRY", "Retail");
        reply.addProperty("CALLBACK_URL", domain() + "AppController/paytmInsertResponse");
        return reply;
    }

    /** Records the transaction; accepts it only for TXN_SUCCESS with the checksum issued for its ORDERID. */
    private JsonObject paytmInsertResponse(JsonObject req) {
        data.transactions.add(req.deepCopy());
        String orderId = str(req, "ORDERID");
        if (!str(req, "STATUS").equals("TXN_SUCCESS") || !str(req, "CHECKSUMHASH").equals(data.checksums.get(orderId))) {
            return error("Transaction failed");
        }
        data.paid.add(orderId);
        return ok("Transaction recorded");
    }

    // ---- orders, pause, notifications, wallet, home cart ----

    private JsonObject homeOrder(JsonObject req) {
        JsonArray orders = new JsonArray();
        for (int i = data.orders.size() - 1; i >= 0; i--) {
            Order order = data.orders.get(i);
            if (order.user_id.equals(str(req, "user_id"))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", order.id);
                entry.addProperty("total_price", order.total_price);
                entry.addProperty("which_cart", order.which_cart);
                orders.add(entry);
            }
        }
        if (orders.isEmpty()) {
            return error("No orders yet");
        }
        JsonObject reply = ok("Orders");
        reply.add("data", orders);
        return reply;
    }

    /** data is the order's main line (its id is what doPause* take), orderData the order, data1 its lines. */
    private JsonObject homeOrderDetails(JsonObject req) {
        Order order = null;
        for (Order placed : data.orders) {
            if (placed.id.equals(str(req, "order_id"))) {
                order = placed;
            }
        }
        if (order == null) {
            return error("Order not found");
        }
        Category category = category(order.service_category_id);
        Row main = order.lines.stream().filter(row -> !row.addon).findFirst().orElse(order.lines.get(0));
        JsonObject line = new JsonObject();
        line.addProperty("id", main.id);
        line.addProperty("form_address", str(order.form, "address"));
        line.addProperty("start_date", main.laundry
                ? (main.pick_up.isEmpty() ? str(order.form, "pick_up") : main.pick_up) : main.start_date);
        line.addProperty("end_date", main.laundry ? "" : main.end_date);
        line.addProperty("service_category_name", category.display_name);
        line.addProperty("flow", category.flow);
        line.addProperty("order_id", order.id);
        line.addProperty("price", main.price);
        JsonObject orderData = new JsonObject();
        orderData.addProperty("payable_amount", order.payable_amount);
        JsonArray lines = new JsonArray();
        for (Row row : order.lines) {
            JsonObject entry = new JsonObject();
            entry.addProperty("price", whole(total(row)));
            entry.addProperty("service_category_name", row.name);
            lines.add(entry);
        }
        JsonObject reply = ok("Order " + order.id);
        reply.add("data", line);
        reply.add("orderData", orderData);
        reply.add("data1", lines);
        reply.add("detail", GSON.toJsonTree(order.detail));
        return reply;
    }

    /** doPauseCar (flow "3") and doPauseSide (flow "5"): records a pause of days for the subscription line id. */
    private JsonObject pause(JsonObject req, String flow) {
        for (Order order : data.orders) {
            for (Row line : order.lines) {
                if (line.id.equals(str(req, "id")) && category(order.service_category_id).flow.equals(flow)) {
                    String days = str(req, "days");
                    if (!days.matches("[1-9][0-9]{0,2}")) {
                        return error("Enter the number of days");
                    }
                    String today = LocalDate.now().toString();
                    order.detail.add(detailEntry("Paused for " + days + " days", today));
                    JsonObject pause = new JsonObject();
                    pause.addProperty("pause_date", today);
                    pause.addProperty("pause_days", days);
                    JsonObject reply = ok("Paused for " + days + " days");
                    reply.add("data", pause);
                    return reply;
                }
            }
        }
        return error("Subscription not found");
    }

    private JsonObject homeNotification(JsonObject req) {
        JsonArray notes = new JsonArray();
        for (int i = data.notifications.size() - 1; i >= 0; i--) {
            Note note = data.notifications.get(i);
            if (note.user_id.equals(str(req, "user_id"))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("message", note.message);
                entry.addProperty("created_at", note.created_at);
                notes.add(entry);
            }
        }
        JsonObject reply = ok(notes.isEmpty() ? "No notifications" : "Notifications");
        reply.add("data", notes);
        return reply;
    }

    private JsonObject userWallet(JsonObject req) {
        if (userByPhone(str(req, "phone")) == null) {
            return error("User not found");
        }
        Wallet wallet = data.wallets.get(str(req, "phone"));
        boolean none = wallet == null || wallet.transactions == null || wallet.transactions.isEmpty();
        JsonObject reply = ok("Wallet");
        reply.addProperty("wallet_amount", wallet == null ? "0" : wallet.wallet_amount);
        reply.add("data", none ? JsonNull.INSTANCE : GSON.toJsonTree(wallet.transactions));
        return reply;
    }

    private JsonObject homeCart(JsonObject req) {
        JsonArray categories = new JsonArray();
        for (Category category : data.categories) {
            categories.add(cartEntry(category, str(req, "user_id")));
        }
        JsonObject reply = ok("Cart");
        reply.add("data", categories);
        return reply;
    }

    // ---- helpers ----

    private static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", "0");
        reply.addProperty("response_string", message);
        return reply;
    }

    private static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", "1");
        reply.addProperty("response_string", message);
        return reply;
    }

    private static JsonObject list(String message, List<JsonObject> entries) {
        JsonObject reply = ok(message);
        reply.add("data", GSON.toJsonTree(entries));
        return reply;
    }

    /** The entries whose key holds parentId; none answers an error. */
    private static JsonObject children(List<JsonObject> entries, String key, String parentId, String none) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject entry : entries) {
            if (str(entry, key).equals(parentId)) {
                found.add(entry);
            }
        }
        return found.isEmpty() ? error(none) : list("Found " + found.size(), found);
    }

    /** A request value; a missing key or JSON null reads as "". */
    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Double number(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String whole(double amount) {
        return String.valueOf(Math.round(amount));
    }

    private static double total(Row row) {
        return row.laundry ? number(row.price) * Integer.parseInt(row.qty) : number(row.price);
    }

    private static Item find(List<Item> items, String id) {
        for (Item item : items == null ? List.<Item>of() : items) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static boolean mine(Row row, String userId, String categoryId) {
        return row.user_id.equals(userId) && row.service_category_id.equals(categoryId);
    }

    private static JsonObject detailEntry(String remarks, String date) {
        JsonObject entry = new JsonObject();
        entry.addProperty("payment_remarks", remarks);
        entry.addProperty("created_at", date);
        return entry;
    }

    private static String sha256(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                    .digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Category category(String id) {
        for (Category category : data.categories) {
            if (category.id.equals(id)) {
                return category;
            }
        }
        return null;
    }

    private User userById(String id) {
        for (User user : data.users) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return null;
    }

    private User userByPhone(String phone) {
        for (User user : data.users) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** The number of the user's cart rows, in one category or (categoryId null) in all. */
    private long cartCount(String userId, String categoryId) {
        return data.carts.stream().filter(row -> row.user_id.equals(userId)
                && (categoryId == null || row.service_category_id.equals(categoryId))).count();
    }

    private JsonObject cartEntry(Category category, String userId) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", category.id);
        entry.addProperty("name", category.display_name);
        entry.addProperty("image", category.image);
        entry.addProperty("count", String.valueOf(cartCount(userId, category.id)));
        entry.addProperty("flow", category.flow);
        return entry;
    }

    private Row newRow(String userId, String categoryId, String name, String image) {
        Row row = new Row();
        row.id = String.valueOf(nextId++);
        row.user_id = userId;
        row.service_category_id = categoryId;
        row.name = name;
        row.image = image;
        data.carts.add(row);
        return row;
    }

    /** A car or side row: its dates, its package (days, days_count) and the text of its time slot. */
    private Row scheduledRow(JsonObject req, String userId, String categoryId, String name, String image) {
        Row row = newRow(userId, categoryId, name, image);
        row.start_date = str(req, "start_date");
        row.end_date = str(req, "end_date");
        row.days = str(req, "days");
        row.days_count = str(req, "days_count");
        row.slot = "";
        for (Slot slot : data.time_slots) {
            if (slot.id.equals(str(req, "time_slot_id"))) {
                row.slot = slot.slot;
            }
        }
        return row;
    }
}
