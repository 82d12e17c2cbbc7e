#!/usr/bin/env bash
# Build step (generate-sources): stages the sources that the compilers read, puts each AAR's
# classes on the class path, compiles the app's resources with the AARs' res/ through Debian's
# aapt, and hands the result to Robolectric. Arguments: the build folder, the exclude list's file.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
python3 build/stage.py $T/staged-src "${2:-pom.xml}"
FW=/usr/share/android-framework-res/framework-res.apk
ALL=$(ls ~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-*.jar | head -1)
mkdir -p $T/classes $T/aar $T/generated-sources/r $T/generated-test-config/com/android/tools
pkgs=(); resdirs=()
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
    if [ -d "$d/res" ]; then
      # aapt1 reads the resources that aapt2 wrote only after these small fixes
      find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#"@id/#"@+id/#g'
      python3 build/aapt1-fix.py "$d/res"
    fi
    touch "$d/.done"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resdirs+=(-S "$d/res"); pkgs+=("$p"); fi
done
# Debian's framework-res.apk is API 29: newer public android: attrs that the AARs name come from a
# second package named android, with the ids android-all gives them.
if [ ! -f $T/fw-extra.apk ]; then
  mkdir -p $T/fw-extra/res/values
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $T/fw-extra/AndroidManifest.xml
  python3 build/fw-extra.py "$ALL" $T/fw-extra/res/values/public.xml
  aapt package -f -x -M $T/fw-extra/AndroidManifest.xml -S $T/fw-extra/res -I $FW -F $T/fw-extra.apk 2> >(grep -v "ResourceType W" >&2)
fi
# the Play services stand-in reads its strings through its own R, as the real library does
pkgs+=(com.google.android.gms.common)
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  "${assets[@]}" -I $FW -I $T/fw-extra.apk --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/app-res.apk 2> >(grep -v "ResourceType W" >&2)
cat > $T/generated-test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app-res.apk
android_custom_package=com.zennolor.ACCsmart
PROPS
