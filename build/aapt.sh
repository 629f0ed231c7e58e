#!/usr/bin/env bash
# Unpacks the AARs on the class paths (classes into the output folders) and compiles the app's
# resources with theirs through aapt; writes Robolectric's test_config.properties.
set -euo pipefail
B=$1
cd "$(dirname "$0")/.."
root=$(pwd)
rm -rf "$B/aar" "$B/generated-sources/r" "$B/aapt"
mkdir -p "$B/aar" "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r" "$B/aapt"
res=() pkgs=(unnamed android.support.v4) n=0
main=$(tr ':' '\n' < "$B/aars-main.txt")
for aar in $main $(tr ':' '\n' < "$B/aars-test.txt" | grep -vxF "$main"); do
  out=$B/classes
  if ! grep -qxF "$aar" <<< "$main"; then out=$B/test-classes; fi
  n=$((n + 1)); d=$B/aar/$n
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  done
  if [ "$out" = "$B/classes" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$B/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$B/aapt/resources.ap_"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$B/aapt/resources.ap_
android_custom_package=net.veldalio.geek.wallpapers
PROPS
