/*
 * Checks CommonConfig's readers against main.properties. Strings, ints and booleans come back
 * parsed; a missing key gives null from the string reader, false from the boolean reader, and a
 * NumberFormatException from the int reader.
 */
package net.dalbetec.logviewer.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommonConfigTest {

	@Test
	public void readsMainProperties() {
		assertEquals("/log4j.properties", CommonConfig.getWentProp("ReportLogInfo"));
		// the comma-free H2 URL comes back whole
		assertTrue(CommonConfig.getWentProp("logviewer.DataSource").endsWith("schema.sql'"));
		assertEquals(5, CommonConfig.getWentPropInt("logviewer.MaxActive"));
		assertTrue(CommonConfig.getWentPropBool("logviewer.AutoCommit"));
	}

	@Test
	public void missingKey() {
		assertNull(CommonConfig.getWentProp("no.such.key"));
		assertFalse(CommonConfig.getWentPropBool("no.such.key"));
		// The int reader has no default for a missing key, so it throws instead of returning zero.
		assertThrows(NumberFormatException.class, () -> CommonConfig.getWentPropInt("no.such.key"));
	}
}
