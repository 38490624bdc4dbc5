/*
 * Holds the shared Gson instances and builds two specialised ones. plainGson and exposedGson map
 * camelCase fields to snake_case, and exposedGson also reads and writes only @Expose fields. Both
 * are set once when the class loads and are read directly by callers such as TaskUtils.
 * createAttributesGson and createRealmGson are instance methods that build a new Gson on every
 * call, with custom handling for AttributesDto and for RealmList<LongRealmModel> fields.
 */
package com.alvitor.logistics.taskengine.support;

import com.alvitor.citylogistics.orchestrator.dtos.AttributesDto;
import com.alvitor.logistics.taskengine.storage.model.LongRealmModel;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;
import io.realm.RealmModel;

import java.io.IOException;
import java.lang.reflect.Type;

public class GsonFactory {

    /** Field names as they are (a push's data keys are Message field names). */
    public static Gson gson = new Gson();

    /**
     * Converts camelCase field names to snake_case both ways, e.g. externalId is written and read
     * as external_id.
     */
    public static Gson plainGson;

    public static Gson exposedGson;

    static {
        plainGson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        exposedGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setFieldNamingStrategy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    }

    /**
     * Inside the DTO an attribute value is held as text, while on the wire it may be a JSON
     * object, array or scalar. The deserializer flattens the value to text and the serializer
     * expands text that parses as an object or array again. Both adapters write their own keys, so
     * the naming policy affects only other types.
     */
    public Gson createAttributesGson() {
        return new GsonBuilder()
                .registerTypeAdapter(AttributesDto.class, new JsonDeserializer<AttributesDto>() {
                    @Override
                    public AttributesDto deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        JsonObject attributesObject = (JsonObject) json;

                        String name = attributesObject.get("name").getAsString();

                        String value;
                        // Examples: a value of {"a":1} becomes the string {"a":1}, a value of 5
                        // becomes "5", and JSON null becomes null.
                        if (attributesObject.get("value") instanceof JsonObject || attributesObject.get("value") instanceof JsonArray) {
                            value = attributesObject.get("value").toString();
                        } else if (attributesObject.get("value").isJsonNull()) {
                            value = null;
                        } else {
                            value = attributesObject.get("value").getAsString();
                        }

                        // is_updated defaults to true when absent. It is read as text, so true and
                        // "true" both give true, and any other value except true in another letter
                        // case gives false.
                        Boolean isUpdated = true;
                        if (attributesObject.get("is_updated") != null) {
                            isUpdated = Boolean.parseBoolean(attributesObject.get("is_updated").getAsString());
                        }

                        // The id is optional; without it the three-argument constructor is used.
                        if (attributesObject.get("id") != null) {
                            String id = attributesObject.get("id").getAsString();
                            return new AttributesDto(id, name, value, isUpdated);
                        } else {
                            return new AttributesDto(name, value, isUpdated);
                        }
                    }

                })
                .registerTypeAdapter(AttributesDto.class, new JsonSerializer<AttributesDto>() {
                    @Override
                    public JsonElement serialize(AttributesDto attributesDto, Type typeOfT, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("id", attributesDto.getId());
                        jsonObject.addProperty("name", attributesDto.getName());
                        jsonObject.addProperty("is_updated", attributesDto.getIsUpdated());
                        // Value is written as a JSON object, else as a JSON array, else as plain text
                        try {
                            // Examples: a value of {"a":1} is written as an object and [1,2] as an
                            // array. The text abc parses only as a primitive, so both getAs calls
                            // throw and it falls through to a plain string. A null value makes
                            // both toString calls throw and reaches the last branch, which writes
                            // null.
                            jsonObject.add("value", new JsonParser().parse(attributesDto.getValue().toString()).getAsJsonObject());
                        } catch (Exception objectEx) {
                            try {
                                jsonObject.add("value", new JsonParser().parse(attributesDto.getValue().toString()).getAsJsonArray());
                            } catch (Exception arrEx) {
                                jsonObject.addProperty("value", attributesDto.getValue() == null ? null : attributesDto.getValue().toString());
                            }
                        }
                        return jsonObject;
                    }
                })
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
    }


    /**
     * Gson for models holding RealmList<LongRealmModel>. Fields declared in RealmModel are skipped. Such
     * lists map to plain arrays of longs: [3,7] reads as two entries built from 3 and 7, and each
     * entry is written back as its getId value.
     */
    public Gson createRealmGson() {
        // The TypeToken captures the full generic type, so this adapter applies to
        // RealmList<LongRealmModel> and not to other RealmList element types.
        Type type = new TypeToken<RealmList<LongRealmModel>>() {
        }.getType();
        return new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return f.getDeclaringClass().equals(RealmModel.class);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .registerTypeAdapter(type,
                        new TypeAdapter<RealmList<LongRealmModel>>() {
                            @Override
                            public RealmList<LongRealmModel> read(JsonReader in) throws IOException {
                                RealmList<LongRealmModel> memberships = new RealmList<>();
                                // The input must be a JSON array or beginArray throws; an empty
                                // array [] yields an empty list.
                                in.beginArray();
                                while (in.hasNext()) {
                                    memberships.add(new LongRealmModel(in.nextLong()));
                                }
                                in.endArray();

                                return memberships;
                            }

                            @Override
                            public void write(JsonWriter out, RealmList<LongRealmModel> memberships) throws IOException {

                                out.beginArray();
                                // Entries are written in list order, so a list read from [3,7] is
                                // written back as [3,7].
                                for (LongRealmModel longRealmModel : memberships) {
                                    out.value(longRealmModel.getId());
                                }
                                out.endArray();


                            }
                        })
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
    }
}
