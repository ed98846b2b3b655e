#!/usr/bin/env bash
# Run by the Maven build (generate-sources) in target/: unpacks each AAR that copy-dependencies left
# in target/aar, puts its classes into target/classes, and has Debian's aapt make R for the app and
# every AAR package and the resource apk (with the assets) that Robolectric reads.
# Arguments: the project folder and aapt's framework-res.apk.
set -e
base=$1
rm -rf aar-x generated-sources/r
mkdir -p aar-x classes generated-sources/r test-classes/com/android/tools
S=()
P=com.garlenor.infosoft.nameart
for f in aar/*.aar; do
  d=aar-x/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d classes -x 'META-INF/*' >/dev/null; fi
  done
  if [ -d "$d/res" ]; then
    # aapt v1 reads no aapt2-style <id name="x"/>.
    sed -i 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g' "$d"/res/values*/*.xml 2>/dev/null || true
    S+=(-S "$d/res")
    P+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${S[@]}" \
  -A "$base/src/main/assets" -I "$2" -J generated-sources/r -F resources.ap_ --extra-packages "${P#*:}"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$base/src/main/AndroidManifest.xml" "$PWD/resources.ap_" "${P%%:*}" > test-classes/com/android/tools/test_config.properties
