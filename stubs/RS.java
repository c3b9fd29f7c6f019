import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

// Stand-in for MIDlet Pascal 2.02's record store calls RS, over javax.microedition.rms.RecordStore.
// Records hold strings.
public class RS {

	// opens the named store, creating it
	public static RecordStore open(String name) throws RecordStoreException {
		return RecordStore.openRecordStore(name, true);
	}

	// the store's number of records
	public static int count(RecordStore rs) throws RecordStoreException {
		return rs.getNumRecords();
	}

	// record n, from 1
	public static String read(RecordStore rs, int n) throws RecordStoreException {
		return new String(rs.getRecord(n));
	}

	// adds a record and returns its id
	public static int add(RecordStore rs, String s) throws RecordStoreException {
		byte[] data = s.getBytes();
		return rs.addRecord(data, 0, data.length);
	}

	public static void close(RecordStore rs) throws RecordStoreException {
		rs.closeRecordStore();
	}

	// deletes the named store, where there is one
	public static void delete(String name) throws RecordStoreException {
		try {
			RecordStore.deleteRecordStore(name);
		} catch (RecordStoreNotFoundException e) {
		}
	}
}
