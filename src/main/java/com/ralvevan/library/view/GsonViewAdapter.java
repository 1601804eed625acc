/*
 * Lets Gson round-trip a View field while keeping its concrete subclass. serialize writes an
 * object that holds the runtime class name and the instance as the context serializes it.
 * deserialize reads that name back, loads the class and asks the context to decode the nested
 * instance as that class.
 */
package com.ralvevan.library.view;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class GsonViewAdapter implements JsonSerializer<View>, JsonDeserializer<View> {
    private static final String CLASSNAME = "CLASS";

    private static final String INSTANCE = "INSTANCE";

    @Override
    public JsonElement serialize(View src, Type typeOfSrc, JsonSerializationContext context) {
        final JsonObject returnValue = new JsonObject();
        returnValue.addProperty(CLASSNAME, src.getClass().getName());
        returnValue.add(INSTANCE, context.serialize(src));
        return returnValue;
    }

    @Override
    public View deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject obj = json.getAsJsonObject();
        // If the CLASS key is missing or holds a non-primitive value, this line throws before any
        // JsonParseException can be raised.
        final String stringName = ((JsonPrimitive) obj.get(CLASSNAME)).getAsString();
        Class<?> className = null;
        try {
            className = Class.forName(stringName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new JsonParseException(e.getMessage());
        }
        return context.deserialize(obj.get(INSTANCE), className);
    }
}
