#!/bin/bash
# Puts the AARs' classes on the class path (target/classes) and compiles src/main/res, the stand-ins'
# stubs/res and the AARs' resources into an .ap_ for Robolectric and R.java (final ids) for javac.
set -e
t="$1"; S=""; P="com.library.view:com.lxj.xpopup"
mkdir -p "$t/classes" "$t/generated-sources/r"
for a in "$t"/aar/*.aar; do
  d="${a%.aar}"; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$a")
  [ -f "$d/classes.jar" ] && (cd "$t/classes" && jar xf "$d/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S="$S -S $d/res"; P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"; fi
done
[ -d stubs/res ] && S="-S stubs/res $S"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" --extra-packages "$P" -F "$t/resources.ap_"
