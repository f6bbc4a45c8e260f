package com.huawei.anyoffice.sdk.tracker;

import com.google.gson.JsonObject;

import java.util.Map;

/** A user-behaviour event for the Tracker: category, action, label and its operation fields; toString is its JSON. */
public class Event
{
    private final JsonObject json;

    private Event(JsonObject json)
    {
        this.json = json;
    }

    @Override
    public String toString()
    {
        return json.toString();
    }

    public static class Builder
    {
        private final JsonObject json = new JsonObject();

        private final JsonObject operation = new JsonObject();

        public Builder setCategory(String category)
        {
            json.addProperty("category", category);
            return this;
        }

        public Builder setAction(String action)
        {
            json.addProperty("action", action);
            return this;
        }

        public Builder setLabel(String label)
        {
            json.addProperty("label", label);
            return this;
        }

        public Builder addOperation(Map<String, String> fields)
        {
            if (fields != null)
            {
                for (Map.Entry<String, String> field : fields.entrySet())
                {
                    operation.addProperty(field.getKey(), field.getValue());
                }
            }
            return this;
        }

        public Event build()
        {
            JsonObject copy = json.deepCopy();
            copy.add("operation", operation.deepCopy());
            return new Event(copy);
        }
    }
}
