// Stand-in for the server side of the Realtime Database command queue (the app's backend is not
// here): takes each command the app pushes under v0/data/queue, does what it names, and answers
// with an event under v0/data/events/{userId}/{traceId}, as SpringService and UserDataCommandsImpl
// expect. Commands:
// - AssignDeviceCommand / UnassignDeviceCommand: a device has one owner (v0/data/devices/{id}/owner);
//   assigning a device another user owns, or unassigning one the user does not own, fails; an
//   assigned device the server knows (the backend stand-in's data file, setting cacao.backend.data)
//   joins the user's connected devices (where the app lists a user's bottles) with its address, name
//   and hardware revision, and an unassigned one leaves them.
// - PurchaseGeneralizedSubscriptionCommand: records the subscription only when the Play store
//   stand-in knows the receipt as a purchase, else answers that validation failed.
// - DeleteUserDataCommand: deletes the named period diary collections in Firestore, then sets
//   isDeleted on the progress document.
// - MigrateBbUserPeriods: marks the user's periods migrated (periodsMigrated on the user document);
//   no old-app periods are held here to copy.
// Any other command is answered with CommandProcessingFailedEvent.
package standin.queue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import standin.billing.PlayStore;

public final class CommandQueueWorker implements ChildEventListener {
    static final String QUEUE = "v0/data/queue";
    static final String EVENTS = "v0/data/events";
    static final String DEVICES = "v0/data/devices";
    /** A user's connected devices (DbReferences.Spring). */
    static final String CONNECTED = "app/data/v1/connectedDevices";
    /** Where the app reads a user's content subscription (ContentSubscription). */
    static final String SUBSCRIPTIONS = "app/inAppContent/subscriptions";

    private final FirebaseApp app;
    private final FirebaseDatabase database;

    private CommandQueueWorker(FirebaseApp app, FirebaseDatabase database) {
        this.app = app;
        this.database = database;
    }

    /** Starts answering the queue of this app's database. */
    public static void attach(FirebaseApp app, FirebaseDatabase database) {
        database.getReference(QUEUE).addChildEventListener(new CommandQueueWorker(app, database));
    }

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        Object value = snapshot.getValue();
        snapshot.getRef().removeValue();
        if (!(value instanceof Map)) return;
        @SuppressWarnings("unchecked")
        Map<String, Object> command = (Map<String, Object>) value;
        String type = String.valueOf(command.get("@type"));
        String userId = (String) command.get("userId");
        String traceId = (String) command.get("traceId");
        if (userId == null || traceId == null) return;
        try {
            Map<String, Object> event = handle(type, userId, command);
            answer(userId, traceId, event);
        } catch (RuntimeException e) {
            answer(userId, traceId, event("CommandProcessingFailedEvent", "message", e.getMessage(), "type", type));
        }
    }

    private Map<String, Object> handle(String type, String userId, Map<String, Object> command) {
        switch (type) {
            case "AssignDeviceCommand":
                return assign(userId, (String) command.get("deviceId"));
            case "UnassignDeviceCommand":
                return unassign(userId, (String) command.get("deviceId"));
            case "PurchaseGeneralizedSubscriptionCommand":
                return purchase(userId, command);
            case "DeleteUserDataCommand":
                return deleteUserData(userId, command);
            case "MigrateBbUserPeriods":
                return migratePeriods(userId);
            default:
                throw new IllegalArgumentException("Unknown command " + type);
        }
    }

    private Map<String, Object> assign(String userId, String deviceId) {
        DatabaseReference owner = database.getReference(DEVICES).child(deviceId).child("owner");
        Object current = owner.get().getResult().getValue();
        if (current != null && !current.equals(userId)) {
            throw new IllegalStateException("Device " + deviceId + " is assigned to another user");
        }
        owner.setValue(userId);
        JsonNode known = knownDevice(deviceId);
        if (known != null) {
            Map<String, Object> connected = new HashMap<>();
            connected.put("bluetoothAddress", known.path("btDeviceAddress").asText().replace(":", "").toUpperCase(Locale.ROOT));
            connected.put("title", known.path("title").asText());
            connected.put("hardwareRevision", known.path("hardwareRevision").asText());
            database.getReference(CONNECTED).child(userId).child(deviceId).updateChildren(connected);
        }
        return event("DeviceAssignedEvent", "deviceId", deviceId);
    }

    /** The device of this id in the backend stand-in's data file, or null. */
    private static JsonNode knownDevice(String deviceId) {
        try {
            for (JsonNode device : new ObjectMapper().readTree(new File(System.getProperty("cacao.backend.data",
                    "stubs/backend/backend-data.json"))).path("devices")) {
                if (deviceId.equals(device.path("id").asText())) return device;
            }
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Map<String, Object> unassign(String userId, String deviceId) {
        DatabaseReference owner = database.getReference(DEVICES).child(deviceId).child("owner");
        if (!userId.equals(owner.get().getResult().getValue())) {
            throw new IllegalStateException("Device " + deviceId + " is not assigned to this user");
        }
        owner.removeValue();
        database.getReference(CONNECTED).child(userId).child(deviceId).removeValue();
        return event("DeviceUnassignedEvent", "deviceId", deviceId);
    }

    private Map<String, Object> purchase(String userId, Map<String, Object> command) {
        String product = PlayStore.productOf((String) command.get("receipt"));
        if (product == null) {
            return event("SubscriptionValidationFailedEvent", "reason", "The receipt is no purchase known to the store");
        }
        Map<String, Object> subscription = new HashMap<>();
        subscription.put("isActive", true);
        subscription.put("productId", product);
        subscription.put("applicationName", command.get("applicationName"));
        subscription.put("programId", command.get("programId"));
        subscription.put("platform", command.get("platform"));
        database.getReference(SUBSCRIPTIONS).child(userId).updateChildren(subscription);
        return event("SubscriptionActiveEvent");
    }

    /** Category names as the app sends them, and the Firestore collection each stands for. */
    private static String collectionOf(String category, String userId) {
        switch (category) {
            case "period": return "v0/data/user/" + userId + "/periods";
            case "pregnancy": return "v0/data/user/" + userId + "/pregnancies";
            case "event": return "v1/data/user/" + userId + "/events";
            case "encrypted_period": return "v0/encryptedData/user/" + userId + "/periodsCrypt";
            case "encrypted_pregnancy": return "v0/encryptedData/user/" + userId + "/pregnanciesCrypt";
            case "encrypted_event": return "v0/encryptedData/user/" + userId + "/eventsCrypt";
            default: throw new IllegalArgumentException("Unknown data category " + category);
        }
    }

    private Map<String, Object> deleteUserData(String userId, Map<String, Object> command) {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance(app);
        @SuppressWarnings("unchecked")
        List<String> categories = command.get("dataToDelete") instanceof List
                ? (List<String>) command.get("dataToDelete") : Collections.emptyList();
        for (String category : categories) {
            CollectionReference collection = firestore.collection(collectionOf(category, userId));
            for (DocumentSnapshot document : collection.get().getResult().getDocuments()) {
                document.getReference().delete();
            }
        }
        String progressPath = String.valueOf(command.get("firestoreProgressPath")).replace(":userId", userId);
        firestore.document(progressPath).set(Collections.singletonMap("isDeleted", true), SetOptions.merge());
        return event("DeleteUserDataFinishedEvent", "serviceName", "period-diary", "progressReportPath", progressPath);
    }

    private Map<String, Object> migratePeriods(String userId) {
        FirebaseFirestore.getInstance(app).document("v0/data/user/" + userId)
                .set(Collections.singletonMap("periodsMigrated", true), SetOptions.merge());
        return null;
    }

    private static Map<String, Object> event(String type, Object... fields) {
        Map<String, Object> event = new HashMap<>();
        event.put("@type", type);
        for (int i = 0; i + 1 < fields.length; i += 2) event.put((String) fields[i], fields[i + 1]);
        return event;
    }

    private void answer(String userId, String traceId, Map<String, Object> event) {
        if (event == null) return;
        event.put("id", UUID.randomUUID().toString());
        event.put("timestamp", System.currentTimeMillis());
        event.put("userId", userId);
        event.put("traceId", traceId);
        database.getReference(EVENTS).child(userId).child(traceId).push().setValue(event);
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
