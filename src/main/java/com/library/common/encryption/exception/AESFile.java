package com.library.common.encryption.exception;

/**
 * File decoding for the app's encoded resources. The staff page template ships only in encoded
 * form and this build holds no decoder for it, so every call fails; the caller
 * (ResourceLoadPresenter) catches the exception and reports its own error code.
 */
public class AESFile {

    public static void aesDecryptFile(String srcPath, String destPath, String key) throws Exception {
        throw new UnsupportedOperationException("Decoding " + srcPath + " is not available in this build");
    }
}
