package net.dalbetec.logviewer.common.cache;

import net.dalbetec.logviewer.common.collection.BasicBox;

/**
 * Static store of string key/value pairs in a BasicBox. getCache must run before getPropBox or
 * setPropBox.
 */
public class SimpleCache {
	private static SimpleCache simpleCache = null;
	private static BasicBox cacheBox = null;
	private SimpleCache() {};
	
	public static synchronized SimpleCache getCache() {
		// 생성자를 private로 만들어서 new로 객체를 생성하지 못하게 한 다음 
		// 객체를 생성하도록 static 메서드를 두어 작업을 수행한다. 
		cacheBox = new BasicBox();
		simpleCache = new SimpleCache(); 
		return simpleCache;
		
	}
	
	public String getPropBox(String key) {
		return cacheBox.get(key);
	}
	
	public void setPropBox(String key,String value){
		cacheBox.set(key, value);
	}
}
