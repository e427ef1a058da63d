/*
 * Stand-in for SysLib, the native library (a Windows DLL) behind JavaExecDelphi: returns the
 * serial number of the volume that holds the given path, here the file system id that statvfs
 * reports, as hexadecimal text. NULL when the path cannot be read.
 */
#include <jni.h>
#include <stdio.h>
#include <sys/statvfs.h>

JNIEXPORT jstring JNICALL Java_br_com_zenlalin_sigmaProcessor_business_cripto_JavaExecDelphi_toReturnNumberSerial(
		JNIEnv *env, jobject self, jstring path)
{
	const char *cpath;
	struct statvfs vfs;
	char serial[32];
	int failed;

	if (path == NULL)
		return NULL;
	cpath = (*env)->GetStringUTFChars(env, path, NULL);
	if (cpath == NULL)
		return NULL;
	failed = statvfs(cpath, &vfs);
	(*env)->ReleaseStringUTFChars(env, path, cpath);
	if (failed)
		return NULL;
	snprintf(serial, sizeof serial, "%08lX", (unsigned long) vfs.f_fsid);
	return (*env)->NewStringUTF(env, serial);
}
