#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in target/aars onto
# the class paths, then makes R and the resource package with Debian's aapt for Robolectric.
set -euo pipefail
t=target
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/aar $t/gen $t/lstar
mkdir -p $t/aar $t/gen $t/lstar/res/values $t/classes $t/test-classes/com/android/tools
res=()
pkgs=()
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  case $d in */monitor-*|*/espresso-*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $out
  done
  if [ -n "$(ls "$d"/res 2>/dev/null)" ]; then
    # Debian's aapt does not take <id name="x"/> in values.
    find "$d"/res -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d"/res)
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d"/AndroidManifest.xml | head -n 1)")
  fi
done

# android:lStar (API 31), which core uses, is unknown to Debian's API 29 framework-res.apk.
cat > $t/lstar/res/values/attrs.xml <<'XML'
<resources>
    <attr name="lStar" format="float" />
    <public type="attr" name="lStar" id="0x01010647" />
</resources>
XML
echo '<manifest package="android" />' > $t/lstar/AndroidManifest.xml
aapt package -f -x -M $t/lstar/AndroidManifest.xml -S $t/lstar/res -F $t/lstar.apk

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $fw -I $t/lstar.apk \
  -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $t/gen -F $t/resources.ap_ 2>&1 | { grep -v -e 'entry count inconsistent' -e 'beyond type entryCount' || true; }
javac -nowarn -d $t/classes $(find $t/gen -name R.java)

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.fenrarix.photoeditor
PROPS
