/*
 * STAND-IN for Cloud Firestore (not served here): equality filters over one collection of the
 * store (see FirebaseFirestore).
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseFirestore firestore;
    final String path;
    private final Map<String, Object> filters;

    Query(FirebaseFirestore firestore, String path, Map<String, Object> filters) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, Object> more = new LinkedHashMap<>(filters);
        more.put(field, value);
        return new Query(firestore, path, more);
    }

    public Task<QuerySnapshot> get(Source source) {
        TaskCompletionSource<QuerySnapshot> task = new TaskCompletionSource<>();
        List<DocumentSnapshot> matches = new ArrayList<>();
        firestore.read(path).forEach((id, data) -> {
            boolean match = true;
            for (Map.Entry<String, Object> filter : filters.entrySet()) {
                // Values compare with Objects.equals, so Integer 1 does not match Long 1.
                // Firestore's equality filter matches numbers by value across integer and double.
                match &= data.containsKey(filter.getKey()) && Objects.equals(data.get(filter.getKey()), filter.getValue());
            }
            if (match) matches.add(new DocumentSnapshot(id, data));
        });
        task.setResult(new QuerySnapshot(matches));
        return task.getTask();
    }
}
