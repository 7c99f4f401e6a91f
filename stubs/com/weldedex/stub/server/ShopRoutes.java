/*
 * Stand-in for the app server's item shop API (ApiService.itemshop*) and the product sets' XML
 * files. The shop is kept in a JSON data file (stubs/data/itemshop.json unless set), read again
 * on each request; every answer is computed from the request's parameters and that file. Paths
 * in the file (images, set XML) are answered as URLs under the server's base URL.
 */
package com.weldedex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class ShopRoutes {
	private static volatile File dataFile = new File("stubs/data/itemshop.json");
	private static String baseUrl;

	private ShopRoutes() {
	}

	static void register(StubServer server, String base) {
		baseUrl = base.endsWith("/") ? base : base + "/";
		server.route("itemshop/home", r -> answer(r, ShopRoutes::home));
		server.route("itemshop/products", r -> answer(r, ShopRoutes::products));
		server.route("itemshop/product", r -> answer(r, ShopRoutes::product));
		server.route("itemshop/search", r -> answer(r, ShopRoutes::search));
		server.route("itemshop/set/*", ShopRoutes::setXml);
		server.route("itemshop/img/*", ShopRoutes::image);
	}

	/** The file the shop is read from from now on. */
	public static void setDataFile(File file) {
		dataFile = file;
	}

	private interface Query {
		JsonObject run(JsonObject shop, StubServer.Request request);
	}

	private static StubServer.Response answer(StubServer.Request request, Query query) {
		JsonObject shop;
		try {
			shop = read();
		} catch (Exception e) {
			return error(500, "SERVER_ERROR", "item shop unavailable: " + e);
		}
		JsonObject answer = query.run(shop, request);
		if (answer == null)
			return error(404, "NOT_FOUND", "no such product: " + request.param("productSeq"));
		answer.addProperty("code", "OK");
		return StubServer.Response.json(200, answer.toString());
	}

	/** The banners in display order and the product types. */
	private static JsonObject home(JsonObject shop, StubServer.Request request) {
		List<JsonObject> banners = objects(shop.getAsJsonArray("banners"));
		banners.sort(Comparator.comparingInt(b -> b.get("displayOrder").getAsInt()));
		JsonArray out = new JsonArray();
		for (JsonObject b : banners) {
			JsonObject banner = b.deepCopy();
			banner.remove("displayOrder");
			absolute(banner, "bannerImg");
			// a notice banner's link is a page of this server
			if ("notice".equals(banner.get("operationType").getAsString()))
				absolute(banner, "link");
			out.add(banner);
		}
		JsonObject answer = new JsonObject();
		answer.add("banners", out);
		answer.add("productTypes", shop.getAsJsonArray("productTypes"));
		return answer;
	}

	/**
	 * A category's products: "event" holds today's free ones (price 0, regular price above 0),
	 * "duration" those with a sale end date, any other code its product type. Sort "hot" puts the
	 * most downloaded first, otherwise the newest come first.
	 */
	private static JsonObject products(JsonObject shop, StubServer.Request request) {
		String code = String.valueOf(request.param("productTypeCode"));
		List<JsonObject> kept = new ArrayList<JsonObject>();
		for (JsonObject p : objects(shop.getAsJsonArray("products"))) {
			JsonObject price = p.getAsJsonObject("policyPrice");
			boolean match;
			if ("event".equals(code))
				match = price.get("price").getAsFloat() <= 0 && price.get("displayPrice").getAsFloat() > 0;
			else if ("duration".equals(code))
				match = price.has("endDate");
			else
				match = code.equals(p.get("productTypeCode").getAsString());
			if (match)
				kept.add(p);
		}
		if ("hot".equals(request.param("sort")))
			kept.sort(Comparator.comparingLong((JsonObject p) -> p.get("downloadCnt").getAsLong()).reversed());
		else
			kept.sort(Comparator.comparing((JsonObject p) -> p.get("regDate").getAsString()).reversed());
		return list(shop, kept);
	}

	private static JsonObject product(JsonObject shop, StubServer.Request request) {
		for (JsonObject p : objects(shop.getAsJsonArray("products"))) {
			if (p.get("productSeq").getAsString().equals(request.param("productSeq"))) {
				JsonObject answer = new JsonObject();
				answer.add("product", toApi(shop, p));
				return answer;
			}
		}
		return null;
	}

	/** Products whose name holds the key, ignoring case, newest first. */
	private static JsonObject search(JsonObject shop, StubServer.Request request) {
		String key = String.valueOf(request.param("searchKey")).toLowerCase(Locale.ROOT);
		List<JsonObject> kept = new ArrayList<JsonObject>();
		for (JsonObject p : objects(shop.getAsJsonArray("products")))
			if (p.get("productNm").getAsString().toLowerCase(Locale.ROOT).contains(key))
				kept.add(p);
		kept.sort(Comparator.comparing((JsonObject p) -> p.get("regDate").getAsString()).reversed());
		return list(shop, kept);
	}

	/** itemshop/set/<setSeq>.xml: the set's name as XML. */
	private static StubServer.Response setXml(StubServer.Request request) throws Exception {
		String seq = request.path.substring(request.path.lastIndexOf('/') + 1).replace(".xml", "");
		for (JsonObject p : objects(read().getAsJsonArray("products"))) {
			for (JsonObject set : objects(p.getAsJsonArray("sets"))) {
				if (set.get("setSeq").getAsString().equals(seq)) {
					String name = set.get("name").getAsString().replace("&", "&amp;").replace("<", "&lt;");
					return new StubServer.Response(200, "text/xml; charset=utf-8",
							"<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<productSet><seq>" + seq + "</seq><name>"
									+ name + "</name></productSet>");
				}
			}
		}
		return StubServer.Response.text(404, "no such set: " + seq);
	}

	/** itemshop/img/<name>: the image file of that name in the img folder beside the data file. */
	private static StubServer.Response image(StubServer.Request request) throws Exception {
		File file = new File(dataFile.getParentFile(), "img/" + request.path.substring(request.path.lastIndexOf('/') + 1));
		if (!file.isFile())
			return StubServer.Response.text(404, "no such image: " + request.path);
		return new StubServer.Response(200, "image/png", Files.readAllBytes(file.toPath()));
	}

	private static JsonObject list(JsonObject shop, List<JsonObject> products) {
		JsonArray out = new JsonArray();
		for (JsonObject p : products)
			out.add(toApi(shop, p));
		JsonObject answer = new JsonObject();
		answer.add("products", out);
		return answer;
	}

	// The product as the API sends it: its type joined in, its sets and images as URLs.
	private static JsonObject toApi(JsonObject shop, JsonObject p) {
		JsonObject product = p.deepCopy();
		String code = product.remove("productTypeCode").getAsString();
		for (JsonObject type : objects(shop.getAsJsonArray("productTypes")))
			if (code.equals(type.get("productTypeCode").getAsString()))
				product.add("productType", type);
		absolute(product, "productWideImg");
		JsonArray previews = new JsonArray();
		for (JsonElement img : product.getAsJsonArray("previewImgs"))
			previews.add(baseUrl + img.getAsString());
		product.add("previewImgs", previews);
		JsonArray sets = new JsonArray();
		for (JsonObject set : objects(product.getAsJsonArray("sets"))) {
			JsonObject detail = new JsonObject();
			detail.addProperty("productSetDetailImg", baseUrl + set.get("img").getAsString());
			detail.addProperty("productSetXml", baseUrl + "itemshop/set/" + set.get("setSeq").getAsString() + ".xml");
			sets.add(detail);
		}
		product.remove("sets");
		product.add("productSets", sets);
		return product;
	}

	private static void absolute(JsonObject o, String field) {
		if (o.has(field))
			o.addProperty(field, baseUrl + o.get(field).getAsString());
	}

	private static List<JsonObject> objects(JsonArray array) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		if (array != null)
			for (JsonElement e : array)
				out.add(e.getAsJsonObject());
		return out;
	}

	private static JsonObject read() throws Exception {
		try (Reader in = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
			return new JsonParser().parse(in).getAsJsonObject();
		}
	}

	private static StubServer.Response error(int status, String code, String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("code", code);
		answer.addProperty("message", message);
		return StubServer.Response.json(status, answer.toString());
	}
}
