/*
 * Holds one LOG_ENTRY row with every field kept as a String, filled by GetLogDBInfo.getLeaf and
 * read by the view. No value is checked or converted here, so a null column stays null.
 */
package net.dalbetec.logviewer.model;

/**
 * One log entry as stored in the LOG_ENTRY table and shown by View.
 */
public class LogViewerEntry {
	private String name;
	/**
	 * A file path for tailed entries; for HTTP entries the test stores a file URI that the view
	 * loads in a Browser.
	 */
	private String realPath;
	/**
	 * LogDefine.HTTP_TYPE selects Browser display; any other value is tailed as a file.
	 */
	private String type;
	/**
	 * Like fontSize, this is a digit string used as an index: "0" picks the first of
	 * LogDefine.FONTS, and fontSize "2" picks "10" in FONT_SIZES.
	 */
	private String font;
	private String fontSize;
	/**
	 * The colour fields hold three numbers joined by "|", as in "255|0|0".
	 */
	private String fontcolor;
	private String backGroundColor;
	private String alalrmBackColor;
	/**
	 * Stored as comma-separated words such as "ERROR,WARN", or empty.
	 */
	private String alalrmData;
	private String lineCount;
	private String alarmType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRealPath() {
		return realPath;
	}

	public void setRealPath(String realPath) {
		this.realPath = realPath;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFont() {
		return font;
	}

	public void setFont(String font) {
		this.font = font;
	}

	public String getFontSize() {
		return fontSize;
	}

	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}

	public String getFontcolor() {
		return fontcolor;
	}

	public void setFontcolor(String fontcolor) {
		this.fontcolor = fontcolor;
	}

	public String getBackGroundColor() {
		return backGroundColor;
	}

	public void setBackGroundColor(String backGroundColor) {
		this.backGroundColor = backGroundColor;
	}

	public String getAlalrmBackColor() {
		return alalrmBackColor;
	}

	public void setAlalrmBackColor(String alalrmBackColor) {
		this.alalrmBackColor = alalrmBackColor;
	}

	public String getAlalrmData() {
		return alalrmData;
	}

	public void setAlalrmData(String alalrmData) {
		this.alalrmData = alalrmData;
	}

	public String getLineCount() {
		return lineCount;
	}

	public void setLineCount(String lineCount) {
		this.lineCount = lineCount;
	}

	public String getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(String alarmType) {
		this.alarmType = alarmType;
	}
}
