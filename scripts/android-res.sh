#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into TARGET/aars: their classes go into TARGET/classes (on the
# compile and test class paths), their res folders are fed to Debian's aapt together with src/main/res. aapt writes
# the resource APK Robolectric loads (TARGET/resources.ap_) and the R classes of the libraries' packages into R_DIR.
set -euo pipefail
target=$1
r_dir=$2
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$r_dir"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  rm -rf "$dir"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes"
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 reads neither <id name=".."/> nor a format on a redeclared android: attribute.
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr[^>]*name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#(<attr)\s+format="[^"]*"([^>]*name="android:[^"]*")#\1\2#g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$framework" \
  -S src/main/res "${res_args[@]}" \
  -J "$r_dir" \
  --custom-package com.google.android.exoplayer2 \
  --extra-packages "$extra" \
  -F "$target/resources.ap_"

# Tests stand in for the app that loads the plug-in: its assets (src/test/assets) go into a copy of the APK.
cp "$target/resources.ap_" "$target/test-resources.ap_"
if [ -d src/test/assets ]; then
  test_apk=$(realpath "$target/test-resources.ap_")
  (cd src/test && find assets -type f -print0 | xargs -0 -r aapt add "$test_apk" > /dev/null)
fi
