/*
 * Stand-in for Realm's Java API (io.realm), which no registry here serves: a small object store
 * kept as JSON in the file "default.realm" of the app's files folder. Only the members this app
 * calls. Objects are copied in, and written out on commit; a RealmResults re-reads its query on
 * every access, so it is a live view.
 */
package io.realm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private final File file;
    private final Map<String, List<RealmObject>> tables = new LinkedHashMap<>();
    private long loadedVersion = -1;
    private boolean inTransaction;
    private boolean closed;

    private Realm(File file) {
        this.file = file;
        refresh();
    }

    public static Realm getInstance(Context context) {
        return new Realm(new File(context.getFilesDir(), "default.realm"));
    }

    /** Re-reads the file when another instance has committed to it since this one last did. */
    public void refresh() {
        checkOpen();
        if (file.lastModified() == loadedVersion) {
            return;
        }
        tables.clear();
        loadedVersion = file.lastModified();
        if (!file.exists()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> classNames = json.keys(); classNames.hasNext(); ) {
                String className = classNames.next();
                Class<?> clazz = Class.forName(className, true, Realm.class.getClassLoader());
                JSONArray rows = json.getJSONArray(className);
                for (int i = 0; i < rows.length(); i++) {
                    table(clazz).add(read(clazz, rows.getJSONObject(i)));
                }
            }
        } catch (IOException | JSONException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("A transaction is already open");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkTransaction();
        inTransaction = false;
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, List<RealmObject>> table : tables.entrySet()) {
                JSONArray rows = new JSONArray();
                for (RealmObject object : table.getValue()) {
                    rows.put(write(object));
                }
                json.put(table.getKey(), rows);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            loadedVersion = file.lastModified();
        } catch (IOException | JSONException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    /** Stores a copy of the object and returns that copy, which belongs to this Realm. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkTransaction();
        try {
            @SuppressWarnings("unchecked")
            E copy = (E) object.getClass().getConstructor().newInstance();
            // Copies only the fields the object's own class declares, and copies object-valued
            // fields by reference. Realm's copyToRealm makes a deep copy, so linked objects and
            // lists go into the Realm as copies too.
            for (Field field : fields(object.getClass())) {
                field.set(copy, field.get(object));
            }
            copy.realm = this;
            table(object.getClass()).add(copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass(), e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void close() {
        closed = true;
    }

    void remove(RealmObject object) {
        checkTransaction();
        if (!table(object.getClass()).remove(object)) {
            throw new IllegalStateException("The object is not stored in this Realm");
        }
    }

    /** The stored objects of a class whose field equals the value, in insertion order. */
    <E extends RealmObject> List<E> find(Class<E> clazz, String fieldName, Object value) {
        checkOpen();
        List<E> result = new ArrayList<>();
        try {
            Field field = fieldName == null ? null : clazz.getDeclaredField(fieldName);
            if (field != null) {
                field.setAccessible(true);
            }
            for (RealmObject object : table(clazz)) {
                Object fieldValue = field == null ? null : field.get(object);
                if (field == null || (value == null ? fieldValue == null : value.equals(fieldValue))) {
                    result.add(clazz.cast(object));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + clazz, e);
        }
        return result;
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz.getName());
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz.getName(), table);
        }
        return table;
    }

    private JSONObject write(RealmObject object) throws JSONException, IllegalAccessException {
        JSONObject row = new JSONObject();
        for (Field field : fields(object.getClass())) {
            row.put(field.getName(), field.get(object));
        }
        return row;
    }

    private RealmObject read(Class<?> clazz, JSONObject row) throws ReflectiveOperationException, JSONException {
        RealmObject object = (RealmObject) clazz.getConstructor().newInstance();
        for (Field field : fields(clazz)) {
            if (!row.has(field.getName())) {
                continue;
            }
            Class<?> type = field.getType();
            String name = field.getName();
            if (type == int.class) {
                field.setInt(object, row.getInt(name));
            } else if (type == long.class) {
                field.setLong(object, row.getLong(name));
            } else if (type == float.class) {
                field.setFloat(object, (float) row.getDouble(name));
            } else if (type == double.class) {
                field.setDouble(object, row.getDouble(name));
            } else if (type == boolean.class) {
                field.setBoolean(object, row.getBoolean(name));
            } else {
                // Any field that is not an int, long, float, double or boolean is set from the
                // stored value as a String, so fields of other types, such as Integer or Date,
                // cannot be restored this way. Realm itself stores those types.
                field.set(object, row.getString(name));
            }
        }
        object.realm = this;
        return object;
    }

    /** The persisted fields: every instance field the model class declares. */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private void checkTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }
}
