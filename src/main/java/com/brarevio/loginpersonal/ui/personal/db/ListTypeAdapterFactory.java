/*
 * Gson factory that reads and writes any List type as a JSON array, handling each element with the
 * adapter Gson supplies for the element type. Reading always produces an ArrayList. It also
 * accepts an empty JSON string where an array is expected. JSON null reads as a null list, and a
 * null list is written as JSON null.
 */
package com.brarevio.loginpersonal.ui.personal.db;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ListTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Type elementType = type.getType();
        Class<? super T> rawType = type.getRawType();

        // Returning null tells Gson this factory does not handle the type, so Gson tries its other
        // factories.
        if (!List.class.isAssignableFrom(rawType)) {
            return null;
        }

        // For example, for List<String> the element type is String, and Gson's adapter for String
        // is fetched.
        Type itemType = $Gson$Types.getCollectionElementType(elementType, rawType);
       TypeAdapter<?> typeAdapter = gson.getAdapter(TypeToken.get(itemType));

        return (TypeAdapter<T>) new Adapter(gson, itemType, typeAdapter);
    }


    private final class Adapter<E> extends TypeAdapter<List<E>> {
        private final TypeAdapter<E> elementTypeAdapter;

        public Adapter(Gson context, Type elementType,
                       TypeAdapter<E> elementTypeAdapter) {
            this.elementTypeAdapter = new TypeAdapterRuntimeTypeWrapper<>(context, elementTypeAdapter, elementType);
        }

        public List<E> read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }

            List<E> collection = new ArrayList<>();
            try {
                reader.beginArray();
                while (reader.hasNext()) {
                    E instance = elementTypeAdapter.read(reader);
                    collection.add(instance);
                }
                reader.endArray();
            } catch (IllegalStateException e) {
                // An empty string in place of the array is read as an empty list
                String value = reader.nextString();
                // A value other than the empty string rethrows the exception from the failed array
                // read.
                if (!"".equals(value)) {
                    throw e;
                }
            }
            // In the empty-string case this is still the empty list created above.
            return collection;
        }

        public void write(JsonWriter writer, List<E> collection) throws IOException {
            // Only the list itself is checked; each element, null or not, is handed to the element
            // adapter.
            if (collection == null) {
                writer.nullValue();
                return;
            }

            writer.beginArray();
            for (E element : collection) {
                elementTypeAdapter.write(writer, element);
            }
            writer.endArray();
        }
    }

}
