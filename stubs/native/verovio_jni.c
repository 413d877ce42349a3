/*
 * Stand-in for libverovio (the Verovio score renderer), the native library that
 * com.library.verovio.VerovioJNI loads. version() returns a constant; render() hands the work to
 * the Java class verovio.ScoreRenderer (stubs/verovio), found through the loader of the calling
 * class, which writes plain SVG pages and a MIDI file of the score.
 */
#include <jni.h>

#define STAND_IN_VERSION "0.1.0-stand-in"
#define RENDERER_CLASS "verovio.ScoreRenderer"

JNIEXPORT jstring JNICALL
Java_com_library_verovio_VerovioJNI_version(JNIEnv *env, jclass clazz)
{
    (void) clazz;
    return (*env)->NewStringUTF(env, STAND_IN_VERSION);
}

/*
 * Called as render(resourceDir, scoreFile, options). Any Java exception raised on the way stays
 * pending and is thrown to the caller when this returns.
 */
JNIEXPORT jobjectArray JNICALL
Java_com_library_verovio_VerovioJNI_render(JNIEnv *env, jclass clazz, jstring resourceDir,
                                           jstring scoreFile, jstring options)
{
    jclass classClass = (*env)->FindClass(env, "java/lang/Class");
    jclass loaderClass = (*env)->FindClass(env, "java/lang/ClassLoader");
    if (classClass == NULL || loaderClass == NULL)
        return NULL;

    jmethodID getClassLoader = (*env)->GetMethodID(env, classClass, "getClassLoader",
                                                   "()Ljava/lang/ClassLoader;");
    jmethodID loadClass = (*env)->GetMethodID(env, loaderClass, "loadClass",
                                              "(Ljava/lang/String;)Ljava/lang/Class;");
    if (getClassLoader == NULL || loadClass == NULL)
        return NULL;

    jobject loader = (*env)->CallObjectMethod(env, clazz, getClassLoader);
    if ((*env)->ExceptionCheck(env))
        return NULL;

    jclass renderer;
    if (loader != NULL) {
        jstring name = (*env)->NewStringUTF(env, RENDERER_CLASS);
        if (name == NULL)
            return NULL;
        renderer = (jclass) (*env)->CallObjectMethod(env, loader, loadClass, name);
    } else {
        renderer = (*env)->FindClass(env, "verovio/ScoreRenderer");
    }
    if ((*env)->ExceptionCheck(env) || renderer == NULL)
        return NULL;

    jmethodID render = (*env)->GetStaticMethodID(env, renderer, "render",
            "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)[Ljava/lang/String;");
    if (render == NULL)
        return NULL;

    return (jobjectArray) (*env)->CallStaticObjectMethod(env, renderer, render, resourceDir,
                                                         scoreFile, options);
}
