/*
 * Loads one log entry by id. getLeaf takes a connection from the pool, reads the matching
 * LOG_ENTRY row and copies eleven of its columns into a LogViewerEntry; ID itself is not copied.
 * Any exception is logged and not thrown, so callers get null both for a missing id and for a
 * failed query. The connection goes back through release in finally on every path.
 */
package net.dalbetec.logviewer.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import net.dalbetec.logviewer.common.log.LogViews;
import net.dalbetec.logviewer.db.common.pool.ConnectionResource;

import org.apache.log4j.Logger;

/**
 * Reads log entries from the LOG_ENTRY table through the "logviewer" pool of main.properties.
 */
public class GetLogDBInfo extends ConnectionResource {
	private static final Logger logger = LogViews.getLogger(GetLogDBInfo.class);

	public GetLogDBInfo() {
		setPoolName("logviewer");
	}

	/**
	 * The entry stored under id, or null when there is none.
	 */
	public LogViewerEntry getLeaf(String id) {
		LogViewerEntry entry = null;
		try {
			// init must come before getConnection; the finally block's release pairs with it.
			init(true);
			PreparedStatement ps = getConnection().prepareStatement("SELECT * FROM LOG_ENTRY WHERE ID = ?");
			ps.setString(1, id);
			ResultSet rs = ps.executeQuery();
			// Only the first row is read, so if ID were duplicated, the first match returned by
			// the database would win.
			if (rs.next()) {
				entry = new LogViewerEntry();
				entry.setName(rs.getString("NAME"));
				entry.setRealPath(rs.getString("REAL_PATH"));
				entry.setType(rs.getString("TYPE"));
				entry.setFont(rs.getString("FONT"));
				entry.setFontSize(rs.getString("FONT_SIZE"));
				entry.setFontcolor(rs.getString("FONT_COLOR"));
				entry.setBackGroundColor(rs.getString("BACKGROUND_COLOR"));
				entry.setAlalrmBackColor(rs.getString("ALARM_BACK_COLOR"));
				entry.setAlalrmData(rs.getString("ALARM_DATA"));
				entry.setLineCount(rs.getString("LINE_COUNT"));
				entry.setAlarmType(rs.getString("ALARM_TYPE"));
			}
			ps.close();
		} catch (Exception e) {
			logger.error(id + " 로그 정보를 가져오는 중에 에러", e);
		} finally {
			release();
		}
		return entry;
	}
}
