#!/usr/bin/env bash
# generate-sources step, after maven-dependency-plugin copied every AAR the build resolves to
# target/aar/<scope>/<groupId>.<artifactId>.aar. Usage: android-res.sh <build dir> <jar tool> <framework-res.apk>
set -euo pipefail
shopt -s nullglob
T=$1 JAR=$2 FW=$3   # FW: Debian package android-framework-res (API 29); aapt can't read android-all

# 1. Unzip each AAR next to itself. Maven puts no AAR on a class path, so unzip its classes.jar
#    (and libs/*.jar) into the output dir already on it: compile-scope AARs -> target/classes,
#    test-scope AARs (androidx.test:monitor etc. via Robolectric) -> target/test-classes.
for scope in compile test; do
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  mkdir -p "$out"
  for aar in "$T"/aar/$scope/*.aar; do
    d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && "$JAR" xf "$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do (cd "$out" && "$JAR" xf "$j"); done
  done
  rm -f "$out/META-INF/MANIFEST.MF"
done

# 2. Resources: app res first (wins), then every AAR that ships resources, as overlays;
#    R.java for the app package plus each of those library packages. Assets (app, then AARs)
#    go into the .ap_ too: Robolectric 4.18.1 reads assets from the resource apk.
nonempty() { [ -n "$(find "$1" -type f 2>/dev/null | head -1)" ]; }
res=(-S src/main/res) assets=() pkgs=()
nonempty src/main/assets && assets+=(-A src/main/assets)
for d in "$T"/aar/compile/*/; do
  nonempty "${d}assets" && assets+=(-A "${d}assets")
  nonempty "${d}res" || continue
  res+=(-S "${d}res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
done
mkdir -p "$T/generated-sources/r" "$T/tmp"
extra=$(IFS=:; echo "${pkgs[*]}")
set -x
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" \
  "${res[@]}" "${assets[@]}" ${extra:+--extra-packages "$extra"} \
  -J "$T/generated-sources/r" -F "$T/cloudedge.ap_"
