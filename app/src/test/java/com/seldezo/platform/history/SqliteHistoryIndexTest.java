package com.seldezo.platform.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.seldezo.client.history.BaseHistoryItem;
import com.seldezo.client.history.HistoryStore;
import com.seldezo.client.history.TextHistoryItem;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With the app started from the manifest, a text message kept in the SQLite history index is found again, also after the store is reopened. */
@RunWith(RobolectricTestRunner.class)
public class SqliteHistoryIndexTest {
	private static final String ID = "0123456789abcdef0123456789abcdef";

	@Test
	public void savedTextItemIsFoundAgain() {
		String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "history").getPath() + "/";
		new File(path).mkdirs();
		SqliteHistoryIndex index = open(path);
		TextHistoryItem item = new TextHistoryItem(1L, ID, false, "alice", false, "on my way", null, null);
		item.setTimestamp(1700000000000L);
		index.addItemWithImages(item, null, null);

		HistoryStore.HistoryRecord record = index.getItem(ID);
		assertEquals(ID, record.text);
		assertEquals(1700000000000L, record.time);
		assertNull(index.getItem("ffffffffffffffffffffffffffffffff"));
		index.close();

		List<BaseHistoryItem> loaded = open(path).loadItems(null, null, null, null, null, null, null, null);
		assertEquals(1, loaded.size());
		TextHistoryItem again = (TextHistoryItem) loaded.get(0);
		assertEquals(ID, again.getHistoryId());
		assertEquals("alice", again.getContactName());
		assertEquals("on my way", again.getBody());
		assertEquals(1700000000000L, again.getTimestamp());
	}

	private static SqliteHistoryIndex open(String path) {
		SqliteHistoryIndex index = new SqliteHistoryIndex();
		index.deleteItem(path);
		index.loadItems(null, null, null, null, null, null, null, null);
		return index;
	}
}
