#!/bin/sh
# Builds the two stand-in native libraries into OUTDIR: libverovio.so (score renderer stand-in, which
# hands on to stubs/verovio) and libfluidsynth-jni.so (MIDI to audio through FluidSynth and
# libsndfile). Needs gcc, libfluidsynth-dev, libsndfile1-dev and a JDK.
# usage: build.sh OUTDIR
set -e
[ -n "$1" ] || { echo "usage: $0 OUTDIR" >&2; exit 2; }
out=$1
here=$(cd "$(dirname "$0")" && pwd)

# The JDK's JNI headers: from JAVA_HOME when it has them, else from the javac on the PATH.
jdk=${JAVA_HOME:-}
if [ -z "$jdk" ] || [ ! -f "$jdk/include/jni.h" ]; then
    jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
[ -f "$jdk/include/jni.h" ] || { echo "build.sh: no jni.h under $jdk/include" >&2; exit 1; }

mkdir -p "$out"
cflags="-O2 -fPIC -shared -Wall -I$jdk/include -I$jdk/include/linux"
gcc $cflags -o "$out/libverovio.so" "$here/verovio_jni.c"
# Debian puts both headers in /usr/include; pkg-config is used when it is there.
if command -v pkg-config >/dev/null 2>&1 && pkg-config --exists fluidsynth sndfile; then
    synth_cflags=$(pkg-config --cflags fluidsynth sndfile)
    synth_libs=$(pkg-config --libs fluidsynth sndfile)
else
    synth_cflags=
    synth_libs="-lfluidsynth -lsndfile"
fi
gcc $cflags $synth_cflags -o "$out/libfluidsynth-jni.so" "$here/fluidsynth_jni.c" $synth_libs
