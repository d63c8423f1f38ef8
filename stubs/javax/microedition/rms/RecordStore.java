/*
 * Stand-in for J2ME's javax.microedition.rms.RecordStore, part of the small J2ME layer in stubs/
 * that runs the game on Android's own classes. Each store is a file in the app's private files,
 * so records outlive closing the store and restarting the app. Failures are unchecked.
 */
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordStore {
	private static final String SUFFIX = ".rms";
	private static File directory = new File("rms");

	private final File file;
	private final List<byte[]> records = new ArrayList<byte[]>();

	private RecordStore(File file) {
		this.file = file;
	}

	/** Where the stores live: GameCanvas points it at the app's private files. */
	public static void setDirectory(File appFiles) {
		directory = new File(appFiles, "rms");
	}

	public static RecordStore openRecordStore(String name, boolean createIfNecessary) {
		RecordStore rs = new RecordStore(new File(directory, name + SUFFIX));
		if (rs.file.exists()) {
			rs.load();
		} else if (createIfNecessary) {
			rs.save();
		} else {
			throw new IllegalStateException("no record store " + name);
		}
		return rs;
	}

	/** The stores' names, or null when there are none. */
	public static String[] listRecordStores() {
		String[] files = directory.list();
		List<String> names = new ArrayList<String>();
		if (files != null) {
			for (String f : files) {
				if (f.endsWith(SUFFIX)) {
					names.add(f.substring(0, f.length() - SUFFIX.length()));
				}
			}
		}
		return names.isEmpty() ? null : names.toArray(new String[0]);
	}

	public static void deleteRecordStore(String name) {
		if (!new File(directory, name + SUFFIX).delete()) {
			throw new IllegalStateException("no record store " + name);
		}
	}

	public int getNumRecords() {
		return records.size();
	}

	/** Record ids start at 1. */
	public byte[] getRecord(int recordId) {
		byte[] data = records.get(index(recordId));
		return Arrays.copyOf(data, data.length);
	}

	/** Returns the new record's id. */
	public int addRecord(byte[] data, int offset, int numBytes) {
		records.add(Arrays.copyOfRange(data, offset, offset + numBytes));
		save();
		return records.size();
	}

	public void setRecord(int recordId, byte[] newData, int offset, int numBytes) {
		records.set(index(recordId), Arrays.copyOfRange(newData, offset, offset + numBytes));
		save();
	}

	public void closeRecordStore() {
	}

	private int index(int recordId) {
		if (recordId < 1 || recordId > records.size()) {
			throw new IllegalArgumentException("invalid record id " + recordId);
		}
		return recordId - 1;
	}

	private void load() {
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				records.add(data);
			}
		} catch (IOException e) {
			throw new IllegalStateException("can't read " + file, e);
		}
	}

	private void save() {
		directory.mkdirs();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(records.size());
			for (byte[] data : records) {
				out.writeInt(data.length);
				out.write(data);
			}
		} catch (IOException e) {
			throw new IllegalStateException("can't write " + file, e);
		}
	}
}
