/*
 * Keeps text values across runs in RecordStores, one store per key with the value as UTF-8 in
 * record 1; each call opens the store, creating it if absent, and closes it in finally.
 */
package MelnoVio;

import javax.microedition.rms.RecordStore;

/*
 * Keeps text values across runs: each key is a RecordStore holding the value in its first record.
 */
public final class Storage {

    static String read(String key) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            try {
                if (store.getNumRecords() == 0) {
                    return "";
                }
                byte[] data = store.getRecord(1);
                return data == null ? "" : new String(data, "UTF-8");
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            // A failure reads as the empty string, as does a key never written.
            return "";
        }
    }

    static void write(String key, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            try {
                byte[] data = value.getBytes("UTF-8");
                // The first write adds record 1; later writes overwrite it, so the store keeps one
                // record.
                if (store.getNumRecords() == 0) {
                    store.addRecord(data, 0, data.length);
                } else {
                    store.setRecord(1, data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
