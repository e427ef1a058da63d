/*
 * Loads the native SysLib library when the class initializes, then hands serial conversion to it.
 */
package br.com.zenlalin.sigmaProcessor.business.cripto;

public class JavaExecDelphi {
	
	static{
		try {
			System.loadLibrary("SysLib");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The body lives in SysLib and is bound through JNI naming.
	 */
	public native String toReturnNumberSerial(String serial); 

}
