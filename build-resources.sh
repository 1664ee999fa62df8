#!/usr/bin/env bash
# Run by Maven (generate-sources) in target/: Maven puts no AAR on a class path, so this unpacks
# the AARs' classes into classes/ (test-only ones into test-classes/) and runs aapt once over the
# app's and the AARs' resources, writing R for each package and resources.ap_ for Robolectric.
# Arguments: the project's root and the framework-res.apk aapt links against.
set -e
root=$1 framework=$2
unpack() {
  for a in aars/$1/*.aar; do
    n=aar/$(basename "$a" .aar)
    mkdir -p "$n" "$2"
    unzip -qo "$a" -d "$n"
    for j in "$n"/classes.jar "$n"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*'; fi
    done
  done
}
unpack main classes
unpack test test-classes
res=() pkgs=
for n in aar/*; do
  if [ -n "$(ls "$n/res" 2>/dev/null)" ]; then
    res+=(-S "$n/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml")"
  fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  --extra-packages "${pkgs#:}" -I "$framework" -J generated-sources/r -F resources.ap_
# aapt writes a Manifest.java for the custom permission; the project keeps its own.
rm -f generated-sources/r/com/talrorio/waimaibiz/Manifest.java
