#!/usr/bin/env bash
# Links src/main/res with the resources of every AAR through Debian's aapt: writes R into the generated
# sources, the resource package that Robolectric reads, the AARs' classes into target/classes and the
# test config that points Robolectric at all of it. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
R_DIR=$T/generated-sources/r
rm -rf "$T/aar-x" "$R_DIR" && mkdir -p "$T/aar-x" "$R_DIR" "$T/classes" "$T/test-classes/com/android/tools"
res=(-S src/main/res) extra=com.syneno.collagemodule:com.jalravex.ads.omoshiroilib
for aar in "$T"/aars/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    extra+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$R_DIR" -F "$T/resources.ap_" --extra-packages "$extra"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.elretor.photo360silfie.editorcleaner.free
PROPS
