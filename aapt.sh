#!/bin/bash
# Puts the AARs' classes on the class path (target/classes) and compiles src/main/res, the stand-ins'
# stubs/res, the AARs' resources and the assets into an .ap_ for Robolectric and R.java (final ids) for javac.
set -e
t="$1"; S=""; P="com.library.view:com.lxj.xpopup:net.csdn.roundview:com.warkiz.widget"
mkdir -p "$t/classes" "$t/generated-sources/r"
for a in "$t"/aar/*.aar; do
  d="${a%.aar}"; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$a")
  [ -f "$d/classes.jar" ] && (cd "$t/classes" && jar xf "$d/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S="$S -S $d/res"; P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"; fi
done
[ -d stubs/res ] && S="-S stubs/res $S"
# Assets: src/main/assets plus the two sound fonts, copied at build time from Debian's General MIDI font.
sf2=/usr/share/sounds/sf2/TimGM6mb.sf2
rm -rf "$t/assets"; mkdir -p "$t/assets/midi/soundFont/player" "$t/assets/midi/soundFont/metronome"
cp -r src/main/assets/. "$t/assets/"
cp "$sf2" "$t/assets/midi/soundFont/player/renrelia_main.sf2"; cp "$sf2" "$t/assets/midi/soundFont/metronome/renrelia_metronome.sf2"
aapt package -f -m -A "$t/assets" --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" --extra-packages "$P" -F "$t/resources.ap_"
