#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, merges their classes into
# target/libs/aar-classes.jar (for javac's -extdirs and surefire's class path) and runs
# Debian's aapt to make R for the app, kamenglib and each AAR, and target/resources.ap_.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
t=$top/target
jar=$t/libs/aar-classes.jar
fresh=1
[ -f "$jar" ] && [ -z "$(find "$t/aars" -newer "$jar")" ] && fresh=0
if [ $fresh = 1 ]; then
  rm -rf "$t/aar-x" "$t/aar-classes"
  mkdir -p "$t/aar-x" "$t/aar-classes" "$t/libs"
  for aar in "$t"/aars/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$t/aar-classes" && jar xf "$j")
    done
  done
  rm -rf "$t/aar-classes/META-INF"
  jar cf "$jar" -C "$t/aar-classes" .
fi
rm -rf "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r"
res=() pkgs=()
for d in "$t"/aar-x/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}:com.solronix.kamenglib")
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" \
  -S "$top/src/main/res" "${res[@]}" -A "$top/src/main/assets" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
