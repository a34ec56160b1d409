#!/usr/bin/env bash
# Run by the build in target/: unpacks each AAR that Maven copied to aar/<artifact>/, puts its
# classes into classes/ and links every resource with aapt into generated-sources/r and resources.ap_.
# $1: the framework-res.apk to link against.
set -e
mkdir -p classes generated-sources/r
res=''
packages=''
for aar in aar/*/*.aar; do
  dir=$(dirname "$aar")
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d classes; fi
  done
  if [ -d "$dir/res" ]; then
    # Debian's aapt rejects the <id name="x"/> shorthand.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|' {} +
    res="$res -S $dir/res"
  fi
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I "$1" \
  -S ../src/main/res $res --extra-packages "${packages#:}" -J generated-sources/r -F resources.ap_
