/*
 * Stand-in for the allocation engine (not the real one), part of StubServer. The plan it serves is
 * the list of shipment allocations in the data file allocation-engine/plan.json (rows with
 * shipment_id, beat_name, area_code, asset_type, asset_code, sequence_no, shift_code and, to limit a
 * row to one facility, facility_id). Shorter-window jobs are kept as posted (status CREATED); the
 * optimizer's result is PUT to .../compute-window/v2|v3/{requestId} and merged into the job. Every
 * answer is {"code", "response_data"}, or {"code", "error_reason", "error_description"} on failure.
 */
package com.alvitor.stubserver;

import com.alvitor.stubserver.StubServer.Request;
import com.alvitor.stubserver.StubServer.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.alvitor.stubserver.StubServer.str;

class AllocationEngineRoutes {
    private static final String CONSUME = "/allocation-engine/plan-consume/", WINDOW = "/allocation-engine/planner/compute-window/",
            NUMBER = "-?[0-9.]+";

    static void register(StubServer s) {
        Map<String, JsonObject> jobs = new HashMap<>();
        s.route("PUT", CONSUME + "allocate-asset-for-shipment/", r -> {
            List<JsonObject> rows = rows(s, r, row -> str(row, "shipment_id").equals(last(r)));
            if (rows.isEmpty()) return fail(404, "SHIPMENT_NOT_FOUND", "Shipment Not Found");
            rows.get(0).addProperty("status", "ALLOCATED");
            return ok(rows.get(0));
        });
        s.route("GET", CONSUME + "get-asset-for-shipments/",
                r -> ok(array(rows(s, r, row -> List.of(last(r).split(",")).contains(str(row, "shipment_id"))))));
        s.route("GET", CONSUME + "get-shipments-for-beat/", r -> ok(array(rows(s, r, row -> str(row, "beat_name").equals(last(r))))));
        s.route("GET", CONSUME + "get-beats", r -> {
            List<String> assets = r.params.getOrDefault("asset", List.of());
            Set<JsonObject> beats = new LinkedHashSet<>();
            for (JsonObject row : rows(s, r, row -> assets.isEmpty() || assets.contains(str(row, "asset_type")))) {
                JsonObject beat = new JsonObject();
                for (String k : new String[]{"area_code", "asset_type", "asset_code", "beat_name"}) if (row.has(k)) beat.add(k, row.get(k));
                beats.add(beat);
            }
            return ok(array(new ArrayList<>(beats)));
        });
        for (String version : new String[]{"v2", "v3"}) {
            s.route("POST", WINDOW + version, r -> {
                if (r.path.length() > (WINDOW + version).length()) return fail(405, "INVALID_REQUEST_DATA", "Submit to " + WINDOW + version);
                JsonObject job = new JsonObject();
                job.addProperty("request_id", r.headers.get("X-REQUEST-ID"));
                job.add("external_id", r.json().get("external_id"));
                job.addProperty("status", "CREATED");
                if (version.equals("v3")) job.addProperty("job_version", version);
                jobs.put(version + "/" + r.headers.get("X-REQUEST-ID"), job);
                return ok(job);
            });
            s.route("PUT", WINDOW + version + "/", r -> {
                JsonObject job = jobs.get(version + "/" + last(r));
                if (job == null) return fail(404, "JOB_NOT_FOUND", "Job not found");
                r.json().entrySet().forEach(e -> job.add(e.getKey(), e.getValue()));
                return ok(job);
            });
            s.route("GET", WINDOW + version + "/", r -> {
                JsonObject job = jobs.get(version + "/" + last(r));
                if (job == null) return fail(404, "JOB_NOT_FOUND", "Job not found");
                String sortBy = r.param("sort_by");
                JsonObject response = job.has("response") ? job.getAsJsonObject("response") : null;
                if (sortBy != null && response != null && response.has("clusters")) {
                    List<JsonElement> clusters = response.getAsJsonArray("clusters").asList();
                    clusters.sort(Comparator.comparing((JsonElement c) -> str(c.getAsJsonObject(), sortBy), (a, b) -> a.matches(NUMBER) && b.matches(NUMBER)
                            ? Double.compare(Double.parseDouble(a), Double.parseDouble(b)) : a.compareTo(b)));
                }
                return ok(job);
            });
        }
    }

    /** The plan rows matching the request's facility and shift headers (where a row names them) and the test. */
    private static List<JsonObject> rows(StubServer s, Request r, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        JsonElement plan = s.docs.getOrDefault("/allocation-engine/plan", new JsonArray());
        for (JsonElement e : plan.getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            boolean facility = !row.has("facility_id") || str(row, "facility_id").equals(r.headers.get("X-FACILITY-ID"));
            boolean shift = r.headers.get("X-SHIFT-CODE") == null || str(row, "shift_code").equals(r.headers.get("X-SHIFT-CODE"));
            if (facility && shift && test.test(row)) rows.add(row);
        }
        return rows;
    }

    private static String last(Request r) { return r.path.substring(r.path.lastIndexOf('/') + 1); }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static Response ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.add("response_data", data);
        return new Response(200, body.toString());
    }

    private static Response fail(int code, String reason, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("error_reason", reason);
        body.addProperty("error_description", description);
        return new Response(code, body.toString());
    }
}
