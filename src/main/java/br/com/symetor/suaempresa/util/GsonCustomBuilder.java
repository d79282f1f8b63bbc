/*
 * Builds a Gson instance whose adapters exchange numbers and dates with the server as strings.
 * Serializers write Double and Float as JSON strings, Date as a year-month-day text through
 * Data.dateToStringSQL, and Object values as their toString. Deserializers treat the text "None",
 * in any letter case, as null for Integer, Double, Date, Time and Timestamp, and otherwise parse
 * the string form. Each call to create returns a new, independent instance.
 */
package br.com.symetor.suaempresa.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The private constructor prevents instances; create is the only entry point.
 */
public final class GsonCustomBuilder {
    private GsonCustomBuilder() {

    }

    public static Gson create() {
        GsonBuilder builder = new GsonBuilder();

        // A value such as 2.5 is written as the JSON string "2.5" rather than a number, because
        // String.valueOf is wrapped in a string primitive.
        builder.registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
            @Override
            public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(String.valueOf(src));
            }
        });

        builder.registerTypeAdapter(Float.class, new JsonSerializer<Float>() {
            @Override
            public JsonElement serialize(Float src, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(String.valueOf(src));
            }
        });

        // Only the date part is written, as year-month-day joined by dashes, so any time of day in
        // the Date is dropped.
        builder.registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
            @Override
            public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(Data.dateToStringSQL(src));
            }
        });

        builder.registerTypeAdapter(Object.class, new JsonSerializer<Object>() {
            @Override
            public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(src.toString());
            }
        });

        // The value is read with getAsString, so both a JSON number and a quoted number are
        // accepted; a non-integer text such as "1.5" makes parseInt throw NumberFormatException.
        builder.registerTypeAdapter(Integer.class, new JsonDeserializer<Integer>() {
            @Override
            public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                if (json.getAsString().equalsIgnoreCase("None")) {
                    return null;
                }

                return Integer.parseInt(json.getAsString());
            }
        });

        builder.registerTypeAdapter(Double.class, new JsonDeserializer<Double>() {
            @Override
            public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                if (json.getAsString().equalsIgnoreCase("None")) {
                    return null;
                }

                return Double.parseDouble(json.getAsString());
            }
        });

        // Text in any other shape does not fail here, because Data.stringSQLToDate catches the
        // error and returns the current date instead.
        builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                if (json.getAsString().equalsIgnoreCase("None")) {
                    return null;
                }

                return Data.stringSQLToDate(json.getAsString(), '-');
            }
        });

        // The value is parsed as HH:mm:ss; if parsing fails, the adapter retries with the fixed
        // text "00:00:00" in place of the input.
        builder.registerTypeAdapter(Time.class, new JsonDeserializer<Time>() {
            @Override
            public Time deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

                String timeString = json.getAsString();

                if (timeString.equalsIgnoreCase("None")) {
                    return null;
                }

                Date date;

                SimpleDateFormat parserSDF = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

                try {
                    date = parserSDF.parse(timeString);

                } catch (ParseException e) {
                    try {
                        date = parserSDF.parse("00:00:00");

                    } catch (ParseException e1) {
                        e1.printStackTrace();
                        date = null;

                    }
                }

                return new Time(date.getTime());
            }
        });

        builder.registerTypeAdapter(Timestamp.class, new JsonDeserializer<Timestamp>() {
            @Override
            public Timestamp deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                String timestampString = json.getAsString();

                if (timestampString.equalsIgnoreCase("None")) {
                    return null;
                }

                Date date;

                // This pattern matches the one that Data.stringSQLToTimestamp uses, so timestamps
                // read here share the SQL layout used elsewhere in the utilities.
                SimpleDateFormat parserSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                try {
                    date = parserSDF.parse(timestampString);

                } catch (ParseException e) {
                    try {
                        // If the input does not match the pattern, the adapter parses a fixed
                        // all-zero text with the same pattern instead of failing.
                        date = parserSDF.parse("0000-00-00 00:00:00");

                    } catch (ParseException e1) {
                        e1.printStackTrace();
                        date = null;

                    }
                }

                return new Timestamp(date.getTime());
            }
        });

        return builder.create();
    }
}
