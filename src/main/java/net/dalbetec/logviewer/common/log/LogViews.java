/*
 * Configures log4j once, when the class first loads, from the properties resource named by the
 * ReportLogInfo setting, then hands out loggers per class.
 */
package net.dalbetec.logviewer.common.log;

import java.net.URL;

import net.dalbetec.logviewer.common.config.CommonConfig;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class LogViews {
	
	static boolean isStart = false;
	
	static {
		init();
	}
	
	public static void init() {
		URL reportURL = LogViews.class.getResource(CommonConfig.getWentProp("ReportLogInfo"));
		
		PropertyConfigurator.configure(reportURL); 
	}
	
	/**
	 * 설정값을 읽어서 Logger Object return..
	 * @param cls
	 */
	public static Logger getLogger( Class cls ) {
		return Logger.getLogger(cls);
	}
}
