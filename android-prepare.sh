#!/bin/sh
# Run by Maven: aapt makes R and target/resources.ap_; each AAR's classes go onto the class path.
set -e
mkdir -p target/generated-sources/r target/classes target/test-classes
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_
for aar in target/aar/*/*.aar; do
    case $aar in */test/*) out=target/test-classes ;; *) out=target/classes ;; esac
    unzip -qo "$aar" classes.jar -d target/aar/tmp && unzip -qo target/aar/tmp/classes.jar -d $out
done
