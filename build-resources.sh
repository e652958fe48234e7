#!/bin/bash
# Unpacks each AAR given and puts its classes beside the app's, then has Debian's aapt write R.java
# and the resource package (target/ztgs.apk, with the assets) that Robolectric loads.
set -e
cd "$(dirname "$0")"
res=() packages=()
mkdir -p target/classes target/generated-sources/r
for file in "$@"; do
  aar=target/aar/$(basename "$file" .aar)
  mkdir -p "$aar" && (cd "$aar" && jar xf "$file")
  [ -f "$aar/classes.jar" ] && (cd target/classes && jar xf "../../$aar/classes.jar")
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  [ -s "$aar/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/ztgs.apk --extra-packages "$(IFS=:; echo "${packages[*]}")"
