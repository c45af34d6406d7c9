-- Run by the logviewer.DataSource URL of main.properties when the database is opened.
-- Colours are "r|g|b"; FONT and FONT_SIZE are indices into LogDefine.FONTS and FONT_SIZES;
-- ALARM_DATA holds comma-separated words, ALARM_TYPE '1' asks for the popup; LINE_COUNT is the
-- number of lines after which the view is cleared; TYPE 'HTTP' is shown in a browser.
CREATE TABLE IF NOT EXISTS LOG_ENTRY (
	ID VARCHAR PRIMARY KEY,
	NAME VARCHAR,
	REAL_PATH VARCHAR,
	TYPE VARCHAR,
	FONT VARCHAR,
	FONT_SIZE VARCHAR,
	FONT_COLOR VARCHAR,
	BACKGROUND_COLOR VARCHAR,
	ALARM_BACK_COLOR VARCHAR,
	ALARM_DATA VARCHAR,
	LINE_COUNT VARCHAR,
	ALARM_TYPE VARCHAR
);
