/*
 * Reads string settings from the main.properties resource next to this class, looking in
 * SimpleCache first and loading the file only when the cached value is the empty string. The
 * boolean and int helpers convert that same string.
 */
package net.dalbetec.logviewer.common.config;

import net.dalbetec.logviewer.common.cache.SimpleCache;
import net.dalbetec.logviewer.common.log.LogViews;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.log4j.Logger;

/**
 * 공통적으로 사용하는 CommonConfig 파일
 * Poll , Log 등...기본적으로 필요로한 환경설정 값들이
 * 들어가 있는 파일 ... 
 */
public class CommonConfig {
	// set before logger: LogViews, loaded by that line, reads ReportLogInfo through propName
	protected static String propName = "main.properties";

	private static final Logger logger = LogViews.getLogger(CommonConfig.class);
	

	/**
	 * On a miss the whole file is reloaded and the key's value stored back; a
	 * ConfigurationException is printed and logged, and the empty string is returned.
	 */
	public static String getWentProp(String key) {
		String value = "";
		try {
			SimpleCache _simpleCache = SimpleCache.getCache();
			value = _simpleCache.getPropBox(key);
			if (value.equals("")){
				PropertiesConfiguration config = new PropertiesConfiguration();
				config.load(CommonConfig.class.getResource(propName));
				value = config.getString(key);
				_simpleCache.setPropBox(key, value);
			}
		}catch (ConfigurationException cf ){
			cf.printStackTrace();
			logger.error("CommonConfig에서 정보를 가져오는중에 에러", cf );
		}
		return  value;
	}
	
	public static boolean getWentPropBool(String key) {
		// Only "true", in any case, gives true; anything else, null included, gives false.
		return new Boolean(getWentProp(key)).booleanValue();
	}

	public static int getWentPropInt(String key) {
		// Throws NumberFormatException for a missing or non-numeric value, e.g. "" or null.
		return new Integer(getWentProp(key)).intValue();
	}
}
