#!/bin/bash
# Build step: unpacks the support-library AARs (classes onto the class path, res into aapt) and
# makes R (final ids) and the resource APK that Robolectric loads.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=()
pkgs=()
for a in $T/aar/*.aar; do
  n=$(basename "$a" .aar)
  d=$T/aar-x/$n
  mkdir -p "$d"
  (cd "$d" && jar xf "../../../$a")
  [ -f "$d/classes.jar" ] && (cd $T/classes && jar xf "../aar-x/$n/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && jar xf "../../$j"); done
  if [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf $T/classes/META-INF
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.example.cdlinglu.rent
P
