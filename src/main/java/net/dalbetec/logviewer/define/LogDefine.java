package net.dalbetec.logviewer.define;

/**
 * Values that a log entry's fields refer to.
 */
public class LogDefine {
	// entries of this type are shown in a Browser, every other type is tailed as a file
	public static final String HTTP_TYPE = "HTTP";

	// an entry's font is an index into FONTS, its font size an index into FONT_SIZES
	public static final String[] FONTS = { "Monospace", "Sans", "Serif" };

	public static final String[] FONT_SIZES = { "8", "9", "10", "11", "12", "14", "16", "20" };
}
