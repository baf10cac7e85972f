/*
 * Keeps the local top five in record 1 of one record store, as five name and score pairs written
 * with writeUTF and writeInt. readscore fills the first five slots of the arrays, and a newcomer
 * placed in the sixth slot is ranked against them when savescore sorts and writes the best five
 * back.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The local top five, kept in a record store of their own.
 */
public class RMS {
    static final String STORE = "recTopScore";
    static final int KEPT = 5;

    // the five kept entries, then the newcomer's
    static String[] names = new String[KEPT + 1];
    static int[] scores = new int[KEPT + 1];

    /**
     * Fills the five kept entries; before anything is saved they are empty with score 0.
     */
    static void readscore(String[] names, int[] scores) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(STORE, true);
            DataInputStream in = null;
            // A new store has no records, so in stays null and every slot gets an empty name and
            // 0.
            if (store.getNumRecords() > 0)
                in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            for (int i = 0; i < KEPT; i++) {
                names[i] = in == null ? "" : in.readUTF();
                scores[i] = in == null ? 0 : in.readInt();
            }
        }
        catch (Exception e) {
            // If reading fails part way, the later slots keep whatever they held before.
            System.out.println("readscore() error = " + e);
        }
        close(store);
    }

    /**
     * Ranks all six entries by score, highest first, and stores the best five.
     */
    static void savescore(String[] names, int[] scores) {
        // Insertion sort that moves each entry up past lower scores; ties keep their order, so a
        // newcomer with an equal score stays below the older entry. Example: scores
        // 50,40,30,20,10,35 end as 50,40,35,30,20,10, and the 10 is not saved.
        for (int i = 1; i < names.length; i++) {
            for (int j = i; j > 0 && scores[j] > scores[j - 1]; j--) {
                String name = names[j];
                names[j] = names[j - 1];
                names[j - 1] = name;
                int score = scores[j];
                scores[j] = scores[j - 1];
                scores[j - 1] = score;
            }
        }
        RecordStore store = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int i = 0; i < KEPT; i++) {
                out.writeUTF(names[i]);
                out.writeInt(scores[i]);
            }
            byte[] record = bytes.toByteArray();
            store = RecordStore.openRecordStore(STORE, true);
            // The first save adds record 1; later saves overwrite it.
            if (store.getNumRecords() == 0)
                store.addRecord(record, 0, record.length);
            else
                store.setRecord(1, record, 0, record.length);
        }
        catch (Exception e) {
            System.out.println("savescore() error = " + e);
        }
        close(store);
    }

    static void close(RecordStore store) {
        try {
            if (store != null)
                store.closeRecordStore();
        }
        catch (Exception e) {
        }
    }
}
