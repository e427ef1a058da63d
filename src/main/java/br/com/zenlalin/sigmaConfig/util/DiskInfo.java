package br.com.zenlalin.sigmaConfig.util;

import br.com.zenlalin.sigmaProcessor.business.cripto.JavaExecDelphi;

import java.nio.file.Paths;

public class DiskInfo {

	/**
	 * Serial number of the disk that holds the working directory, read by SysLib from the root of
	 * that directory.
	 */
	public static String getNumeroSerialHD() {
		String raiz = Paths.get("").toAbsolutePath().getRoot().toString();
		return new JavaExecDelphi().toReturnNumberSerial(raiz);
	}
}
