/*
 * Needs a real disk serial from the machine: the value must be non-empty and the same on two
 * successive reads.
 */
package br.com.zenlalin.sigmaConfig.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class DiskInfoTest {

	@Test
	void serialOfTheWorkingDiskIsStable() {
		String serial = DiskInfo.getNumeroSerialHD();
		assertFalse(serial.isEmpty());
		assertEquals(serial, DiskInfo.getNumeroSerialHD());
	}
}
