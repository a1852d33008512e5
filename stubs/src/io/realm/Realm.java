// Stand-in for Realm (its native core does not load on a JVM): a small object store. Rows are the
// objects' own fields (read by reflection through Gson), kept per class name and written as JSON
// to the configuration's file in the app's files dir on each commit; the file is read back when
// the default configuration is set.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * All instances share one static store keyed by class name, close releases nothing, and each
 * commit rewrites the whole JSON file, unlike Realm's per-instance native storage.
 */
public class Realm {
    private static final Gson gson = new Gson();
    private static final Map<String, List<RealmObject>> store = new LinkedHashMap<>();
    private static File filesDir;
    private static File file;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        filesDir = context.getFilesDir();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        file = new File(filesDir, configuration.name);
        store.clear();
        if (!file.exists()) return;
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> table : gson.fromJson(in, JsonObject.class).entrySet()) {
                Class<?> type = Class.forName(table.getKey(), true, Realm.class.getClassLoader());
                List<RealmObject> rows = new ArrayList<>();
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    rows.add((RealmObject) gson.fromJson(row, type));
                }
                store.put(table.getKey(), rows);
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        // The query copies the rows at this moment, so its results miss later changes, unlike
        // Realm's live results.
        return new RealmQuery<>(rows(clazz));
    }

    public void delete(Class<? extends RealmObject> clazz) {
        store.remove(clazz.getName());
    }

    /** Stores a copy of the object and returns that copy; a taken primary key throws. */
    public <E extends RealmObject> E copyToRealm(E object) {
        @SuppressWarnings("unchecked")
        Class<E> type = (Class<E>) object.getClass();
        List<E> rows = rows(type);
        for (Field field : fields(type)) {
            if (!field.isAnnotationPresent(PrimaryKey.class)) continue;
            for (E row : rows) {
                if (Objects.equals(value(row, field.getName()), value(object, field.getName()))) {
                    throw new IllegalArgumentException("Primary key value already exists: " + value(object, field.getName()));
                }
            }
        }
        E copy = gson.fromJson(gson.toJsonTree(object), type);
        rows.add(copy);
        return copy;
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
        JsonObject tables = new JsonObject();
        for (Map.Entry<String, List<RealmObject>> table : store.entrySet()) {
            JsonArray rows = new JsonArray();
            for (RealmObject row : table.getValue()) rows.add(gson.toJsonTree(row));
            tables.add(table.getKey(), rows);
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            gson.toJson(tables, out);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    /** Nothing to release: the store holds no native resources. */
    public void close() {
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        // If execute throws, the commit is skipped but changes already made stay in memory, while
        // Realm cancels the transaction.
        commitTransaction();
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> List<E> rows(Class<E> clazz) {
        return (List<E>) store.computeIfAbsent(clazz.getName(), k -> new ArrayList<>());
    }

    static void remove(RealmObject object) {
        List<RealmObject> rows = store.get(object.getClass().getName());
        if (rows != null) rows.removeIf(row -> row == object);
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != RealmObject.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) fields.add(field);
        }
        return fields;
    }

    static Object value(Object row, String fieldName) {
        for (Field field : fields(row.getClass())) {
            if (field.getName().equals(fieldName)) {
                field.setAccessible(true);
                try {
                    return field.get(row);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + row.getClass().getName());
    }
}
