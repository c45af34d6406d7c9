/*
 * Tests GetLogDBInfo against the real connection pool. getLeaf copies each column of a stored row
 * into its field and returns null for an unknown id. Work done after init(false) is dropped on
 * release, and commit on a closed connection throws SQLException.
 */
package net.dalbetec.logviewer.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.junit.Test;

/**
 * Through the real pool on target/logviewer.mv.db (surefire sets user.home to target).
 */
public class GetLogDBInfoTest {

	@Test
	public void getLeaf() throws Exception {
		GetLogDBInfo db = new GetLogDBInfo();
		db.init(true);
		// MERGE keeps the test repeatable: row 7 is replaced, not duplicated, on every run.
		PreparedStatement ps = db.getConnection().prepareStatement(
				"MERGE INTO LOG_ENTRY VALUES ('7', 'app', '/tmp/app.log', 'FILE', '0', '3', '1|2|3', '4|5|6', '7|8|9', 'ERROR,WARN', '100', '1')");
		ps.executeUpdate();
		// Returning the connection before getLeaf means the read below takes its own pooled
		// connection.
		db.release();

		LogViewerEntry entry = new GetLogDBInfo().getLeaf("7");
		assertEquals("app", entry.getName());
		assertEquals("/tmp/app.log", entry.getRealPath());
		assertEquals("FILE", entry.getType());
		assertEquals("0", entry.getFont());
		assertEquals("3", entry.getFontSize());
		assertEquals("1|2|3", entry.getFontcolor());
		assertEquals("4|5|6", entry.getBackGroundColor());
		assertEquals("7|8|9", entry.getAlalrmBackColor());
		assertEquals("ERROR,WARN", entry.getAlalrmData());
		assertEquals("100", entry.getLineCount());
		assertEquals("1", entry.getAlarmType());

		assertNull(new GetLogDBInfo().getLeaf("no such id"));
	}

	@Test
	public void uncommittedWorkIsDroppedAndFailedCommitThrows() throws Exception {
		GetLogDBInfo db = new GetLogDBInfo();
		db.init(false);
		db.getConnection().prepareStatement(
				"MERGE INTO LOG_ENTRY VALUES ('8', 'app', '/tmp/app.log', 'FILE', '0', '3', '1|2|3', '4|5|6', '7|8|9', '', '100', '0')").executeUpdate();
		db.release();
		// Row 8 was never committed, so after release it cannot be found.
		assertNull(new GetLogDBInfo().getLeaf("8"));

		db = new GetLogDBInfo();
		db.init(false);
		// Closing the connection underneath the object makes the commit that follows fail.
		db.getConnection().close();
		assertThrows(SQLException.class, db::commit);
	}
}
