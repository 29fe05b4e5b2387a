#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to
# target/aars, puts their classes on the build's class paths, lets aapt write R for the
# app, each AAR's package and the bundled com.km.reader / com.umeng.library, and the
# resource apk; writes Robolectric's test_config.properties for this machine's paths.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
t="$base/target"
# ANDROID_R_DIR: write R and the resource apk elsewhere (a scratch check of the resources)
out="${ANDROID_R_DIR:-$t}"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$out/generated-sources/r"
res_args=() pkgs=""
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aars/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  dest="$t/classes"
  case "$name" in androidx.test.*) dest="$t/test-classes";; esac
  if [ -z "${ANDROID_R_DIR:-}" ]; then
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || true
    for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d "$dest" -x 'META-INF/*' 2>/dev/null || true; done
  fi
  case "$name" in androidx.test.*) continue;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$out/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${pkgs#:}:com.km.reader:com.umeng.library" \
  -F "$out/app.ap_"
[ -n "${ANDROID_R_DIR:-}" ] && exit 0
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$t/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.belretor.doctor
android_merged_assets=$base/src/main/assets
EOT
