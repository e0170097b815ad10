#!/usr/bin/env bash
# Puts the AARs' classes where kotlinc, javac and surefire see them, and makes the R classes
# (the app's and the libraries') and the resource apk that Robolectric loads, with Debian's aapt.
# Called by Maven in generate-sources with the build directory; the AARs are in <dir>/aar.
set -euo pipefail
target=$1
base=$(dirname "$target")
if [ ! -e "$target/aar/unpacked" ]; then
  rm -rf "$target/aar/res"
  for scope in main test; do
    classes="$target/classes"; [ "$scope" = test ] && classes="$target/test-classes"
    mkdir -p "$classes"
    for aar in "$target/aar/$scope"/*.aar; do
      name=$(basename "$aar" .aar)
      work="$target/aar/x/$name"
      rm -rf "$work"; mkdir -p "$work"
      unzip -q -o "$aar" -d "$work"
      for jar in "$work"/classes.jar "$work"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
      done
      if [ "$scope" = main ] && [ -s "$work/R.txt" ] && [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ]; then
        mkdir -p "$target/aar/res"
        cp -r "$work/res" "$target/aar/res/$name"
        grep -o 'package="[^"]*"' "$work/AndroidManifest.xml" | cut -d'"' -f2 >> "$target/aar/res/packages"
      fi
    done
  done
  # aapt v1 rejects two idioms of newer library resources.
  grep -rl '<id name=' "$target/aar/res" | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g'
  grep -rl 'name="android:lStar"' "$target/aar/res" | xargs -r sed -i 's|<attr name="android:lStar"\s*/>|<attr name="android_lStar" format="float"/>|g'
  touch "$target/aar/unpacked"
fi
mkdir -p "$target/generated-sources/r"
libs=()
for res in "$target"/aar/res/*/; do libs+=(-S "$res"); done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${libs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(sort -u "$target/aar/res/packages" | paste -sd:)"
