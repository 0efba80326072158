#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class path, and links the app's and the libraries' resources with
# Debian's aapt into R.java (app and library packages) and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/aapt"
res=() pkgs=()
unpack() { # $1 = aar, $2 = classes folder
  local d="$t/aar/$(basename "$1" .aar)" j
  unzip -qo "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"); fi
}
for a in "$t"/aars/*.aar; do unpack "$a" "$t/classes"; done
for a in "$t"/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" "$t/test-classes"; done
aapt package -f -m --auto-add-overlay --max-res-version 29 \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/aapt" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<CONF
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.jalsavex.jalsavex
CONF
