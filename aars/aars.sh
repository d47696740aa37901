#!/usr/bin/env bash
# Run by Maven (aars module, generate-sources) after dependency:copy-dependencies put every AAR in target/aar/.
# Unpacks each AAR's classes into this module's classes, and has aapt compile the app's resources with the
# libraries' into R classes (target/generated-sources/r) and a resources apk for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
APP=../src/main; T=target; GEN=$T/generated-sources/r
mkdir -p "$GEN" "$T/classes/com/android/tools"
res=(); pkgs=()
for a in "$T"/aar/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    if [ -d "$d/res" ]; then   # aapt2-only syntax -> aapt v1
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  case "${d##*/}" in
    com.android.support.*|android.arch.*)   # older-version classes only: never over androidx, res left out
      for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qn "$j" -d "$T/classes"; done
      continue;;
  esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M "$APP/AndroidManifest.xml" -S "$APP/res" -A "$APP/assets" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$GEN" -F "$T/resources.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(realpath "$APP/AndroidManifest.xml")
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=no.valtenor.filemail.app
PROPS
