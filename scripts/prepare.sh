#!/bin/bash
# Merges the app's resources with those of its AAR libraries, writes the R classes and the compiled resource table.
set -e
t=target; mkdir -p $t/generated-sources/r $t/classes
res=(-S src/main/res) pk=()
[ -d src/main/assets ] && res+=(-A src/main/assets)
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  [[ $a == */refresh-header-* || $a == */refresh-footer-* || $a == */refresh-drawable-* ]] && java -cp "$t/tools/*" scripts/Jetify.java "$d/classes.jar"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x META-INF/MANIFEST.MF
  [ -d "$d/res" ] && res+=(-S "$d/res") && find "$d/res" -name '*.xml' -exec sed -i -E 's#<id name=("[^"]*")( /|/)>#<item type="id" name=\1/>#g' {} +
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pk+=("$p")
done
mkdir -p $t/test-classes
for a in $t/aar-test/*.aar; do
  [ -f $t/aar/${a##*/} ] || { unzip -p "$a" classes.jar > $t/test.jar; unzip -qo $t/test.jar -d $t/test-classes -x META-INF/MANIFEST.MF; }
done
pk+=(com.app.applib app.lib.core app.base.lib app.prefs lib.core)
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages $extra -F $t/resources.ap_
mkdir -p $t/classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" com.lanzhou.government.office > $t/classes/com/android/tools/test_config.properties
